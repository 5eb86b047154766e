package com.nd.hilauncherdev.widget.shop.enhance;

import android.net.Uri;

import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.widget.shop.data.CateInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetPage;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads one page of a category's widgets off the UI thread, leaves out the installed ones, fetches
 * their icons and posts the result to the view (null when the page could not be had).
 */
final class LoadOnlineWidgetsTask implements Runnable {
	private final OnlineWidgetContainerView view;
	private final CateInfo cateInfo;
	private final int page;

	LoadOnlineWidgetsTask(OnlineWidgetContainerView view, CateInfo cateInfo, int page) {
		this.view = view;
		this.cateInfo = cateInfo;
		this.page = page;
	}

	@Override
	public final void run() {
		WidgetPage result = WidgetShopApi.fetchWidgetsByCategory(cateInfo.getCateId(), page, view.context);
		ArrayList list = null;
		if (result != null && result.getItems() != null) {
			list = new ArrayList();
			// A short page is the last one.
			if (result.getItems().size() < 10)
				OnlineWidgetContainerView.markDataLoaded(view);
			FileUtil.createDir(DynamicApkChecker.ICON_DIR);
			for (Object item : result.getItems()) {
				WidgetInfo widget = (WidgetInfo) item;
				if (OnlineWidgetContainerView.isWidgetInstalled(view, widget.getIdentifier()))
					continue;
				String iconPath = DynamicApkChecker.ICON_DIR + widget.getIdentifier() + ".png";
				if (new File(iconPath).exists() || ShopUtils.downloadFile(widget.getThumbUrl(), iconPath))
					widget.setIconUri(Uri.parse(iconPath));
				list.add(widget);
			}
		}
		OnlineWidgetContainerView.postWidgets(view, list);
	}
}
