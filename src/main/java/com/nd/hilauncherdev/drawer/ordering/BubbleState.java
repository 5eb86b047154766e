package com.nd.hilauncherdev.drawer.ordering;

/**
 * Whether the drawer's search tip bubble is on screen.
 */
final class BubbleState {
	static boolean shown = false;

	private BubbleState() {
	}
}
