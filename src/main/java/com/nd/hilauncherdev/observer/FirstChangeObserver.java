/*
 * Content observer that sends message code 1 to the handler it was built with on each change
 * notification; that same handler also delivers the callbacks.
 */
package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class FirstChangeObserver extends ContentObserver {
   
    private Handler handler;

    public FirstChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        handler.obtainMessage(1).sendToTarget();
    }
}
