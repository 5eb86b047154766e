/*
 * Background job started when the 4x2 widget's cleaning rotation begins. It kills running apps,
 * measures available memory before and after, and writes the results into the Message that
 * Animation4x2MessageListener sends at the end of the rotation.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;

import com.nd.hilauncherdev.kitset.util.SystemMemoryOperator;

final class MemoryStats4x2Task implements Runnable {

    final Animation4x2MessageListener owner;

    private final Message message;

    MemoryStats4x2Task(Animation4x2MessageListener owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        int beforeMemroy = SystemMemoryOperator.getInstance(owner.owner.owner.context).getAvailableMemoryMb();
        int killedPkgCnt = SystemMemoryOperator.getInstance(owner.owner.owner.context).killRunningApps(true);
        int afterMemory = SystemMemoryOperator.getInstance(owner.owner.owner.context).getAvailableMemoryMb();
        message.what = 7;
        message.arg1 = killedPkgCnt;
        // arg2 is the change in available MB. For example, 300 before and 420 after gives 120; it
        // is zero or negative if memory does not grow.
        message.arg2 = afterMemory - beforeMemroy;
    }
}
