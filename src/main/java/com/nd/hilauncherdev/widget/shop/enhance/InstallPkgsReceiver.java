/*
 * Handles a broadcast that names packages in a "pkgs" extra. An empty or missing value is logged
 * and ignored. Otherwise the first installed entry whose package name the value starts with is
 * disabled, and its delete marker is hidden on the next redraw. An error toast then follows in
 * every case.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class InstallPkgsReceiver extends BroadcastReceiver{

    final InstallWidgetContainerView container;

    InstallPkgsReceiver(InstallWidgetContainerView iwcv){
        super();
        container = iwcv;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null){
            String pkgs = intent.getStringExtra("pkgs");
            if (StringUtils.isEmpty(pkgs)) {
                Log.e("DyanmicWidgetReceiver",
                        "null = pkg");
                return;
            }

            for (int i = 0; i < container.widgets.size(); i++) {
                WidgetInfo info = (WidgetInfo) container.widgets.get(i);
                // The match is by prefix, not equality: "com.x.clock" matches an entry
                // "com.x.clock" and also an entry "com.x", whichever comes first in the list.
                if (pkgs.startsWith(info.getPackageName2())) {
                    info.setEnabled(false);
                    container.adapter.notifyDataSetChanged();
                    break;
                }
            }
            // The toast is shown even when no entry matched.
            MessageHelper.showShortToastById(context,
                    R.string.install_widget_operate_error_remove_tip);
        } else{
            Log.e("DyanmicWidgetReceiver",
                    "null = intent");
        }
    }
}
