/*
 * Static builders of explicit Intents for the theme shop, modules, wallpaper, ringtones, campaigns
 * and the app store. Each builder picks the target activity class and attaches extras under inline
 * string keys. Because extras are looked up by key, each key here must match the name the target
 * reads. Only shopMainIntent adds FLAG_ACTIVITY_NEW_TASK, and two list builders set
 * FLAG_ACTIVITY_CLEAR_TOP. Callers of the rest must add NEW_TASK themselves when starting from a
 * non-Activity context.
 */
package com.nd.hilauncherdev.uri;

import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.menu.personal.icompaign.ForwordCompaignActivity;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleDetailActivity;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleListActivity;
import com.nd.hilauncherdev.shop.shop6.webview.ThemeShopV6NetPlanWebActivity;

/**
 * URI模块打开主题商店、壁纸、铃声、活动、应用商店等界面所用的Intent<br/>
 */
public final class ShopIntentFactory {

    /**
     * 商城主界面（按条件选择新版（v2）或旧版）
     * @param context
     * @return
     */
    public static Intent shopMainIntent(Context context) {
        Intent intent = new Intent();
        // ShopPrefs.isProcessAlive picks the screen: true gives ThemeShopV2MainActivity, false the
        // older ThemeShopMainActivity.
        if (ShopPrefs.isProcessAlive(context))
            intent.setClass(context, ThemeShopV2MainActivity.class);
        else
            intent.setClass(context, ThemeShopMainActivity.class);
        // NEW_TASK lets this intent be started from a Service or another non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 新版（v2）商城-指定显示某个页面
     * @param context
     * @param showViewId
     * @return
     */
    public static Intent shopV2Intent(Context context, int showViewId) {
        Intent intent = new Intent(context, ThemeShopV2MainActivity.class);
        // The page id is passed through unchecked.
        intent.putExtra("init_showView_Id", showViewId);
        return intent;
    }

    /**
     * 主题列表
     * @param context
     * @param categoryTitle
     * @param cataId
     * @return
     */
    public static Intent themeListIntent(Context context, String categoryTitle, int cataId) {
        Intent intent = new Intent(context, ThemeShopV6ThemeListActivity.class);
        intent.putExtra("paraObjTitle", categoryTitle);
        // The list activity is shared: code 2 with an int paraObjRid opens a category list, while
        // localThemeListIntent sends code 1 with a string paraObjLocalKey.
        intent.putExtra("paraCataEnumCode", 2);
        intent.putExtra("paraObjRid", cataId);
        return intent;
    }

    /**
     * 活动网页
     * @param context
     * @param postUrl
     * @param posttitle
     * @return
     */
    public static Intent netPlanWebIntent(Context context, String postUrl, String posttitle){
        Intent intent = new Intent();
        // campaignIntent uses the same postUrl key but targets ForwordCompaignActivity and sends
        // no title.
        intent.setClass(context, ThemeShopV6NetPlanWebActivity.class);
        intent.putExtra("postUrl", postUrl);
        intent.putExtra("postTitle", posttitle);
        return intent;
    }

    /**
     * 主题详情
     * @param context
     * @param themeId
     * @param placeId
     * @return
     */
    public static Intent themeDetailIntent(Context context, String themeId, int placeId) {
        Intent intent = new Intent(context, ThemeShopV6DetailActivity.class);
        // placeId is attached only when positive, so 0 or a negative value leaves the extra
        // absent.
        if(placeId > 0){
            intent.putExtra("placeId", placeId);
        }
        intent.putExtra("themeid", themeId);
        return intent;
    }

    /**
     * 我的主题列表
     * @param context
     * @param categoryTitle
     * @param localKey
     * @return
     */
    public static Intent localThemeListIntent(Context context, String categoryTitle, int localKey) {
        Intent intent = new Intent();
        intent.setClass(context, ThemeShopV6ThemeListActivity.class);
        intent.putExtra("paraObjTitle", categoryTitle);
        intent.putExtra("paraCataEnumCode", 1);
        // Appending "" stores the key as a String, e.g. 7 becomes "7". Android extras are typed,
        // so reading it back as an int would give the default instead.
        intent.putExtra("paraObjLocalKey", localKey + "");
        // setFlags replaces any flags rather than adding them. CLEAR_TOP finishes the activities
        // above an existing instance of the list activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    /**
     * 模块列表
     * @param context
     * @param themeID
     * @param typeName
     * @param id
     * @return
     */
    public static Intent moduleListIntent(Context context, int themeID, String typeName, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ThemeShopV6ModuleListActivity.class);
        intent.putExtra("typeId", themeID);
        intent.putExtra("clientMarker", typeName);
        intent.putExtra("typeName", id);
        intent.putExtra("themeCataEnum", ListType.MODULE_CATAGORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 模块详情
     * @param context
     * @param moduleId
     * @param typeId
     * @param typeName
     * @return
     */
    public static Intent moduleDetailIntent(Context context, int moduleId, int typeId, String typeName) {
        // Uses the same typeId and clientMarker keys as moduleListIntent, plus the int moduleId.
        Intent detailIntent = new Intent().setClass(context, ThemeShopV6ModuleDetailActivity.class);
        detailIntent.putExtra("typeId", typeId);
        detailIntent.putExtra("clientMarker", typeName);
        detailIntent.putExtra("moduleId", moduleId);
        return detailIntent;
    }

    /** 壁纸入口 */
    public static Intent wallpaperIntent(Context context, int tabPageIndex) {
        Intent intent = new Intent(context, WallPaperMain.class);
        // The wallpaper and ringtone builders share the oper=open_main and tab extras; tab is the
        // page index passed in.
        intent.putExtra("oper", "open_main");
        intent.putExtra("tab", tabPageIndex);
        return intent;
    }

    /** 在线铃声 */
    public static Intent onlineRingIntent(Context context, int tabPageIndex){
        Intent intent = new Intent(context, OnLineRingActivity.class);
        intent.putExtra("oper", "open_main");
        intent.putExtra("tab", tabPageIndex);
        return intent;
    }

    /** 活动界面 */
    public static Intent campaignIntent(Context context, String url){
        Intent intent = new Intent(context, ForwordCompaignActivity.class);
        intent.putExtra("postUrl", url);
        return intent;
    }

    /**
     * APP Store 默认首页
     *
     * @param context
     * @return
     */
    public static Intent appStoreHomeIntent(Context context) {
        Intent intent = new Intent().setClass(context,
                AppStoreSwitchActivity.class);
        // The three App Store builders target the same activity and differ only in MYACTION: 0 and
        // 10 come with PAGE 0, and 2 comes with the URL extra.
        intent.putExtra("MYACTION", 0);
        intent.putExtra("PAGE", 0);
        return intent;
    }

    /**
     * APP Store 指定URL
     *
     * @param context
     * @return
     */
    public static Intent appStoreUrlIntent(Context context, String url) {
        Intent intent = new Intent().setClass(context, AppStoreSwitchActivity.class);
        intent.putExtra("MYACTION", 2);
        intent.putExtra("URL", url);
        return intent;
    }

    /**
     * APP Store 应用页
     *
     * @param context
     * @return
     */
    public static Intent appStoreAppsIntent(Context context) {
        Intent intent = new Intent().setClass(context, AppStoreSwitchActivity.class);
        intent.putExtra("MYACTION", 10);
        intent.putExtra("PAGE", 0);
        return intent;
    }

}
