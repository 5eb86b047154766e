/*
 * Base that every other toggle in this package extends: onToggle hands the state to loadData,
 * which subclasses override, and identity comes from the shortcut intent's action string.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.app.AppSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * A switch that the toggle list registers with ActionDispatcher: onToggle runs loadData.
 */
public class SwitchItemBase extends ToggleBase implements AppSource {
    /**
     * Kept alongside the copy passed to the superclass so getKey can read the intent here.
     */
    protected ShortcutInfo launcherItem;

    public SwitchItemBase(ShortcutInfo launcherItem) {
        super(launcherItem);
        this.launcherItem = launcherItem;
    }

    @Override
    public void onToggle(Context context, int state) {
        // The toggle state is passed through unchanged as curValue.
        loadData(context, state);
    }

    @Override
    public void loadData(Context context, int curValue) {
    }

    @Override
    public final String getKey() {
        return launcherItem.intent.getAction();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof AppSource) {
            AppSource appSource = (AppSource) o;
            result = getKey().equals(appSource.getKey());
        }
        return result;
    }
}
