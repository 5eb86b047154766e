package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class ScreenTimeoutObserver extends ContentObserver {
   
    private Handler handler;

    public ScreenTimeoutObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
    	// Posts message 5 to the handler. The handler tells this observer apart only by this
    	// number.
    	handler.obtainMessage(5).sendToTarget();
    }
}
