/*
 * Reads the app_icon_size dimension as its plain number, without density scaling, truncated to
 * int.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceValues {
	/**
	 * 原始尺寸
	 */
	public static int getResourceInt(Context context) {
		// One shared TypedValue is reused, so the lock stops concurrent callers from overwriting
		// each other's data.
		synchronized (sTypedValue) {
			TypedValue value = sTypedValue;
			context.getResources().getValue(R.dimen.app_icon_size, value, true);
			// complexToFloat takes the stored number without unit conversion, so 48dp yields 48.
			return (int) TypedValue.complexToFloat(value.data);
		}
	}

	private static TypedValue sTypedValue = new TypedValue();

}
