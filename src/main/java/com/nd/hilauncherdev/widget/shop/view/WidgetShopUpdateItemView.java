/*
 * Shows download status for a shop list item tagged with a WidgetInfo. While attached it listens
 * for the download-state broadcast, and updateStatus renders the state for the tagged widget. For
 * state 3 with progress 100, it looks for a jar rather than an apk and reports it to
 * WidgetDownloadHelper when loadDynamicClient returns non-null.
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
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.WidgetDownloadHelper;

public class WidgetShopUpdateItemView extends LinearLayout {
	Context context;
	TextView statusView;
	private BroadcastReceiver receiver;

	public WidgetShopUpdateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		statusView = (TextView) findViewById(2131165581);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (receiver == null) {
			receiver = new UpdateItemReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Any exception from unregistering is caught and ignored, so detaching never throws here.
		if (null != receiver) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception ex) {
				
			}
		}
		receiver = null;
	}

	// Shows the download state broadcast for the widget tagged on this view
	static void updateStatus(WidgetShopUpdateItemView view, Intent intent) {
		Object tag = view.getTag(2131165192);
		if (tag instanceof WidgetInfo) {
			WidgetInfo widgetInfo = (WidgetInfo) tag;
			String identification = intent.getStringExtra("identification");
			if (identification != null && identification.equalsIgnoreCase(widgetInfo.getPackageName())) {
				int progress = intent.getIntExtra("progress", 0);
				int state = intent.getIntExtra("state", 6);
				// These are separate ifs, not a switch: state 3 acts only when progress is 100,
				// and a state outside 0 to 4 changes nothing.
				if (progress == 100 && state == 3) {
					view.statusView.setText("");
					view.statusView.setBackgroundDrawable(view.context.getResources().getDrawable(2130839291));
					if (DynamicWidgetManager.loadDynamicClient(new StringBuilder(String.valueOf(AppContextHolder.DOWNLOAD_DIR))
							.append(widgetInfo.getPackageName()).append(".jar").toString()) != null) {
						WidgetDownloadHelper.onDownloadFinished(view.context, widgetInfo.getPackageName());
					}
				}
				if (state == 0) {
					view.statusView.setBackgroundColor(0);
					if (progress == 100) {
						view.statusView.setText("100%");
					} else {
						view.statusView.setText(progress + "%");
					}
				}
				// Unlike the download item view, state 4 shows the reported progress rather than a
				// fixed "0%".
				if (state == 4) {
					view.statusView.setText(progress + "%");
					view.statusView.setBackgroundColor(0);
				}
				if (state == 1) {
					view.statusView.setText("");
					view.statusView.setBackgroundDrawable(view.context.getResources().getDrawable(2130839292));
				}
				if (state == 2) {
					view.statusView.setText("");
					view.statusView.setBackgroundColor(0);
				}
			}
		}
	}
}
