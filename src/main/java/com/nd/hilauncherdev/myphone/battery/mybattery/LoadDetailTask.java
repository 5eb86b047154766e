/*
 * Runnable that loads the activity's app detail by pid and uid into appDetail, then sends message
 * 0 to the activity's handler; with no app set it does nothing.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

/** 后台加载详细信息监听 * */
final class LoadDetailTask implements Runnable {

    final MyBatteryPowerAppDetailActivity activity;

    LoadDetailTask(MyBatteryPowerAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.app != null) {
            this.activity.appDetail = this.activity.processHelper.loadDetail(
                    this.activity.context, this.activity.app.getPid(),
                    this.activity.app.getUid());
            this.activity.handler.sendEmptyMessage(0);
        }

    }

}
