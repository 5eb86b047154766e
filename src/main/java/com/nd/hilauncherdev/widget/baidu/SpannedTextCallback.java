/*
 * Deferred text update that ListPostRunnable registers; when triggered, it puts the stored
 * spannable into the given marquee view unless the workspace is animating.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.nd.hilauncherdev.launcher.Workspace;

final class SpannedTextCallback implements ViewCallback {
    private final SpannableStringBuilder content;
    final MarqueeViewHelper helper;
    SpannedTextCallback(MarqueeViewHelper marqueeviewhelper,
	    SpannableStringBuilder spannablestringbuilder) {
	super();
	helper = marqueeviewhelper;
	content = spannablestringbuilder;
    }

    @Override
    public final void onItemClick(View view) {
	// XOR with true negates, so the text is set when there is no workspace or the workspace is not
	// animating.
	if (helper.marqueeView.getWorkspace() == null
		|| Workspace.isAnimating() ^ true) {
	    ((MarqueeView) view).setText(content);
	}
    }
}
