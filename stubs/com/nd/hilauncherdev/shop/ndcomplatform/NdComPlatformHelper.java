package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Stand-in for the account and payment platform (NdComPlatform), which can't be had: every
 * sign-in attempt is answered "signed out" with the platform's signed-out broadcast, payment
 * requests do nothing, and no app key or secret is known. Only setLoginState(context, true), which
 * the launcher itself never calls, signs a user in (a test does).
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

	private static boolean loggedIn;

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/** The session's state; signing in tells the screens, as the platform does. */
	public static void setLoginState(Context context, boolean signedIn) {
		loggedIn = signedIn;
		if (signedIn) {
			context.sendBroadcast(new Intent("nd.pandahome.shop.login.receiver"));
		}
	}

	/** The platform's answer to a sign-in attempt: still signed out. */
	private static void answerSignedOut() {
		if (!loggedIn) {
			ContextHolder.getContext().sendBroadcast(new Intent("nd.pandahome.shop.logout.receiver"));
		}
	}

	// Session and account requests: the platform is not there, so nothing else happens.
	public static void init() {
	}

	public static void setup(Context context, boolean silent) {
	}

	public static void sync() {
	}

	public static void login() {
		answerSignedOut();
	}

	public static void openLogin() {
		answerSignedOut();
	}

	public static void startLogin() {
		answerSignedOut();
	}

	public static void prepareLogin() {
	}

	public static void checkLogin() {
		answerSignedOut();
	}

	public static void loginWithNotify() {
		answerSignedOut();
	}

	public static void loginFromView() {
		answerSignedOut();
	}

	public static void relogin() {
		answerSignedOut();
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
