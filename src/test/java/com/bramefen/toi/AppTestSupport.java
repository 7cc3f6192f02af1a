package com.bramefen.toi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import backend.Backend;

/** Runs the local backend and signs in user 1001 the way sign-in would, in the app's prefs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    static final String USER = "1001";
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        signInAs(USER);
        ApiClient.gameId = "1";
        ApiClient.successEarning = "0.50";
        ApiClient.failureEarning = "0.20";
    }

    static void signInAs(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("androidrace", Context.MODE_PRIVATE)
                .edit().putString("uid", uid).putString("name", "Asha").commit();
    }

    /** Lets the app's background tasks and the main looper run until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The message text of the popup that the app shows, once it shows one. */
    static String popupText(final int textId) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(textId)).getText().toString();
    }
}
