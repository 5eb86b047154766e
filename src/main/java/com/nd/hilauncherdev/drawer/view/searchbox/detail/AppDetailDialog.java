package com.nd.hilauncherdev.drawer.view.searchbox.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * A popup with an app's details, shown over the search box: the app market's detail page of the
 * app (asked from the server that the launcher.server setting names; not shown without one) and
 * a button that puts the app's download in the download manager.
 */
public class AppDetailDialog {

	/** The market's detail page of an app, by its identifier and the system version. */
	static final String DETAIL_URL = "http://appstore.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s";

	/** Where a download asked from the search box comes from, as the download server counts it. */
	private static final int DOWNLOAD_SOURCE = 4;

	private final Context context;
	private final PopupWindow popupWindow;

	public AppDetailDialog(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
	}

	public final void show(String appKey, View anchor) {
		show(appKey, null, anchor);
	}

	public final void showDetail(String appKey, String name, View anchor) {
		show(appKey, name, anchor);
	}

	/**
	 * @param appKey the app's identifier on the market (its package name)
	 * @param link   its download address, or the app's name; without an address the market's
	 *               download address of appKey is taken
	 */
	public final void show(final String appKey, String link, View anchor) {
		dismiss();
		boolean isAddress = link != null && link.startsWith("http");
		final String title = link != null && link.length() > 0 && !isAddress ? link : appKey;
		final String downloadUrl = isAddress ? link : DownloadHelper.getDownloadUrl(context, appKey, null, DOWNLOAD_SOURCE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		TextView titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setText(title);
		content.addView(titleView);
		String page = HttpRequest.buildUrl(String.format(DETAIL_URL, appKey, DeviceUtils.getOsVersion()));
		if (page != null) {
			WebView detail = new WebView(context);
			detail.loadUrl(page);
			content.addView(detail);
		}
		Button download = new Button(context);
		download.setText(R.string.search_app_download);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDownloadInfo info = new BaseDownloadInfo(appKey, DownloadFileType.FILE_APK.getId(), downloadUrl,
						title, AppContextHolder.DOWNLOAD_DIR, appKey + ".apk", "");
				info.setPackageName(appKey);
				info.setFromType(DOWNLOAD_SOURCE);
				new DownloadServiceConnection(context).addTask(info);
				dismiss();
			}
		});
		content.addView(download);
		popupWindow.setContentView(content);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public final PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public final PopupWindow getDialog() {
		return popupWindow;
	}

	public final void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public final void close() {
		dismiss();
	}
}
