package com.nd.hilauncherdev.scene;

/**
 * Per-component overrides of the scene defaults for position, visibility and drag.
 */
public final class ScenePlacement {
	/** 位置 X */
	public int posX;
	/** 位置Y */
	public int posY;
	/** 是否可见 */
	public boolean visible = false;
	/** 是否可拖动 */
	public int draggable = 0;
	/** size of the item's place in pixels, and how its icon fills and scales there */
	public int width;
	public int height;
	public boolean iconFilled;
	public int scaleType;
}
