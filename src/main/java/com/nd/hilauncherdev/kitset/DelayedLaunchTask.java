/*
 * A Runnable that, when run, posts the stored context, id, label and mode through HttpPoster, with
 * empty strings for the title and summary. The constructor only stores the values.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;

import com.nd.hilauncherdev.http.HttpPoster;

final class DelayedLaunchTask implements Runnable {
	private final Context context;
	private final int id;
	private final String label;
	private final int mode;

    DelayedLaunchTask(final Context context, final int id, final String label, final int mode) {
        this.context = context;
        this.id = id;
        this.label = label;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HttpPoster.post(context, id, label, mode, "", "");
    }
}
