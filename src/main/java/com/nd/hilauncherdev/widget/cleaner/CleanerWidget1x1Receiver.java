/*
 * Broadcast receiver holding the 1x1 widget; on any broadcast it rebuilds the widget's paints and
 * icon layout, requests layout of the icon frame and the widget, then redraws.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CleanerWidget1x1Receiver extends BroadcastReceiver
{

	/**
	 * 宿主
	 */
	final CleanerWidget1x1 widget;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	CleanerWidget1x1Receiver(final CleanerWidget1x1 parent)
	{
		widget = parent;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		widget.initPaints();
		widget.adjustIconLayout();
		widget.iconFrame.requestLayout();
		widget.requestLayout();
		widget.invalidate();
	}
}
