package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.analytics.ActionLogger;
import com.nd.hilauncherdev.kitset.analytics.ActionStatistics;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class ClearCacheToggle extends SwitchItemBase {
    public ClearCacheToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        SystemToggler.clearCache(context);

        ActionStatistics.record(context,
                14010118,
                String.valueOf(curValue));

        if (4 == curValue) {
            ActionLogger.log(context, 61101204, "");
        }
    }
}
