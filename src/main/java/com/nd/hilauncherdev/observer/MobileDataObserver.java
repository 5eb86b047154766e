package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class MobileDataObserver extends ContentObserver {
   
    private Handler handler;

    public MobileDataObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Posts message 3 rather than 4. This observer swaps numbers with AirplaneModeObserver.
        handler.obtainMessage(3).sendToTarget();

    }
}
