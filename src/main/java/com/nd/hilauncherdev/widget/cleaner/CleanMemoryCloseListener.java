/*
 * Click handler that closes the memory-cleaning activity it was given; any click on the view it is
 * attached to calls finish on it.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class CleanMemoryCloseListener implements View.OnClickListener
{
	/**
	 * 清理页面
	 */
	final CleanMemoryForThirdLauncherActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	CleanMemoryCloseListener(
			final CleanMemoryForThirdLauncherActivity parent)
	{

		activity = parent;

	}

	@Override
	public final void onClick(final View view)
	{
		activity.finish();
	}
}
