/*
 * Hides the floating capture view when it is clicked, by calling its hide method.
 */
package com.sec.android.app.screencapture;

import android.view.View;

final class FloatViewClickListener implements View.OnClickListener {
    final ScreenCaptureFloatView floatView;

    FloatViewClickListener(ScreenCaptureFloatView floatView) {
	this.floatView = floatView;
    }

    @Override
    public final void onClick(View v) {
	floatView.hide();
    }
}
