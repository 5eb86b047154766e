package com.nd.hilauncherdev.scene;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * This class scales coordinates designed for a scene resolution to the current screen size.
 */
public final class ScenePositions {
	
	
	/**
	 * calculate the position of the screen based on a resolution of scene model.
	 * 
	 * @param x
	 *            base on target resolution.
	 * @param y
	 * @param resolutionWidth
	 *            resolution width of the scene model.
	 * @param resolutionHeight
	 *            resolution height of the scene model.
	 * @return the fixed x and y.
	 */
	public static int[] getScaledPosition(int x, int y, int resolutionWidth, int resolutionHeight) {
		int[] size = ScreenUtil.getScreenSize();
		// The float division keeps fractions before the result is truncated. For example, on a
		// 1080-wide screen, x=360 from a 720 design gives 540. A zero resolution yields infinity
		// or NaN before the int cast.
		int ratioWidth = (int) ((float) size[0] / resolutionWidth * x);
		int ratioHeight = (int) ((float) size[1] / resolutionHeight * y);
		return new int[] { ratioWidth, ratioHeight };
	}
	

}
