package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class AirplaneModeObserver extends ContentObserver {
   
    private Handler handler;

    public AirplaneModeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
    	// Posts message 4 rather than 3. Class order and message numbers do not line up.
    	handler.obtainMessage(4).sendToTarget();
    }
}
