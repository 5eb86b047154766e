package com.nd.hilauncherdev.scene.shop;

/** Colours of the scene shop's progress bars. */
final class SceneColors {
	static final int colorBlue = 0xff2f6fb0;
	static final int colorGreen = 0xff4caf50;
}
