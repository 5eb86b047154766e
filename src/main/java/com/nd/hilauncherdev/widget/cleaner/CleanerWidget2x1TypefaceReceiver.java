/*
 * Broadcast receiver for the 2x1 widget: on any broadcast it applies the typeface TypefaceUtil
 * currently returns to the percent text, then requests layout and a redraw, since a new typeface
 * can change the text's size.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.nd.hilauncherdev.kitset.util.TypefaceUtil;

final class CleanerWidget2x1TypefaceReceiver extends BroadcastReceiver
{

	/**
	 * 主机
	 */
	final CleanerWidget2x1 widget;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	CleanerWidget2x1TypefaceReceiver(
			final CleanerWidget2x1 parent)
	{

		widget = parent;

	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{

		Typeface typeface = TypefaceUtil.getTypeface();
		widget.percentText.setTypeface(typeface);
		widget.requestLayout();
		widget.invalidate();

	}

}
