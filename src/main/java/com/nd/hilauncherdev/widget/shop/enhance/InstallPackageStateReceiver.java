/*
 * Keeps the installed-widget list in step with system package broadcasts. On a removal it drops
 * the first entry whose package matches, flags the pager so that the installed list loads again,
 * and reloads the list on a background thread. On a replacement it only reloads the list, and the
 * reload runs whether or not any entry matched.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;

final class InstallPackageStateReceiver extends BroadcastReceiver{

    final InstallWidgetContainerView container;

    InstallPackageStateReceiver(InstallWidgetContainerView iwcv){
        super();
        container = iwcv;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
            Uri packageUri = intent.getData();
            // For a data URI such as "package:com.x", the scheme-specific part is "com.x", which
            // is compared with getPackageName2.
            String removePagName = packageUri.getSchemeSpecificPart();
            for (int i = 0; i < container.widgets.size(); i++) {
                WidgetInfo info = (WidgetInfo) container.widgets.get(i);
                if (removePagName != null && removePagName.equals(info.getPackageName2())) {
                    WidgetShopLazyViewPager.installLoadPending = true;
                    container.widgets.remove(i);
                    // Stopping after the first match removes at most one entry and keeps the index
                    // loop valid after the list shrinks.
                    break;
                }
            }
            new InstallWidgetRefreshThread(container).start();
        } else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)){
            new InstallWidgetRefreshThread(container).start();
        }
    }
}
