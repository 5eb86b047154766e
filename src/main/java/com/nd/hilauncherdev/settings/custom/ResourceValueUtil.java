/*
 * Returns the app_icon_size dimension's number without its unit. The read goes through one shared
 * TypedValue, and the lock keeps concurrent callers from overwriting each other's result.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceValueUtil {
	
	private static TypedValue sTempValue = new TypedValue();
	
	 public static int getIntValue(Context context)
    {
        synchronized(sTempValue)
        {
            TypedValue typedvalue = sTempValue;
            context.getResources().getValue(R.dimen.app_icon_size, typedvalue, true);
            // complexToFloat drops the unit, so a 48dp resource returns 48; the cast truncates any
            // fraction.
            return (int)TypedValue.complexToFloat(typedvalue.data);
        }
    }
}
