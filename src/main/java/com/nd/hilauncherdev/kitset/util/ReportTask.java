/*
 * Runs one stats report on the executor thread. It builds an ExpPreferences for the context and
 * calls uploadFirstRun until the first report is recorded as successful, then uploadIfChanged. Any
 * exception is printed and swallowed, so a failed report never escapes run.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;

final class ReportTask implements Runnable {

			final LauncherStatsReporter reporter;

			private final Context context;

			ReportTask(LauncherStatsReporter reporter, Context context) {
				this.reporter = reporter;
				this.context = context;
			}

			@Override
			public void run() {
				try {
					ExpPreferences expPreference = new ExpPreferences(context);
					if (!expPreference.isFirstReportSuccess()) {
						reporter.uploadFirstRun(context, expPreference);
					} else {
						reporter.uploadIfChanged(context, expPreference);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
