/*
 * Adapter for the online widget shop list. `getView` binds each `OnlineWidgetInfo` to a row held
 * in a `WidgetShopViewHolder` and sets its icon from the cached PNG or a default image. It also
 * queues a `DownloadStatusChecker`, which queries `downloadManager` off the main thread and posts
 * a `DownloadStatusUpdater` back through `handler`; that updater calls `isDownloaded` to choose
 * one status image. The handler is created in the constructor, so it posts to the looper of the
 * thread that built the adapter.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.widget.shop.model.OnlineWidgetInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WidgetShopAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Assigned once, in the static block, from `LauncherHelper.widgetDownloadDir` when the class
	 * loads.
	 */
	static final String widgetDir;
	DownloadServiceConnection downloadManager;
	Handler handler;

	public WidgetShopAdapter(final Context context) {
		this.inflater = null;
		this.items = new ArrayList();
		this.handler = new Handler();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.downloadManager = new DownloadServiceConnection(this.context);
	}

	// True when the package was already saved to the widget folder as an .apk or a .jar
	static boolean isDownloaded(String packageName) {
		boolean downloaded = true;
		// For package com.a this checks `widgetDir` + "com.a.apk" first, then `widgetDir` +
		// "com.a.jar".
		String apkPath = new StringBuilder(String.valueOf(widgetDir)).append(packageName).append(".apk").toString();
		if (!new File(apkPath).exists()) {
			String jarPath = new StringBuilder(String.valueOf(widgetDir)).append(packageName).append(".jar").toString();
			if (!new File(jarPath).exists()) {
				downloaded = false;
			}
		}
		return downloaded;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show after `notifyDataSetChanged`.
	 */
	public final void setItems(List items) {
		this.items = items;
	}
	
	public final int getCount() {
		return this.items.size() == 0 ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		WidgetShopViewHolder widgetShopViewHolder;
		// A fresh row looks up its children once. A recycled one has its status text and
		// background cleared, so the previous item's status does not linger before the checker
		// reports.
		if (view == null) {
			view = this.inflater.inflate(2130903527, null);
			widgetShopViewHolder = new WidgetShopViewHolder(this, (byte)0);
			widgetShopViewHolder.layout = (RelativeLayout)view.findViewById(2131167183);
			widgetShopViewHolder.title = (TextView)view.findViewById(2131167185);
			widgetShopViewHolder.icon = (ImageView)view.findViewById(2131167184);
			widgetShopViewHolder.status = (TextView)view.findViewById(2131167186);
			view.setTag(widgetShopViewHolder);
		}
		else {
			widgetShopViewHolder = (WidgetShopViewHolder)view.getTag();
			widgetShopViewHolder.status.setText("");
			widgetShopViewHolder.status.setBackgroundColor(0);
		}
		OnlineWidgetInfo onlineWidgetInfo = (OnlineWidgetInfo)this.items.get(position);
		// The item goes under a keyed tag, apart from the holder kept with plain `setTag`.
		view.setTag(2131165192, onlineWidgetInfo);
		widgetShopViewHolder.title.setText(onlineWidgetInfo.getName());
		// `iconUri` only marks that the PNG exists; the image is read from the same `iconDir` path
		// `WidgetLoadRunnable` builds.
		if (onlineWidgetInfo.iconUri == null) {
			widgetShopViewHolder.icon.setImageResource(2130837566);
		}
		else {
			widgetShopViewHolder.icon.setImageDrawable(ShopUtils.getDrawable(DynamicApkChecker.iconDir + onlineWidgetInfo.getPackageName() + ".png"));
		}
		// One checker is queued per bind, so scrolling queues a lookup for every row that comes
		// into view.
		BackgroundExecutors.runCached(new DownloadStatusChecker(this, onlineWidgetInfo, widgetShopViewHolder));
		return view;
	}
	
	static {
		widgetDir = LauncherHelper.widgetDownloadDir;
	}
}
