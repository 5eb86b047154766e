package com.nd.hilauncherdev.drawer.view.searchbox.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.R;

/**
 * A popup with an app's details, shown over the search box. The details themselves come from the
 * app market; here it names the app and offers its download address or market page.
 */
public class AppDetailDialog {

	private final Context context;
	private PopupWindow popupWindow;

	public AppDetailDialog(Context context) {
		this.context = context;
	}

	public final void show(String appKey, View anchor) {
		show(appKey, null, anchor);
	}

	/**
	 * @param appKey the app's package name (or market id)
	 * @param link   its download address; null opens the market page of the package
	 */
	public final void show(String appKey, String link, View anchor) {
		dismiss();
		final Uri uri = Uri.parse(link != null && link.length() > 0 ? link : "market://details?id=" + appKey);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setText(appKey);
		content.addView(title);
		Button download = new Button(context);
		download.setText(R.string.search_app_download);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismiss();
			}
		});
		content.addView(download);
		popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public final PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public final void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
