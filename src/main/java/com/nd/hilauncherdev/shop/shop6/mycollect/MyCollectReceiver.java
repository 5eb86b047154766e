/*
 * Broadcast receiver bound to the collect activity that calls NdComPlatformHelper.refresh()
 * whenever it receives a broadcast.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

final class MyCollectReceiver  extends BroadcastReceiver {

    final ThemeShopV6MyCollectActivity activity;

    private MyCollectReceiver(ThemeShopV6MyCollectActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * This package-visible constructor ignores the byte argument and only delegates to the private
     * one.
     */
    MyCollectReceiver(ThemeShopV6MyCollectActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction();
        // Runs for every intent delivered here, whatever its action.
        NdComPlatformHelper.refresh();
    }
}
