package com.nd.hilauncherdev.validate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Checks, off the main thread, that this beta build may run on the device (ImeiValidateTask);
 * a failed check opens ValidateFailActivity.
 */
public class UserImeiValidateService extends Service {
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new ImeiValidateTask(this), "imei-validate").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
