/*
 * On any message, refreshes the detail activity from its loaded appDetail: updates the detail and
 * head views, reattaches the detail adapter, and, when that detail's process is not running,
 * relabels the action button and marks the head view stopped.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;

final class DetailUpdateHandler extends Handler{

    final MyBatteryPowerAppDetailActivity activity;

    DetailUpdateHandler(MyBatteryPowerAppDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        MyBatteryPowerAppDetailActivity.updateDetailView(this.activity,this.activity.appDetail);
        this.activity.headView.bindDetail(this.activity.appDetail);
        this.activity.listView.setAdapter(this.activity.detailAdapter);
        // With no loaded detail the process check is skipped and the button keeps its text.
        if (this.activity.appDetail != null) {
            boolean isAllowed = this.activity.processHelper
                    .isProcessRunning(this.activity.appDetail
                            .getProcessName());
            if (!isAllowed) {
                this.activity.actionButton
                        .setText(2131429606);
                this.activity.headView.showStopped();
            }
        }

    }
}
