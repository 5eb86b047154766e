/*
 * When the app-name refresh broadcast arrives, it reapplies the current shared typeface to the
 * percentage text, then requests layout and a redraw because the new glyphs can change the text's
 * size.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.nd.hilauncherdev.kitset.util.TypefaceUtil;

final class CleanerWidget2x1FontReceiver extends BroadcastReceiver {

    final CleanerWidget2x1 widget;

    CleanerWidget2x1FontReceiver(CleanerWidget2x1 widget2x) {
        this.widget = widget2x;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Typeface typeFace = TypefaceUtil.getTypeface();
        widget.percentText.setTypeface(typeFace);
        widget.requestLayout();
        widget.invalidate();
    }
}
