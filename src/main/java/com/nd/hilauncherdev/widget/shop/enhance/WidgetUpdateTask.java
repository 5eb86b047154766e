package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

import java.util.HashMap;

/**
 * Builds and queues the download of a widget package. Separator-type widgets are saved as .jar
 * with the dynamic-APK file type; others are saved as .apk.
 */
final class WidgetUpdateTask implements Runnable {
	final InstallWidgetContainerView view;
	private final WidgetInfo item;
	private final String path;

	WidgetUpdateTask(final InstallWidgetContainerView view, final WidgetInfo item, final String path) {
		super();
		this.view = view;
		this.item = item;
		this.path = path;
	}

	public final void run() {
		final boolean separatorType = WidgetInfo.isDynamicWidget(this.item);
		// The file name is packageName2 plus the extension, matching the names checked by
		// isDownloaded. The icon path is iconDir/packageName2.png.
		final BaseDownloadInfo baseDownloadInfo = new BaseDownloadInfo(this.item.getPackageName2(), separatorType ? DownloadFileType.FILE_DYNAMIC_APK.getValue() : DownloadFileType.FILE_APK.getValue(), this.path, this.item.getTitle(), LauncherHelper.widgetDownloadDir, new StringBuilder(String.valueOf(this.item.getPackageName2())).append(separatorType ? ".jar" : ".apk").toString(), new StringBuilder(String.valueOf(DynamicApkChecker.iconDir)).append(this.item.getPackageName2()).append(".png").toString());
		baseDownloadInfo.setTypeId(12);
		baseDownloadInfo.putExtra("dis_id", this.item.getPackageName2());
		// The install is reported under the same type id 12 that is set on the download.
		AppUtils.reportWidgetInstall(this.view.context, this.item.getPackageName2(), 12);
		final HashMap<String, String> extras = new HashMap<String, String>();
		extras.put("extras_widget_type", String.valueOf(PluginType.toCode(PluginType.LAUNCHER_TYPE)));
		extras.put("extras_widget_pos_type", String.valueOf(PluginUpdateMode.toCode(PluginUpdateMode.ONLINE_TYPE)));
		baseDownloadInfo.setExtras(extras);
		// A new service connection is opened for each download.
		new DownloadServiceConnection(this.view.context).startDownload(baseDownloadInfo);
	}
}
