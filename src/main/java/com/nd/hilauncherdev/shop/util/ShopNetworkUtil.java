package com.nd.hilauncherdev.shop.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * The shop's network checks and the messages it shows about them.
 */
public final class ShopNetworkUtil {

	private ShopNetworkUtil() {
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** Asked before any shop screen has kept its context (a widget's page from the drawer), the application's serves. */
	public static boolean isNetworkAvailable() {
		Context context = ShopUtils.getContext() != null ? ShopUtils.getContext() : ContextHolder.getContext();
		return context != null && isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** With no network the shop first asks to turn it on. */
	public static boolean needsNetworkTip(Context context) {
		return !isNetworkAvailable(context);
	}

	/** Offers the network settings, with the given message. */
	public static void showNetworkTip(final Context context, int messageRes) {
		new AlertDialog.Builder(context).setMessage(messageRes)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> context
						.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	public static void showToast(Context context, int messageRes) {
		Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, int messageRes) {
		showToast(context, messageRes);
	}
}
