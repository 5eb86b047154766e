/*
 * Shows a shop widget's download status in a list item. While attached to a window it listens for
 * the download-state broadcast. updateStatus turns the state and progress extras for the tagged
 * WidgetItem into text or a background. For state 3, an apk in the download directory that loads
 * as a dynamic client is reported to WidgetDownloadHelper.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetManager;
import com.nd.hilauncherdev.widget.shop.WidgetDownloadHelper;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;

public class WidgetShopDownloadItemView extends LinearLayout {
	Context context;
	TextView statusView;
	private BroadcastReceiver receiver;

	public WidgetShopDownloadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		statusView = (TextView) findViewById(R.id.moduleStatus);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The null check keeps a repeated attach from registering a second receiver.
		if (receiver == null) {
			receiver = new DownloadItemReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		context.unregisterReceiver(receiver);
		receiver = null;
	}

	// Shows the download state broadcast for the widget tagged on this view
	static void updateStatus(WidgetShopDownloadItemView view, Intent intent) {
		Object tag = view.getTag(2131165192);
		if (tag instanceof WidgetItem) {
			WidgetItem item = (WidgetItem) tag;
			String identification = intent.getStringExtra("identification");
			// Broadcasts for another package, or with no identification, are ignored, and the
			// match ignores case.
			if (identification != null && identification.equalsIgnoreCase(item.getPackageName())) {
				int progress = intent.getIntExtra("progress", 0);
				// A missing state extra reads as 6 and falls to the default branch, which clears
				// the text and background.
				switch (intent.getIntExtra("state", 6)) {
				case 0:
					view.statusView.setBackgroundColor(0);
					// A downloading state that reports 100 shows "100%".
					if (progress == 100) {
						view.statusView.setText("100%");
						break;
					}
					view.statusView.setText(progress + "%");
					break;
				case 1:
					view.statusView.setText("");
					view.statusView.setBackgroundDrawable(view.context.getResources().getDrawable(2130839292));
					break;
				case 2:
					view.statusView.setText("");
					view.statusView.setBackgroundColor(0);
					break;
				case 3:
					view.statusView.setText("");
					view.statusView.setBackgroundDrawable(view.context.getResources().getDrawable(2130839291));
					// onDownloadFinished is called only when loadDynamicClient returns non-null
					// for DOWNLOAD_DIR + package + ".apk".
					if (DynamicWidgetManager.loadDynamicClient(new StringBuilder(String.valueOf(AppContextHolder.DOWNLOAD_DIR))
							.append(item.getPackageName()).append(".apk").toString()) != null) {
						WidgetDownloadHelper.onDownloadFinished(view.context, item.getPackageName());
					}
					break;
				case 4:
					view.statusView.setBackgroundColor(0);
					// State 4 always shows "0%", whatever the progress extra says.
					view.statusView.setText("0%");
					break;
				default:
					view.statusView.setText("");
					view.statusView.setBackgroundColor(0);
					break;
				}
			}
		}
	}
}
