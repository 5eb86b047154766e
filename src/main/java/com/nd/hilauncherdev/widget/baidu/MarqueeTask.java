package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

/**
 * Work queued on a marquee view, done when the marquee is between two scrolls.
 */
interface MarqueeTask {
	void execute(View view);
}
