package com.nd.hilauncherdev.scene.shop;

/** Told when the user taps the scene preview to close it. */
public interface PreviewListener {
	void onPreviewDismissed();
}
