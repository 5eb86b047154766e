package com.nd.hilauncherdev.widget.baidu;

/**
 * Hears a tap on one of the marquee's hot words: its kind, its target and its label.
 */
public interface MarqueeStateListener {
	void onItemClick(String type, String target, String label);
}
