package com.nd.hilauncherdev.scene;

/**
 * A scene's cushion: an image laid under the items of a screen, at a place relative to the cell
 * layout (stored in the scene_cushion table).
 */
public final class CellInfo {
	public int container;
	public int screen;
	public int x;
	public int y;
	/** width and height in pixels */
	public int width;
	public int height;
	/** the image's key in the scene's theme resources */
	public String imageKey;
}
