/*
 * Records one hole, an empty slot in a scene that an icon can fill. It keeps the slot's cell
 * coordinates, screen, container, rotation, a free or taken flag, and an integer state.
 * rotatePosition turns the stored point into a top-left corner using the rotation, and getHolesDir
 * finds or creates the folder where holes are stored.
 */
package com.nd.hilauncherdev.scene;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.io.File;

/**
 * 场景中的空缺位置(Hole)
 */
public final class CellHole {
	/**
	 * 场景Holes的存储目录
	 */
	private static final String holesDir = new StringBuilder(String.valueOf(AppContextHolder.getBaseDir())).append("/Scene/Holes/").toString();

	/**
	 * The class itself never reads this value; it only passes it through getState and setState.
	 */
	private int state = 0;
	public int cellX;
	public int cellY;
	public int rotation;
	public int screen;
	public int container;
	public boolean locked;
	public boolean occupied = false;

	public CellHole(int x, int y, int screen) {
		this.cellX = x;
		this.cellY = y;
		this.rotation = 0;
		this.screen = screen;
		// -100 is the container value the layout also gives to mirrored cushion images and new
		// folders.
		this.container = -100;
	}

	public CellHole() {
		this.cellX = 0;
		this.cellY = 0;
		this.container = -100;
		this.rotation = 0;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final boolean getOccupied() {
		return this.occupied;
	}

	public final void setOccupied(boolean occupied) {
		this.occupied = occupied;
	}

	/**
	 * 获取当前hole的位置
	 *
	 * @param w cell width
	 * @param h cell height
	 * @return 按rotation调整后的左上角位置
	 */
	public final int[] getPosition(int w, int h) {
		return rotatePosition(cellX, cellY, w, h, rotation);
	}

	/**
	 * The point is moved back by the cell size according to the rotation. For example, with
	 * px=300, py=200, w=160 and h=180: rotation 1 gives {140,200}, rotation 2 gives {140,20},
	 * rotation 3 gives {300,20}. Any rotation outside 0 to 3 returns null.
	 */
	public static int[] rotatePosition(int px, int py, int w, int h, int rotation) {
		int[] rotated = null;

		switch (rotation) {
		case 0:
			rotated = new int[] { px, py };
			break;
		case 1:
			rotated = new int[] { px - w, py };
			break;
		case 2:
			rotated = new int[] { px - w, py - h };
			break;
		case 3:
			rotated = new int[] { px, py - h };
			break;
		}

		return rotated;
	}

	/**
	 * Returns an empty path if storage is unavailable or the folder cannot be created; otherwise
	 * it returns the fixed holes folder.
	 */
	public static String getHolesDir() {
		String holesPath = "";

		if (!DeviceUtils.isStorageAvailable())
			return holesPath;

		File file = new File(holesDir);
		if (file.exists()) {
			holesPath = holesDir;
		} else {
			if (file.mkdirs())
				holesPath = holesDir;
		}
		return holesPath;
	}

}
