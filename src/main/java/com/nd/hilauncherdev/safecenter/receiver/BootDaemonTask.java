/*
 * Runnable that, when run, calls Daemon.startDaemon with the stored context and a URL template
 * that is passed unformatted, with its three %s placeholders intact.
 */
package com.nd.hilauncherdev.safecenter.receiver;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.Daemon;

final class BootDaemonTask implements Runnable {
    private final Context context;
    /**
     * Holds the receiver that created the task; run uses only the context.
     */
    final BootTimeReceiver receiver;

    BootDaemonTask(BootTimeReceiver bootTimeReceiver, Context context) {
        this.receiver = bootTimeReceiver;
        this.context = context;
    }

    @Override
    public final void run() {
        Daemon.startDaemon(this.context,
                "http://launcher.example/action.ashx/unload?mt=4&pid=6&cuid=%s&cycleinfo=%s&productinfo=%s");
    }
}
