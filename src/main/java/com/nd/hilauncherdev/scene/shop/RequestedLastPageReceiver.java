/*
 * On each broadcast, copies the reach-last-page extra into the activity's loadingMore flag,
 * defaulting to false when the extra is absent. It then refreshes the activity and posts messages
 * 8 and 2 in that order.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RequestedLastPageReceiver extends BroadcastReceiver {

    final SceneShopMainActivity activity;

    RequestedLastPageReceiver(SceneShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        SceneShopMainActivity activity = this.activity;
        activity.loadingMore = data.getBooleanExtra(
                "com.nd.hilauncherdev.scene.shop.requested.reach.last.page", false);
        activity.onRefresh();
        activity.postMessage(8);
        activity.postMessage(2);
    }

}
