/*
 * Opens shop screens: every public launcher builds its Intent through the shared intent factory
 * and hands it to one guarded start method, so a failed launch is logged instead of crashing the
 * caller.
 */
package com.nd.hilauncherdev.shop.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.uri.ShopIntentFactory;

/**
 * 打开对应activity辅助类<br>
 * 
 */
public class ShopLauncher {
    /**
     * Tag for the failure log written by startActivitySafely.
     */
    public static final String logTag = ShopLauncher.class.getSimpleName();

    /**
     * 跳转到推荐流程
     */
    public static void startNetPlan(Context context, String pkg, String campaignId) {
        Intent intent = ShopIntentFactory.netPlanWebIntent(context, pkg, campaignId);
        startActivitySafely(context, intent);
    }

    /**
     * 跳转到具体的推广
     */
    public static void startCampaign(Context context, String url) {
        Intent intent = ShopIntentFactory.campaignIntent(context, url);
        startActivitySafely(context, intent);
    }

    /**
     * 跳转到应用详情页面
     * 
     * @param context 上下文
     * @param packagename 程序包名
     */
    public static void startMarketDetail(Context context, String packagename) {
        Intent intent = ShopIntentFactory.themeDetailIntent(context, packagename, 50000170);
        startActivitySafely(context, intent);
    }

    /**
     * 按本地关键字跳转到主题列表
     */
    public static void startWithFlag(Context context, String key, int tagId) {
        Intent intent = ShopIntentFactory.localThemeListIntent(context, key, tagId);
        startActivitySafely(context, intent);
    }
    
    /**
     * 跳转到主题列表
     */
    public static void startByNameAndId(Context context, String title, int tagId) {
        Intent intent = ShopIntentFactory.themeListIntent(context, title, tagId);
        startActivitySafely(context, intent);
    }
    
    /**
     * 跳转到模块列表
     */
    public static void startByTypeAndName(Context context, int type, String title, String columnId) {
        Intent intent = ShopIntentFactory.moduleListIntent(context, type, title, columnId);
        startActivitySafely(context, intent);
    }
    
    /**
     * 跳转到模块详情
     */
    public static void startByIds(Context context, int headType, int topicId, String topicName) {
        Intent intent = ShopIntentFactory.moduleDetailIntent(context, headType, topicId, topicName);
        startActivitySafely(context, intent);
    }
    
    /**
     * 跳转到内容类型首页
     */
    public static void startThemeMain(Context context, String catId, int viewPageIndex) {
        // Reuses the theme-list intent, passing the category id and page index where
        // startByNameAndId passes a title and tag id, then adds a boolean extra the target screen
        // can check.
        Intent intent = ShopIntentFactory.themeListIntent(context, catId, viewPageIndex);
        intent.putExtra("paraGoThemeMain", true);
        startActivitySafely(context, intent);
    }

    /**
     * Catches any exception from startActivity, such as no activity matching the intent or a
     * non-activity context that needs a new-task flag, and only logs it; callers get no signal
     * that the launch failed.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(logTag, "\u5f00\u6253Activity\u5931\u8d25");
            e.printStackTrace();
        }
    }
}
