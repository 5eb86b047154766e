package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class FourthChangeObserver extends ContentObserver {
   
    private Handler handler;

    public FourthChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Posts message 3 rather than 4. This observer swaps numbers with ThirdChangeObserver.
        handler.obtainMessage(3).sendToTarget();

    }
}
