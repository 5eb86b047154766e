/*
 * Coordinates a desktop move: start loads items in the background behind a progress dialog, while
 * backupAndMove and moveDesktopWithItem run the move steps on other threads. Each worker reports
 * by sending a code to the MoveDeskHandler built in the constructor. The workers read and write
 * the package-visible fields (items, listener, context, handler) directly. pause and resume decide
 * whether new progress dialogs appear.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.settings.assit.movedesk.source.MoveDeskItemSource;

import java.util.ArrayList;
import java.util.List;

public final class MoveDeskController {
    ProgressDialog progressDialog;
    MoveDeskCallbacks callbacks;
    /**
     * No method of this class sets it back to false, so start loads items only on its first call.
     */
    boolean loading = false;
    List items = new ArrayList();
    Context context;
    Handler handler;
    MoveDeskListener listener;
    /**
     * These four codes match the ones the worker tasks send to the handler.
     */
    private final int msgItemsLoaded = 10000;
    private boolean paused = false;
    private final int msgPrepared = 10002;
    private final int msgMoved = 10003;
    private final int msgFailed = -10000;
    private int screenCount;

    public MoveDeskController(Context context, MoveDeskListener moveDeskListener) {
        this.handler = new MoveDeskHandler(this);
        this.context = context;
        LauncherPrefs.getInstance();
        this.screenCount = LauncherPrefs.getScreenCount();
        this.listener = moveDeskListener;
    }

    private synchronized void showProgress(String str) {
        // While paused no dialog is created, and progressDialog keeps whatever it held before.
        if (!this.paused) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(str);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
    }

    private synchronized void loadItems() {
        if (!this.loading) {
            this.loading = true;
            String string = this.context.getResources().getString(2131428253);
            showProgress(string);
            // The existing list is reused, so the list LoadItemsTask appends to is the same one
            // getItems returns.
            List arrayList = this.items == null ? new ArrayList() : this.items;
            this.items = arrayList;
            this.items.clear();
            BackgroundExecutors.runInBackground(new LoadItemsTask(this));
        }
    }

    public final void start() {
        loadItems();
    }

    public final void setScreenCount(int i) {
        this.screenCount = i;
    }

    public final void backupAndMove(MoveDeskItemSource moveDeskItemSource, boolean z) {
        showProgress(this.context.getResources().getString(2131428255));
        new Thread(new BackupAndMoveTask(this, z, moveDeskItemSource)).start();
    }

    public final void setCallbacks(MoveDeskCallbacks moveDeskCallbacks) {
        this.callbacks = moveDeskCallbacks;
    }

    public final void moveDesktopWithItem(MoveDeskItemPreview moveDeskItemPreview) {
        if (this.listener != null) {
            this.listener.onItemMoved(moveDeskItemPreview);
        }
        // The listener callback runs on the caller's thread before the background prepare step; a
        // null listener is skipped here, but the async task then reports failure.
        new MoveDeskAsyncTask(this).execute(new Void[0]);
    }

    public final void setListener(MoveDeskListener moveDeskListener) {
        this.listener = moveDeskListener;
    }

    public final void notifyFinished() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }

    public final List getItems() {
        return this.items;
    }

    public final synchronized void resume() {
        this.paused = false;
    }

    public final synchronized void pause() {
        this.paused = true;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
