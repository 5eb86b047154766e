/*
 * Turns every content change into message 1 sent to the handler given at construction; that same
 * handler is passed to ContentObserver, which uses it for onChange delivery.
 */
package com.nd.hilauncherdev.observer;

import android.database.ContentObserver;
import android.os.Handler;

public final class HandlerObserver extends ContentObserver {
	
	private Handler handler;

	public HandlerObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public final void onChange(boolean selfChange) {
		handler.obtainMessage(1).sendToTarget();
	}
	
}
