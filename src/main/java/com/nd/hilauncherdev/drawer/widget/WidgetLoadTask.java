/*
 * Loads the online widget list, turns each entry into a local WidgetInfo with its cached preview
 * image, hands the list to DynamicApkChecker and broadcasts a refresh. WebLoadThread builds it and
 * runs it through WebConnectHelper. Loading and the final message use WidgetRefreshHelper's shared
 * context and handler rather than this task's own context.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.view.prompt.PromptDatabase;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.widget.shop.data.OnlineWidgetInfo;
import com.nd.hilauncherdev.widget.shop.data.PluginType;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopData;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopDataLoader;

import java.io.File;
import java.util.ArrayList;

final class WidgetLoadTask implements Runnable {
	final WebLoadThread parent;

	private final boolean silent;

	private final Context context;

	WidgetLoadTask(WebLoadThread parent, boolean silent, Context context) {
		this.parent = parent;
		this.silent = silent;
		this.context = context;
	}

	/**
	 * Run the task.
	 */
	public final void run() {
		try {
			ArrayList widgets = new ArrayList();
			// A null result or null item list skips all later work, including both broadcasts.
			WidgetShopData widgetShopData = WidgetShopDataLoader.load(WidgetRefreshHelper.context);
			if (widgetShopData != null && widgetShopData.getItems() != null) {
				if (WidgetRefreshHelper.isDownloading(widgetShopData.getKey()))
					PromptDatabase.setEnabled(true);
				
				// In silent mode, a list no larger than the checker's maximum with no download in
				// progress sends a reset broadcast, and the task stops there if the checker is
				// already running; otherwise the list is rebuilt.
				if (this.silent) {
					if (widgetShopData.getItems().size() <= DynamicApkChecker.getInstance().getMaxCount()
							&& !WidgetRefreshHelper.isDownloading(widgetShopData.getKey())) {
						context.sendBroadcast(new Intent("com.nd.android.pandahome2.refresh_widgets_init_download_state"));
						if (DynamicApkChecker.getInstance().isRunning()) return;
					}
				} else {
					WidgetRefreshHelper.updateDownloadState(widgetShopData.getKey());
				}

				for (OnlineWidgetInfo oWidget : (ArrayList<OnlineWidgetInfo>) widgetShopData.getItems()) {

					WidgetInfo widgetInfo = new WidgetInfo();
					widgetInfo.reset();
					widgetInfo.setPath(oWidget.getPath());
					widgetInfo.setTitle(oWidget.getTitle());
					// The key is copied from the online item.
					widgetInfo.setKey(oWidget.getKey());

					widgetInfo.setDescription(oWidget.getDescription());
					// An empty or non-numeric priority leaves the value set by reset; parse errors
					// are printed, not thrown.
					if (oWidget.getPriority() != null
							&& !"".equals(oWidget.getPriority()))
						try {
							widgetInfo.setPriority(Integer.parseInt(oWidget
									.getPriority()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					widgetInfo.setType(1002);
					widgetInfo.setName(this.context.getString(2131427417));
					widgetInfo.setWidth(oWidget.getWidth());
					widgetInfo.setHeight(oWidget.getHeight());
					widgetInfo.setSize(oWidget.getSize());
					widgetInfo.setRating(oWidget.getRating());
					widgetInfo.setPluginType(PluginType
									.fromCode(oWidget.getPluginType()));
					widgetInfo.setPluginTag(oWidget.getPluginTag());
					widgetInfo.setExtra(oWidget.getExtra());
					// The preview name is the MD5 of the last path segment, so a path ending in
					// /w/clock.png hashes clock.png; a path made only of slashes splits to
					// nothing, so the whole path is hashed.
					String imgName = "";
					if (widgetInfo.getPath() != null) {
						String[] paths = widgetInfo.getPath().split("/");
						if (paths.length > 0) {
							imgName = paths[paths.length - 1];
						} else {
							imgName = widgetInfo.getPath();
						}
						imgName = StringUtils.toMd5(imgName);
					}
					// The cache file name is cacheDir plus widget id, an underscore and the hashed
					// name; the bitmap is decoded only if that file already exists.
					String previewImageName = DynamicApkChecker.cacheDir
							+ widgetInfo.getId() + "_" + imgName;
					FileUtil.createDirectory(DynamicApkChecker.cacheDir);
					if (new File(previewImageName).exists()) {
						widgetInfo.setBitmap(ShopUtils
								.decodeImage(previewImageName));
					}
					widgets.add(widgetInfo);
				}
				// The checker gets the rebuilt list before the refresh broadcast, so receivers can
				// read the new items.
				DynamicApkChecker.getInstance().saveWidgets(widgets);
					
				Intent it = new Intent("com.nd.android.pandahome2.refresh_widgets");
				it.putExtra("extra_from", 1);
				context.sendBroadcast(it);
				WidgetRefreshHelper.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, and the steps after it are skipped.
			e.printStackTrace();
		}
	}
}
