package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

/**
 * The step that puts an item chosen in the add view onto the workspace, run when the item's fly
 * animation ends. info is the item to add.
 */
abstract class AddTask {
	ItemInfo info;

	public abstract void execute();
}
