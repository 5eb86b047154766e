/*
 * A started service that acts on an int "action" extra. Action 1 opens the home chooser through
 * HomeSettingsActivity when AppHideResolver does not report resolved; any other value does
 * nothing. onBind returns null, so the service cannot be bound.
 */
package com.nd.hilauncherdev.myphone.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

/**
 * 插件桥接服务
 */
public class PluginBridgeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra("action", 0)) {
                case 1:
                    if (!AppHideResolver.isResolved(this))
                        HomeSettingsActivity.launchHomeChooser(this, true);
                    break;
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // With a null intent it returns 0 directly instead of the superclass result.
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
