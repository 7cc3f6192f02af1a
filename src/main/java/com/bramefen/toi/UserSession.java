package com.bramefen.toi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, as sign-in stored it in the app's preferences.
 */
public class UserSession {
    private final SharedPreferences prefs;

    public UserSession(Context context) {
        prefs = context.getSharedPreferences("androidrace", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString("uid", "");
    }

    public String getUserName() {
        return prefs.getString("name", "");
    }
}
