package com.nd.hilauncherdev.framework;

import android.view.KeyEvent;

/**
 * Gets the launcher's key presses first; returns true when it handled the key.
 */
public interface KeyEventHandler {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
