/*
 * Opens the launcher's switch detail screen after recording the tap and its state under this
 * toggle's statistics event.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchDetailActivity;

public final class SwitchDetailToggle extends SwitchItemBase {
    public SwitchDetailToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        StatisticsUtil.record(context,
                14010107,
                String.valueOf(curValue));

        Intent intent = new Intent(context, SystemSwitchDetailActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android, and this call bypasses ActivityLauncher, so the flag
        // is set here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
