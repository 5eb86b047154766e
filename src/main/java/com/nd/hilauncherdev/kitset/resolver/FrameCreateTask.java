/*
 * Runnable that shows the guide overlays through the shared SpiritWindowManager, using the button
 * and list rectangles and label held by the activity, then marks positioning done and cancels the
 * activity's pending task.
 */
package com.nd.hilauncherdev.kitset.resolver;

import android.util.Log;

/**
 * [窗体创建任务]<br/>
 * 
 */
final class FrameCreateTask implements Runnable {

	final ResolverActivity14 activity;

	FrameCreateTask(ResolverActivity14 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Log.e("zhou", "runnalbel 添加框");
		// 在单例里面处理显示逻辑
		SpiritWindowManager.getInstance(activity).showSpirit(activity.getApplicationContext(), activity.buttonRect, activity.listRect, activity.label);
		// Set before cancelling, so later code on the activity sees positioning as finished.
		activity.positioned = true;
		// 如果定位消息还存在，移除定位消息发送
		activity.mHandler.removeCallbacks(activity.task);
	}
}
