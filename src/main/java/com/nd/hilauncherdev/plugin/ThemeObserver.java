/*
 * On each change notification, hands a new ThemeChangeTask for this observer to the cached
 * executor pool, keeping the Handler's thread free. The Handler binds to the constructing thread's
 * Looper.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

public final class ThemeObserver extends ContentObserver {
    Context context;
    int lastValue = -1;

    public ThemeObserver(Context ctx) {
        super(new Handler());
        this.context = ctx;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ExecutorPools.executeCached(new ThemeChangeTask(this));
    }
}
