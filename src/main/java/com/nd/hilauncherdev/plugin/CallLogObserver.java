package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/**
 * 监听未接电话
 */
public final class CallLogObserver extends ContentObserver {

    Context context;
    int unreadCount = -1;

    public CallLogObserver(Context _context) {
        super(new Handler());
        context = _context;
    }

    @Override
    public final void onChange(boolean selfChange) {
    	ExecutorPools.executeCached( new MissedCallTask(this) );
    }
}
