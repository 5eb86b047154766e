package com.nd.hilauncherdev.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the downloads of recommended apps, so their rows show the current state.
 */
final class DownloadStateReceiver extends BroadcastReceiver {
    private final AppResolverSelectActivity activity;

    /** The byte argument only selects this constructor for the activity. */
    DownloadStateReceiver(AppResolverSelectActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
