/*
 * A Runnable that, when run, posts the stored context, id, label, title and summary through
 * HttpPoster. The constructor stores the values and fixes the mode.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;

import com.nd.hilauncherdev.http.HttpPoster;

final class DelayedLaunchWithTextTask implements Runnable {
    private final Context context;
    private final int id;
    private final String label;
    private final String summary;
    private final int mode;
	private final String title;

	DelayedLaunchWithTextTask(final Context context, final int id, final String label, final String mainTitle, final String summary) {
        this.context = context;
        this.id = id;
        this.label = label;
        // The mode is always 8 here, so callers cannot choose it.
        this.mode = 8;
        this.title = mainTitle;
        this.summary = summary;
    }

	@Override
	public final void run() {
        HttpPoster.post(context, id, label, mode, title, summary);
    }
}
