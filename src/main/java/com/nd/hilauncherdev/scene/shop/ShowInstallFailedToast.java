/*
 * Shows the operation-failed toast with the context of the InstallTask's service. InstallTask
 * posts it to that service's handler.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class ShowInstallFailedToast implements Runnable {

	final InstallTask task;
	
	ShowInstallFailedToast(InstallTask instance) {
		this.task = instance;
	}

	@Override
	public final void run() {
		MessageHelper.showToastById(task.service.context, R.string.scene_operation_failed);
	}
}
