package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.battery.util.BatteryControl;

public final class PowerSaveToggle extends SwitchItemBase {
    public PowerSaveToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        int mode = BatteryControl.getOptimizeMode(context);
        if (mode > 0) {
            BatteryControl.setOptimizeMode(context, 0);
            ToastUtils.showShortToast(context, 2131429361);
        } else {
            BatteryControl.setOptimizeMode(context, 7);
            ToastUtils.showShortToast(context, 2131429362);
        }
    }
}
