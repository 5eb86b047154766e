/*
 * Bound service whose onBind hands every client the same CompaignCallback instance, which is
 * created with this service as its owner. onCreate stores the application context in appContext,
 * so code that reads appContext must run after onCreate.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 提供活动相关远程接口的Service。
 * 
 */
public class CompaignService extends Service {

    /**
     * Log用标记
     */
    public static final String TAG = CompaignService.class.getSimpleName();
    /**
     * service执行环境上下文
     */
    Context appContext;

    private AbstractCompaignCallback binder = new CompaignCallback(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

}
