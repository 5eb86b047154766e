/*
 * Background task started by moveDesktopWithItem: it calls the listener's onPrepare off the UI
 * thread and sends 10002 on success or -10000 if it throws.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.AsyncTask;
import android.util.Log;

public final class MoveDeskAsyncTask
        extends AsyncTask {
    final MoveDeskController owner;

    protected MoveDeskAsyncTask(MoveDeskController moveDeskController) {
        this.owner = moveDeskController;
    }

    private Void runMove() {
        try {
            // A null listener throws here and takes the failure branch.
            this.owner.listener.onPrepare();
            this.owner.handler.sendEmptyMessage(10002);
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "move desktop failed:", e);
            this.owner.handler.sendEmptyMessage(-10000);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return runMove();
    }
}
