/*
 * Plain Dialog subclass that only passes the given theme resource to its superclass.
 */
package com.nd.weather.widget.UI;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定Theme的Dialog
 *
 */
public final class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
