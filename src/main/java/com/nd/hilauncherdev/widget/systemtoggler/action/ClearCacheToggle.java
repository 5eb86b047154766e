/*
 * Clears cached data through SystemToggler, then records the tap, adding a second statistics log
 * when the state value is 4.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public final class ClearCacheToggle extends SwitchItemBase {
    public ClearCacheToggle(ShortcutInfo launcherItem) {
        super(launcherItem);
    }

    @Override
    public void loadData(Context context, int curValue) {
        SystemToggler.clearCache(context);

        StatisticsUtil.record(context,
                14010118,
                String.valueOf(curValue));

        // Only curValue 4 triggers this extra log, sent with an empty string; any other value
        // produces just the record above.
        if (4 == curValue) {
            StatisticsUtil.log(context, 61101204, "");
        }
    }
}
