/*
 * Supplies hotwords as a plain string array through one method.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

public interface HotwordSource {
	public String [] getHotwords();
}
