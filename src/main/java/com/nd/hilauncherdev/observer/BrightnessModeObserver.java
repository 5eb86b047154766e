package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class BrightnessModeObserver extends ContentObserver {
   
    private Handler handler;

   
    public BrightnessModeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
    	// Posts message 2 to the handler. The what value must stay distinct from the other
    	// observers.
    	handler.obtainMessage(2).sendToTarget();
    }

}
