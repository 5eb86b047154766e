/*
 * Background job that asks the current preview layout to restore deleted items and then reports to
 * the manager's handler. It sends 10002, which leads to the move-data-ready callback, on success,
 * and -10000 if any exception is thrown, so the handler always receives exactly one code per run.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 在后台装载待移动数据，完成后通知handler
 */
public final class MoveDeskTask extends AsyncTask<Void, Integer, Void> {
    
    
    final MoveDeskManager manager;
	
	protected MoveDeskTask(MoveDeskManager manager){
		this.manager=manager;
	}

    @Override
    protected final Void doInBackground(Void... params) {
            try {
                manager.listener.restoreDeletedItems();
                manager.handler.sendEmptyMessage(10002);
            } catch (Exception e) {
                Log.e("com.nd.hilauncherdev", "move desktop failed:", e);
                manager.handler.sendEmptyMessage(-10000);
            }
        return null;
    }

}
