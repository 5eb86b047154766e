/*
 * Starts shop screens. Each public method asks ShopIntentFactory for an Intent built from its
 * arguments and hands it to startActivitySafely, which launches it from the given context. Launch
 * failures are logged rather than thrown, so callers get no signal that nothing opened.
 */
package com.nd.hilauncherdev.shop.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.uri.ShopIntentFactory;

/**
 * 根据同一的URI打开对应的Activity的帮助类
 */
public class ShopActivityLauncher {
    public static final String TAG = ShopActivityLauncher.class.getSimpleName();

    
    /**
     * 根据URI打开详细信息界面
     * @param context
     * @param innerURI
     */
    public static void openUri(Context context, String innerURI) {
        Intent mIntent = ShopIntentFactory.themeDetailIntent(context, innerURI, 50000170);
        startActivitySafely(context, mIntent);
    }
    
    /**
     * No extra is added here, unlike openThemeMainPage.
     */
    public static void openShopPage(Context context, String s, int pageIndex) {
        Intent mIntent = ShopIntentFactory.themeListIntent(context, s, pageIndex);
        startActivitySafely(context, mIntent);
    }
    
    /***
     * 打开主页面
     * @param context
     * @param s
     * @param pageIndex
     */
    public static void openThemeMainPage(Context context, String s, int pageIndex) {
        Intent mIntent = ShopIntentFactory.themeListIntent(context, s, pageIndex);
        // This extra is the only difference from the intent openShopPage starts for the same s and
        // pageIndex.
        mIntent.putExtra("paraGoThemeMain", true);
        startActivitySafely(context, mIntent);
    }

    public static void openSecondaryPage(Context context, String s, int intentType) {
        Intent intent = ShopIntentFactory.localThemeListIntent(context, s, intentType);
        startActivitySafely(context, intent);
    }
    
    /**
     * 打开对应的URI
     * @param context
     * @param nextIntentType
     * @param jsonKeyMore
     * @param urlStr
     */
    public static void openPageByIdAndPkg(Context context, int nextIntentType, String jsonKeyMore, String urlStr) {
        // The factory receives the type, JSON key and URL in the order given here; no argument is
        // checked before launch.
        Intent intent = ShopIntentFactory.moduleListIntent(context, nextIntentType, jsonKeyMore, urlStr);
        startActivitySafely(context, intent);
    }
    
    /**
     * 根据两个ID打开对应页面
     * @param context
     * @param masterId
     * @param moduleId
     * @param uriStr
     */
    public static void openPageByTwoIds(Context context, int masterId, int moduleId, String uriStr) {
        // Both ids and the URI go to the module detail factory unchanged.
        Intent intent = ShopIntentFactory.moduleDetailIntent(context, masterId, moduleId, uriStr);
        startActivitySafely(context, intent);
    }
    
    /**
     * 打开专题
     * @param context
     * @param uri
     */
    public static void openPageByName(Context context, String uri) {
        Intent mIntent = ShopIntentFactory.campaignIntent(context, uri);
        startActivitySafely(context, mIntent);
    }
    
    /**
     * 打开对应的网页
     * @param context
     * @param actId
     * @param url
     */
    public static void openPageByStrings(Context context, String actId, String url) {
        // actId and url reach the web intent factory without any check.
        Intent intent = ShopIntentFactory.netPlanWebIntent(context, actId, url);
        startActivitySafely(context, intent);
    }
    
    /***
     * 开打对应的页面
     * @param context
     * @param intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // Any exception from startActivity, such as no activity matching the intent, is caught and
        // logged with its stack trace, and the caller continues normally.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "开打Activity失败");
            e.printStackTrace();
        }
    }
}
