/*
 * Runs after CleanupTask and reaches the activity through that task. It shows a short "cleaned"
 * message and then reloads the preview.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.widget.Toast;

//清除任务完成后通知任务
final class CleanupToastTask implements Runnable {

	CleanupToastTask(CleanupTask task) {
		super();
		this.task = task;
	}

	public void run() {
		Toast.makeText(task.activity.getApplicationContext(), task.activity.context.getResources().getString(R.string.cleaned_msg),
				Toast.LENGTH_SHORT).show();
		this.task.activity.reloadPreview();
	}

	final CleanupTask task;
}
