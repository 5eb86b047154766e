/*
 * Runs the memory clean off the UI thread, then posts the animation starter to the widget's
 * refresh handler so view changes happen there.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class CleanerWidget1x1CleanTask implements Runnable
{

	/**
	 * 按钮点击监听器
	 */
	final CleanerWidget1x1ClickListener parent;

	/**
	 * 构造函数
	 * 
	 * @param bp
	 */
	CleanerWidget1x1CleanTask(
			final CleanerWidget1x1ClickListener bp)
	{

		parent = bp;

	}
	
	@Override
	public final void run()
	{
		parent.widget.memoryHelper.clean(false);
		parent.widget.refreshHandler.post(new CleanerWidget1x1AnimationStarter(
				this));
	}

}
