/*
 * After each edit, measures the text with the edit box's paint and sets the preview's width to
 * that value, capped at the activity's maxWidth. It adds 12dp of padding unless the width is zero.
 * It reads and writes AppRenameActivity's fields directly.
 */
package com.nd.hilauncherdev.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class RenameTextWatcher implements TextWatcher{

	private final AppRenameActivity activity;
	
	RenameTextWatcher(AppRenameActivity activity){
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		float f = activity.nameEditText.getPaint().measureText(activity.nameEditText.getText().toString());
		ViewGroup.LayoutParams lp = activity.previewView.getLayoutParams();
		// For example, text measuring 80.7px with a maxWidth of 200 gives 80 plus 12dp, while
		// empty text leaves the width at 0.
		lp.width = Math.min((int)f, activity.maxWidth);
		if (lp.width != 0){
			lp.width = lp.width + ScreenUtil.dipToPx(activity.nameEditText.getContext(), 12.0F);
		}
		activity.previewView.invalidate();
	}

	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}

}
