/*
 * Handles the home button on each screen card. When the home screen is editable, it makes the
 * card's position the default screen.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

/**
 * 屏幕预览框里各屏幕的cell的“标记成home屏”按钮监听器
 * 
 */
final class PreviewHomeClickListener implements View.OnClickListener {

	final PreviewWorkspace workspace;

	PreviewHomeClickListener(final PreviewWorkspace preview) {
		workspace = preview;
	}

	@Override
	public final void onClick(final View v) {

		if (!LauncherConfig.isEditable(workspace.getContext())) { // 只有主屏可编辑的情况下才能操作
			return;
		}

		// The tag lives on the button's grandparent card view.
		View cell = (View) v.getParent().getParent();
		final SlidingTag tag = (SlidingTag) cell
				.getTag(R.id.common_view_holder);
		workspace.highlightHomeScreen(tag.position);
	}
}
