/*
 * Handles the screenshot dialog's no-root button: it highlights the capture float view and shows a
 * toast about the next capture step, both with the owning handler's context.
 */
package com.nd.hilauncherdev.app;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.sec.android.app.screencapture.ScreenCaptureFloatView;

/** 不root无法截屏, 显示提示 */
final class ScreenCaptureClickListener implements View.OnClickListener{

	final ShortcutActionHandler owner;
	
	ScreenCaptureClickListener(ShortcutActionHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		ScreenCaptureFloatView.getInstance(owner.context).showHighlighted();
		MessageHelper.showToast(owner.context, R.string.next_to_capture_screen);
	}
}
