package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 监听未读短信: on a change of the conversations, counts the unread messages and, when the count
 * changed, tells the message icon's hint.
 */
public final class SmsObserver extends ContentObserver {
    final Context context;
    int unreadCount = -1;

    public SmsObserver(Context context) {
        super(new Handler());
        this.context = context;
    }

    @Override
    public final void onChange(boolean selfChange) {
        ExecutorPools.executeCached(new Runnable() {
            @Override
            public void run() {
                int count = CallLogCounter.getUnreadCount(context);
                if (count != unreadCount) {
                    unreadCount = count;
                    Intent intent = new Intent(HiBroadcastReceiver.ACTION_APP_HINT_COUNT);
                    intent.putExtra("apphinttype", "apphinttypemms");
                    intent.putExtra("apphintcount", count);
                    context.sendBroadcast(intent);
                }
            }
        });
    }
}
