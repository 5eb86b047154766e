package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;

/**
 * Stand-in for the account and payment platform (NdComPlatform), which can't be had: the user
 * stays signed out, sign-in and payment requests do nothing, and no app key or secret is known.
 */
public final class NdComPlatformHelper {

	/** The platform's app key and secret: not known here. */
	public static final String appKey = "";
	public static final String appSecret = "";

	private static final NdComPlatformHelper instance = new NdComPlatformHelper();

	private NdComPlatformHelper() {
	}

	public static NdComPlatformHelper getInstance() {
		return instance;
	}

	public static boolean isLoggedIn() {
		return false;
	}

	public static boolean isLogin() {
		return false;
	}

	/** Signed out: there is no session to keep. */
	public static void setLoginState(Context context, boolean loggedIn) {
	}

	// Sign-in, session and account requests: the platform is not there, so nothing happens.
	public static void init() {
	}

	public static void setup(Context context, boolean silent) {
	}

	public static void sync() {
	}

	public static void login() {
	}

	public static void openLogin() {
	}

	public static void startLogin() {
	}

	public static void prepareLogin() {
	}

	public static void checkLogin() {
	}

	public static void loginWithNotify() {
	}

	public static void loginFromView() {
	}

	public static void relogin() {
	}

	public static void logout() {
	}

	public static void logout(Context context) {
	}

	public static void clearSession() {
	}

	public static void refresh() {
	}

	public static void refreshAccount() {
	}

	public static void refreshSession() {
	}

	public static void refreshState() {
	}

	public static void refreshUserInfo() {
	}

	public static void refreshCoins() {
	}

	public static void fetchUserInfo() {
	}

	public static void handleSerial() {
	}

	public static void openUserCenter() {
	}

	public static void showLoading() {
	}

	public static void hideLoading() {
	}

	// Payment: unpaid, nothing is bought.
	public static void requestPayment(Context context) {
	}

	public static void startPurchase(Context context) {
	}

	public static void pay() {
	}

	public static void recharge() {
	}

	public static void onRechargeOrderCreated() {
	}
}
