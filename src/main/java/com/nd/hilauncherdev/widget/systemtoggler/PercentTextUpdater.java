/*
 * A Runnable that shows a fixed percent value in the detail activity's percent label when it runs.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

//实现seekbar百分比拖动显示定制
final class PercentTextUpdater implements Runnable {
		private final int percent;
		final SystemSwitchDetailActivity activity;

		PercentTextUpdater(SystemSwitchDetailActivity activity, int percent) {
			this.activity = activity;
			this.percent = percent;
		}

		@Override
		public void run() {
			// For a percent of 42, the label reads "42%".
			activity.percentView.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
		}
}
