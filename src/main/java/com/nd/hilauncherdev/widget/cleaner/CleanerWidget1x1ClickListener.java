/*
 * Click handler for the 1x1 cleaner widget: logs a statistics action, then runs the clean task on
 * a new thread.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class CleanerWidget1x1ClickListener implements View.OnClickListener
{
	/**
	 * 控件
	 */
	final CleanerWidget1x1 widget;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	CleanerWidget1x1ClickListener(
			final CleanerWidget1x1 parent)
	{

		widget = parent;

	}

	@Override
	public final void onClick(final View v)
	{

		StatisticsUtil.logAction(widget.getContext(), 61101205);
		// Each click starts its own thread; the widget is only disabled after a clean completes,
		// in the animation starter.
		new Thread(new CleanerWidget1x1CleanTask(this)).start();
	}

}
