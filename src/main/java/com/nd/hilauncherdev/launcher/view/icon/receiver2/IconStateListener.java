package com.nd.hilauncherdev.launcher.view.icon.receiver2;

/**
 * Listener of icon events.
 */
public interface IconStateListener {
	
	/**
	 * Returns the icon to its initial state.
	 */
	public void reset();
	
	/**
	 * Sets an icon state given as an integer code.
	 */
	public void setState(int state);
	
}
