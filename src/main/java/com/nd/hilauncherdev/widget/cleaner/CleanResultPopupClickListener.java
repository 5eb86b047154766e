/*
 * Handles a press of the result popup's confirm button: logs a statistics action, opens the
 * cleaner, then dismisses the popup, which also zeroes its countdown.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerLauncher;

final class CleanResultPopupClickListener implements View.OnClickListener
{
	/**
	 * 弹窗
	 */
	final CleanResultPopup popup;

	/**
	 * 构造函数
	 * 
	 * @param cp
	 */
	CleanResultPopupClickListener(final CleanResultPopup cp)
	{
		popup = cp;
	}

	@Override
	public final void onClick(final View view)
	{

		StatisticsUtil.logActionWithLabel(popup.context, 61101206, "");
		MyCleanerLauncher.launchCleaner(popup.context);
		popup.dismiss();

	}
}
