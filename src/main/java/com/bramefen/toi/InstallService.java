/*
 * Keeps a receiver for package-installed broadcasts registered while the service is alive. The
 * receiver is created in onCreate, registered on the first start command and unregistered in
 * onDestroy.
 */
package com.bramefen.toi;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class InstallService extends IntentService {
    AppInstalledReciver packageReceiver;
    private boolean receiverRegistered;

    public InstallService() {
        super("InstallService");
    }

    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // The package scheme is needed because package-added broadcasts carry a package: URI, and
        // a filter without a scheme would not match them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Created before super.onCreate, so it exists before any start command can register it.
        packageReceiver = new AppInstalledReciver();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(packageReceiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getIntExtra("ucid", 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start registers, as onDestroy unregisters once.
        if (!receiverRegistered) {
            registerPackageReceiver();
            receiverRegistered = true;
        }
        // Delegating queues the intent for onHandleIntent; as an IntentService, the service stops
        // itself once its queue empties, which leads to onDestroy.
        return super.onStartCommand(intent, flags, startId);
    }
}
