/*
 * Refreshes the whole online list on any non-null broadcast; which package the broadcast names
 * does not change what is refreshed.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OnlineRemoveReceiver extends BroadcastReceiver{
    final OnlineWidgetContainerView container;

    OnlineRemoveReceiver(OnlineWidgetContainerView owcv){
        super();
        container = owcv;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {

        if(intent != null){
            String pkg = intent.getStringExtra("pkg");
            container.refresh();
        }

    }
}
