/*
 * Android service behind the download manager: onBind hands every client the one binder built
 * around this instance, onCreate starts a single-thread executor and registers receivers for
 * package add/remove and connectivity changes, and onDestroy undoes all of it. The binder and both
 * receivers are given this service, so the package-visible fields and the statics here are the
 * state they share.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Download服务类
 */
public class DownloadServerService extends Service {
    private final String tag = "DownloadServerService";
    boolean running = false;
    Context appContext;
    public Map downloadInfos = null;
    /**
     * Created in onCreate as a one-thread pool, so submitted tasks run one at a time in submission
     * order.
     */
    ExecutorService executor;
    Set activeKeys = new HashSet();
    /**
     * Static, so it outlives a single service instance; onDestroy resets it to null along with
     * lastDownloadId.
     */
    static DownloadCallback notifier = null;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver connectivityReceiver;
    static String lastDownloadId = null;
    /** The action of the download-state broadcasts, which the download screens and views listen to. */
    public static String activeTaskId = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";

    private DownloadManagerServiceStub binder = new DownloadServiceBinder(this);

    public DownloadServerService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        this.executor = Executors.newFixedThreadPool(1);

        running = true;
        // Any exception from receiver setup is swallowed, so onCreate still finishes with running
        // already true.
        try {
            if (packageReceiver == null) {
                packageReceiver = new PackageChangeReceiver(this);
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package broadcasts carry a package: URI, so without this data scheme the filter
                // would match none of them.
                intentFilter.addDataScheme("package");
                registerReceiver(packageReceiver, intentFilter);
            }

            if (connectivityReceiver == null) {
                connectivityReceiver = new ConnectivityReceiver(this);
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectivityReceiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (packageReceiver != null) {
                unregisterReceiver(packageReceiver);
                // Nulling the field after unregistering keeps a second onDestroy from
                // unregistering again and lets the null checks in onCreate register afresh.
                packageReceiver = null;
            }
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } catch (Exception e) {
        }

        // downloadInfos starts null, so it is only cleared if something assigned it.
        if (downloadInfos != null) {
            downloadInfos.clear();
            downloadInfos = null;
        }
        running = false;
        if (executor != null) {
            // shutdown lets tasks already submitted finish but accepts no new ones.
            executor.shutdown();
        }
        lastDownloadId = null;
        notifier = null;
    }


}
