/*
 * Turns one purchase record into a download according to its resType. For type 2 it fetches a
 * ThemeDetail with ShopApi.getThemeDetail, for type 50 it fetches a ThemeItem with
 * ShopApi.getModuleDetail, and for type 24 it builds a ThemeDetail from the record's own fields.
 * The fetch or build happens inside run. The download call itself is wrapped in a small Runnable
 * and posted to the handler, so it runs on the handler's thread. Any other resType does nothing.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.model.ThemeRecord;

/**
 * 主题下载任务
 */
final class OrderDownloadTask implements Runnable {
	final RetryClickListener owner;

	/**
	 * 主题相关变量
	 */
	private final ThemeRecord item;
	private final Context context;
	private final Handler handler;

	OrderDownloadTask(RetryClickListener owner, ThemeRecord item, Context context, Handler handler) {
		this.owner = owner;
		this.item = item;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// A null record has nothing to download, so it returns before any lookup.
		if (item == null) {
			return;
		}

		// 类型2：获取详情信息并下载
		if (item.resType == 2) {

			// 提取主题下载信息
			ThemeDetail themeItem = (ThemeDetail) ShopApi.getThemeDetail(context,
					item.resId + "").data;
			// If the lookup returns no data, no download task is posted.
			if (themeItem == null) {
				return;
			}

			// Without a handler, the fetched detail is dropped and no download starts.
			if (handler != null) {
				handler.post(new RechargeDownloadTask(this, context, themeItem));
			}
		}

		// 启动下载
		if (item.resType == 50) {

			// 提取主题下载信息
			ThemeItem themeItem = (ThemeItem) ShopApi.getModuleDetail(context,
					0, item.resId).data;
			if (themeItem == null) {
				return;
			}
			// Only a missing iconUrl is replaced. The kind code picks a fixed string, and any
			// unlisted kind gets the empty string, so iconUrl is non-null once this block ends.
			if (themeItem.iconUrl == null) {
				switch (themeItem.kind) {
					case 80001: {
						themeItem.iconUrl = "widget@lockscreen";
					}
					break;
					case 80002: {
						themeItem.iconUrl = "icons";
					}
					break;
					case 80004: {
						themeItem.iconUrl = "weather";
					}
					break;
					case 80010: {
						themeItem.iconUrl = "widget@sms";
					}
					break;
					case 80011: {
						themeItem.iconUrl = "widget@baidu_input";
					}
					break;
					default:
						themeItem.iconUrl = "";
						break;
				}
			}

			if (handler != null) {
				handler.post(new ThemeDownloadTask(this, context, themeItem));
			}
		}
		// 启动字体下载
		if (item.resType == 24) {
			// Type 24 makes no network call. The detail is filled from the record, with resName
			// stored as the icon URL.
			ThemeDetail fontItem = new ThemeDetail();
			fontItem.setId(item.resId + "");
			fontItem.setPrice(item.coinPrice + "");
			fontItem.setIconUrl(item.resName);
			fontItem.setTags("fontUrl");
			fontItem.setAuthor("font");
			if (handler != null) {
				handler.post(new FontDownloadTask(this, context, fontItem));
			}
		}
	}
}
