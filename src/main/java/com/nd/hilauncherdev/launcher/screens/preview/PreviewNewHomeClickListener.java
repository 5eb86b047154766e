/*
 * Click handler for a home button in the preview. When screen editing is allowed, it reads the
 * PagingInfo stored under common_view_holder on the clicked view's grandparent and asks the
 * workspace to update home buttons for that page index.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.PagingInfo;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

final class PreviewNewHomeClickListener implements android.view.View.OnClickListener {
	final PreviewWorkspace workspace;

	PreviewNewHomeClickListener(PreviewWorkspace previewWorkspace) {
		workspace = previewWorkspace;
	}

	@Override
	public final void onClick(View myView) {
		if (! LauncherContextHolder.canEditScreens(workspace.getContext())) {
			return;
		}
		// Relies on the button sitting exactly two levels below the view that carries the
		// PagingInfo tag; other nesting makes the lookup or cast fail.
		PagingInfo pagingInfo = (PagingInfo) ((View) myView.getParent().getParent())
				.getTag(R.id.common_view_holder);
		workspace.updateHomeButtons(pagingInfo.pageIndex);

	}
}
