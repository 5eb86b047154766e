package com.nd.hilauncherdev.scene;

import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.ScreenDropHandler;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;

/**
 * Drops on the home screen in scene mode: the screen drop rules, with the scene's cell layouts
 * (SceneCellLayout) placing each item into its hole.
 */
public final class SceneDropHandler extends ScreenDropHandler {
	public SceneDropHandler(Workspace workspace, ScreenCell item) {
		super(workspace, item);
	}
}
