/*
 * Forwards broadcasts to the icon loader of the view it was built with. The loader is read from
 * the view on every broadcast, so a loader swapped by a later tag change is reached. Null intents
 * and a view without a loader are ignored.
 */
package com.nd.hilauncherdev.launcher.view.icon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * LauncherIconView的广播接收器
 *
 */
public class LauncherIconViewReceiver extends BroadcastReceiver {

    protected com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView view;

    public LauncherIconViewReceiver(com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            final IconBehavior loader = view.getIconLoader();
            if(loader != null) {
                loader.handleBroadcast(context, intent, view);
            }
        }
    }

}
