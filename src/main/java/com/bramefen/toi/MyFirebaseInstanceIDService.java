/*
 * Handles a refresh of the Firebase instance ID token: it fetches the current token, stores it in
 * private preferences, logs it, and then broadcasts it inside the app under the action
 * registrationComplete with a token extra.
 */
package com.bramefen.toi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    private static final String logTag = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        saveRegistrationId(refreshedToken);
        logRegistration(refreshedToken);
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }

    private void logRegistration(String refreshedToken) {
        Log.e(logTag, "sendRegistrationToServer: " + refreshedToken);
    }
    //storing the firebase id in shared preferences
    private void saveRegistrationId(String refreshedToken) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("androidrace", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("regId", refreshedToken);
        // commit writes synchronously, so the stored value is in place before onTokenRefresh sends
        // its broadcast.
        edit.commit();
    }
}
