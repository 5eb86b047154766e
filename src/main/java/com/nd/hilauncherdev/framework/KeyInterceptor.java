package com.nd.hilauncherdev.framework;

import android.view.KeyEvent;

/**
 * A view that may take a key press before its screen; returns true when it consumed the key.
 */
public interface KeyInterceptor {
	boolean consumesKey(int keyCode, KeyEvent event);
}
