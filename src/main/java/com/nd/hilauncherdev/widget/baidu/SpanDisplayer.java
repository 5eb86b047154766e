/*
 * A queued marquee task that sets prepared link text on the view unless a workspace drag-scroll is
 * active. The task has already been taken off the queue, so a skipped text is lost.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.nd.hilauncherdev.launcher.Workspace;

final class SpanDisplayer implements MarqueeTask {
	final MarqueeController controller;
	private final SpannableStringBuilder builder;

	SpanDisplayer(MarqueeController controller,
			SpannableStringBuilder builder) {
		this.controller = controller;
		this.builder = builder;
	}

	public final void execute(View view) {
		if (controller.marqueeView.getWorkspace() != null) {
			controller.marqueeView.getWorkspace();
			if (Workspace.isDragScrollActive())
				return;
		}
		((MarqueeView) view).setText(builder);
	}
}
