/*
 * Starts the download action for every listed app at once when the batch button is pressed, after
 * expanding the view and binding its download service.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.net.EventStat;

import java.util.Iterator;
import java.util.Map;

final class BatchDownloadClickListener implements View.OnClickListener {
    final ThemeAppSoftsView view;

    BatchDownloadClickListener(ThemeAppSoftsView themeAppSoftView) {
        this.view = themeAppSoftView;
    }

    @Override
    public final void onClick(View view) {
        // this.view is the ThemeAppSoftsView, while the parameter named view is the clicked
        // button. Binding comes before the loop that triggers each item's action.
        this.view.expanded = true;
        this.view.bindDownloadService();
        Iterator<Map.Entry<ViewHolder, AppInfo>> itr = this.view.itemMap
                .entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<ViewHolder, AppInfo> entry = itr.next();
            ViewHolder holder = entry.getKey();
            this.view.handleAppButtonClick(holder.actionButton, entry.getValue());
            this.view.topAdapter.setButtonText(holder.actionButton, entry.getValue());
        }
        // The click is reported under event id 1102 once per press, not once per item.
        EventStat.reportEvent(this.view.context, "1102");
    }
}
