/*
 * Background job started when PowerWidgetView's cleaning rotation begins. It kills running apps
 * and records the count and the memory gained in the Message that AnimationMessageListener sends
 * at the end of the rotation.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.SystemMemoryOperator;

final class MemoryStatsTask implements Runnable {

    final AnimationMessageListener owner;

    private final Message message;

    MemoryStatsTask(AnimationMessageListener owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        // A single SystemMemoryOperator reference is fetched once and used for all three calls.
        SystemMemoryOperator smo = SystemMemoryOperator.getInstance(owner.owner.owner.context);
        int beforeMemroy = smo.getAvailableMemoryMb();
        int killedPkgCnt = smo.killRunningApps(true);
        int afterMemory = smo.getAvailableMemoryMb();
        message.what = 7;
        message.arg1 = killedPkgCnt;
        // For example, 250 MB before and 310 after leaves arg2 at 60.
        message.arg2 = afterMemory - beforeMemroy;
    }
}
