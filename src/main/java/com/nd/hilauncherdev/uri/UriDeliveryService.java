/*
 * Started service that forwards each start intent to UriParser.handleScheme with 1 and only logs
 * creation and destruction.
 */
package com.nd.hilauncherdev.uri;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 在后台处理URI模块调度的服务<br/>
 */
public class UriDeliveryService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("UriDeliveryService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("UriDeliveryService", "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to it for calls.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return is START_STICKY on modern targets. If the process is killed, the
        // system may restart the service and call this with a null intent.
        UriParser.handleScheme(intent, 1);
        return super.onStartCommand(intent, flags, startId);
    }
}
