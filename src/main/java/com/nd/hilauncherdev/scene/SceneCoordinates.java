/*
 * Scales a point from a width-by-height design to the real screen, one axis at a time; for
 * example, width 480, screen width 1080 and x 240 give 540.
 */
package com.nd.hilauncherdev.scene;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 控件坐标转换类
 */
public final class SceneCoordinates {
	/**
	 * 屏幕坐标转换
	 */
	public static int[] convert(int x, int y, int width, int height) {
		final int[] screenSize = ScreenUtil.getScreenSize();
		return new int[] { (int) ((screenSize[0] / (float) width) * x), (int) ((screenSize[1] / (float) height) * y) };
	}

}
