/*
 * Posted to the widget's refresh handler once a clean finishes; there it disables the widget,
 * refreshes memory stats and shows the glow view spinning.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class CleanerWidget1x1AnimationStarter implements Runnable
{

	/**
	 * 清理任务
	 */
	final CleanerWidget1x1CleanTask task;

	/**
	 * 开始清理动画
	 * 
	 * @param bp
	 */
	CleanerWidget1x1AnimationStarter(
			final CleanerWidget1x1CleanTask bp)
	{

		task = bp;

	}

	@Override
	public final void run()
	{
		
		task.parent.widget.setEnabled(false);
		task.parent.widget.updateMemoryStats();
		task.parent.widget.glowView.setVisibility(View.VISIBLE);
		task.parent.widget.glowView
				.startAnimation(task.parent.widget.refreshAnimation);

	}
}
