/*
 * Runnable that removes every child view from the given Workspace when run, so the removal can be
 * posted to a thread or queue.
 */
package com.nd.hilauncherdev.scene;

import com.nd.hilauncherdev.launcher.Workspace;

/**
 * 执行移除Views Task
 *
 */
final class RemoveViewsRunnable implements Runnable {
	/** workspace */
	private final Workspace workspace;

	/**
	 * 构造方法
	 */
	RemoveViewsRunnable(SceneManager sceneManager, Workspace workspace) {
		this.workspace = workspace;
	}
	
	/**
	 * 执行移除Views工作
	 */
	@Override
	public final void run() {
		workspace.removeAllViews();
	}
	
}
