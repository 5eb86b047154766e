package com.nd.hilauncherdev.shop.helper;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;

/**
 * Short messages of the shop.
 */
public final class ToastHelper {

	private ToastHelper() {
	}

	public static void show(Context context, int messageRes) {
		Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int messageRes) {
		show(context, messageRes);
	}

	public static boolean isWifiEnabled(Context context) {
		return ShopNetworkUtil.isWifiConnected(context);
	}
}
