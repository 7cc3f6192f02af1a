package com.bramefen.toi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by InstallService for PACKAGE_ADDED; reports the package that was added.
 */
public class AppInstalledReciver extends BroadcastReceiver {
    private static final String logTag = AppInstalledReciver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.e(logTag, "Package added: " + packageName);
    }
}
