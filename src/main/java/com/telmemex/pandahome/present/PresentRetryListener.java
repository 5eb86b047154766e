/*
 * Retry handler for the network-error view. When the network is available it queues a
 * PrizeClaimTask on the serial executor; offline, a click does nothing.
 */
package com.telmemex.pandahome.present;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/**
 * 重试Click Listener
 */
final class PresentRetryListener implements View.OnClickListener {
    final PresentMainActivity activity;

    PresentRetryListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (DeviceUtils.isNetworkAvailable(activity)) {
            ExecutorPools.executeSerialThird(new PrizeClaimTask(activity));
        }
    }
}
