/*
 * Start button handler: with nothing selected it shows a toast; otherwise it shows the progress
 * dialog, asks PowerSaveManager to kill the selected apps and report to the activity's handler,
 * and broadcasts an optimize intent carrying the count of apps left.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastUtils;

import java.util.List;

// 开始清理
final class StartOptimizeListener implements View.OnClickListener{
    final MyBatteryPowerAppActivity activity;
    StartOptimizeListener(MyBatteryPowerAppActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        if (this.activity.adapter.getSelected().size() == 0) {
            ToastUtils.showToast(this.activity.context, this.activity
                    .getString(2131427620));
        } else {
            this.activity.progressDialog.show();
            List selected = this.activity.adapter.getSelected();

            Intent intent = new Intent();
            intent.setAction("com.android.pandahome2.bs.optimize.phone.speed");
            intent.putExtra("flag", "customer_app");
            // size is the number of listed apps not selected, for example 10 listed with 3
            // selected gives 7.
            intent.putExtra("size", this.activity.adapter.getCount() - selected.size());
            this.activity.powerSaveManager.killApps(this.activity.context, selected, this.activity.handler,
                    this.activity.canUseRoot);
            this.activity.context.sendBroadcast(intent);
        }
    }
}
