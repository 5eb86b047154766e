/*
 * Service settings task: estimateSavings does nothing and reports 0, while apply opens the service
 * settings through SystemToggler; isAvailable is true while SystemToggler reports the service
 * disabled.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.tasks;

import android.content.Context;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

public final class SystemServiceTask extends OptimizeTask {
    public static boolean optimized = false;
    private Context context;

    public SystemServiceTask(Context context) {
        this.context = context;
    }

    @Override
    public long estimateSavings() {
        return 0;
    }

    @Override
    public String getTitle() {
        return context.getString(2131429649);
    }

    @Override
    public void apply() {
        super.apply();
        SystemToggler.openServiceSettings(context);
        // Set once the settings screen is opened, whatever the user then does there.
        optimized = true;
    }

    @Override
    public boolean isAvailable() {
        return !SystemToggler.isServiceEnabled(context);
    }
}
