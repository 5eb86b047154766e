/*
 * Static broadcast receiver that serves three actions: it deletes the download records for a theme
 * id, marks a downloaded theme as installed and remaps its cached id, and exits the process when a
 * theme shop from a different package reports that it started. Intents with no action, and actions
 * it does not know, have no effect beyond the server reset.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.shop.ShopHttpServer;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;

/**
 * 主题商店与launcher交互的接口，接收退出广播,删除下载记录
 * 
 */
public class ThemeShopV3LauncherExAPI extends HiBroadcastStaticReceiver {
	public ThemeShopV3LauncherExAPI() {
		super();
	}

	@Override
	public final void handleReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		
		final String action = intent.getAction();
		if (action == null) {
			return;
		}

		// Sets the server again to its current value before any action is handled.
		ShopHttpServer.setServer(ShopHttpServer.getServer());

		if ("com.baidu.android.launcher.request.theme.delete.downlog".equals(action)) {
			String themeid = intent.getStringExtra("themeid");
			// A missing themeid becomes an empty string, so the delete call always gets a non-null
			// id.
			if (themeid == null) {
				themeid = "";
			}
			try {
				DownloadTaskDb.getInstance(context).deleteByNewThemeId(themeid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if ("com.baidu.android.launcher.response.theme.apt.install".equalsIgnoreCase(action)) {
			try {
				String serverId = intent.getStringExtra("serverThemeID");
				String themeId = intent.getStringExtra("themeid");
				// Nothing is recorded when the local theme id is empty; serverThemeID is passed as
				// it was received.
				if (!StringUtils.isEmpty((CharSequence) themeId)) {
					DownloadTaskDb.getInstance(context).markInstalled(serverId, themeId);
					ThemeAppCache.getInstance().renameIdMapping(serverId, themeId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if ("com.baidu.android.launcher.THEME_MARKET_EXIT_ACTION".equalsIgnoreCase(action)) {
			final String pkg = intent.getStringExtra("nd.pandahome.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM") + "";
			// 非本程序发送的退出商店信号
			if (!(context.getPackageName() + "").equals(pkg)) {
				System.exit(0);
			}
		}
	}
}
