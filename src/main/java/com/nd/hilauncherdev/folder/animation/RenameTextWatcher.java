/*
 * Resizes the rename bar after each edit to the measured text width, capped at maxRenameWidth,
 * plus 12dp of padding. The layout params are changed in place and the bar is invalidated.
 */
package com.nd.hilauncherdev.folder.animation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 重命名编辑框内容变化监听.
 * 
 */
final class RenameTextWatcher implements TextWatcher {
	final FolderPanelView owner;

	RenameTextWatcher(FolderPanelView owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// 重置下背景的宽度
		float textW = owner.renameEditText.getPaint().measureText(owner.renameEditText.getText().toString());
		ViewGroup.LayoutParams lp = owner.renameBar.getLayoutParams();
		// Example: 300px of text with a 250px cap gives 250, plus 36px (12dp at density 3), for
		// 286px.
		lp.width = Math.min((int) textW, owner.maxRenameWidth);
		// Empty text measures 0, so no padding is added and the bar collapses to zero width.
		if (lp.width != 0) {
			lp.width += ScreenUtil.dipToPx(owner.renameEditText.getContext(), 12);
		}
		owner.renameBar.invalidate();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
