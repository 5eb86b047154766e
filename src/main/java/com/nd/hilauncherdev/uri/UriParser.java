/*
 * Turns launcher-specific scheme URIs into screen launches and background actions. openUri sends a
 * string to one of three targets: a view intent for either custom scheme (the service variant goes
 * to startService), a parsed "#Intent" URI, or an http/https view. handleScheme takes an incoming
 * intent, picks the scheme pair by version, and hands it to dispatchUri. dispatchUri strips the
 * scheme prefix and URL-decodes the rest into a JSON object. parseParams maps its keys into
 * UriParams, each act is rate-limited through the shared static requestCounts map, and the act
 * prefix selects either an activity launch with fallback screens or a download or recharge action.
 */
package com.nd.hilauncherdev.uri;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.myphone.myfont.activity.FontMainActivity;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;
import com.nd.hilauncherdev.shop.weixin.OpenURLActivity;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * <p/>
 * Uri解析<br>
 */
public final class UriParser {

    /**
     * Per-act throttle state keyed by the boxed act.hashCode(). Each value is a long[2] of {window
     * start in ms, requests counted in that window}. Two acts with equal hash codes share one
     * entry. The map is only read and written inside dispatchUri.
     */
    private static HashMap requestCounts = new HashMap();

    /**
     * 积分墙的Intent Uri
     */
    public static String jiFenQiangIntentUri = "#Intent;component=com.nd.android.pandahome2/com.telmemex.android.jifenqiang.JiFenQiangActivity;end";

    /**
     * 兼容以前老的scheme
     * */
    public static String normalizeScheme(String value) {

        if (value != null && value.contains("zm91txwd20141231")) {
            if (!value.contains("zm91txwd20141231service")) {
                value = value.replace("zm91txwd20141231", "zm91txwd20141231service");
            }
        }
        return value;
    }

    public static void handleScheme(Intent intent, int schemeVersion) {

        // Version 0 matches the plain scheme and version 1 the service scheme. Any other version
        // is ignored and nothing is dispatched.
        if (schemeVersion == 0) {// 解析旧scheme
            dispatchUri(intent, "zm91txwd20141231", "zm91txwd20141231://");
        } else if (schemeVersion == 1) {// 解析新scheme
            dispatchUri(intent, "zm91txwd20141231service", "zm91txwd20141231service://");
        }

    }

    /**
     * 调度启动时的Uri数据<br>
     * <p/>
     * Parameter
     *
     * @param intent 要解析的Intent<br>
     */
    private static void dispatchUri(Intent intent, String uriScheme, String uriSchemeWithHost) {

        try {

            if (intent == null) {
                return;
            }

            // The scheme must equal uriScheme exactly. With version 0, an intent carrying the
            // service scheme is therefore rejected here, and the reverse holds for version 1.
            if (!uriScheme.equals(intent.getScheme())) {
                return;
            }

            if (intent.getData() == null || StringUtils.isEmpty(intent.getData().getHost())) {
                return;
            }

            String data = intent.getData().toString();
            data = data.replace(uriSchemeWithHost, "");
            // The payload is expected to be a percent-encoded JSON object. For example,
            // "%7B%22act%22%3A%22intent.jifenqiang.main%22%7D" decodes to
            // {"act":"intent.jifenqiang.main"}. A decode or JSON syntax error jumps to the outer
            // catch and nothing is launched.
            data = URLDecoder.decode(data.trim(), "utf-8");

            JSONObject jo = new JSONObject(data);
            UriParams uriParams = parseParams(jo);
            // Without an act the request cannot be routed, so it is dropped before it touches the
            // counter or statistics.
            if (uriParams == null || StringUtils.isEmpty(uriParams.act)) {
                return;
            }

            String act = uriParams.act;
            int actHashCode = act.hashCode();
            // 每个act每小时最多处理一定次数
            if (requestCounts.containsKey(actHashCode)) {
                long[] request = (long[]) requestCounts.get(actHashCode);
                // The window is fixed from its first request and resets once more than 3,600,000
                // ms (one hour) have passed since it started. It does not slide.
                if (System.currentTimeMillis() - request[0] > 1 * 60 * 60 * 1000) {
                    request[0] = System.currentTimeMillis();
                    request[1] = 0;
                }
                // The check runs before the increment. The first request stores 1, and later
                // requests raise the count up to 361. The 362nd request within the same hour sees
                // 361 > 360 and is dropped. This gives 361 handled requests per act per window.
                if (request[1] > 360) {
                    return;
                }
                request[1]++;
            } else {
                long[] request = new long[2];
                request[0] = System.currentTimeMillis();
                request[1] = 1;
                requestCounts.put(actHashCode, request);
            }

            // The statistics event fires only after throttling, so dropped requests are not
            // counted. It is also recorded for acts that match neither the "intent" nor the
            // "action" prefix.
            StatisticsUtil.onEvent(ContextHolder.getContext(), 62000314, act);
            if (act.startsWith("intent")) {

                Intent off = null;

                Context context = ContextHolder.getContext();
                String intentAct = uriParams.act;
                if (intentAct.equals("intent.themeshop.main")) {// 启动市场-首页
                    off = ShopIntentFactory.shopMainIntent(context);
                } else if (intentAct.equals("intent.themeshop.tab")) {// 启动市场-主题、应用、游戏
                    // Integer.valueOf throws on a missing or non-numeric type. The exception
                    // escapes to the outer catch, so this act silently does nothing. Branches that
                    // use parseIntSafe instead fall back to -1.
                    int type = Integer.valueOf(uriParams.type);
                    off = ShopIntentFactory.shopV2Intent(context, type);
                } else if (intentAct.equals("intent.themeshop.theme.tab")) {//启动本地专题详情
                    int type = Integer.valueOf(uriParams.type);//总类
                    // resId is optional here and carries the second-level tab. For example, type
                    // "3" with resId "1" opens view 3 with child tab 1. A missing resId gives -1,
                    // and the child extra is then omitted.
                    int tabIndex = StringUtils.isEmpty(uriParams.resId) ? -1 : Integer.valueOf(uriParams.resId);//第2级放入tab_indedx
                    off = new Intent(context, ThemeShopV2MainActivity.class);
                    off.putExtra("init_showView_Id", type);
                    if (tabIndex >= 0) {
                        off.putExtra("init_childView_Id", tabIndex);//加入tab index
                    }
                } else if (intentAct.equals("intent.themeshop.theme.type")) {// 启动市场-本地单主题介绍
                    off = ShopIntentFactory.localThemeListIntent(context,
                            uriParams.name, Integer.valueOf(uriParams.resId));
                } else if (intentAct.equals("intent.themeshop.theme.detail")) {// 启动市场-单主题详情
                    // placeId is optional. It is -1 when empty or unparseable, and resId is passed
                    // through as a string without parsing.
                    off = ShopIntentFactory.themeDetailIntent(context,
                            uriParams.resId, StringUtils.isEmpty(uriParams.placeId) ? -1 : parseIntSafe(uriParams.placeId));
                } else if (intentAct.equals("intent.themeshop.theme.topic")) {// 启动市场-专题主题(获取json数据)
                    off = ShopIntentFactory.themeListIntent(context,
                            uriParams.name, Integer.valueOf(uriParams.resId));
                } else if (intentAct.equals("intent.themeshop.theme.topicweb")) {// 启动市场-专题主题(获取web数据)
                    off = ShopIntentFactory.netPlanWebIntent(context,
                            uriParams.url, uriParams.name);
                } else if (intentAct.equals("intent.themeshop.theme.topicold")) {// 老版本专题
                    int evenPlanType = parseIntSafe(uriParams.type);
                    String evenPlanTitle = uriParams.name;
                    String evenPlanPostUrl = uriParams.url;

                    off = new Intent(context, EventPlanActivity.class);
                    // A missing or invalid type comes back from parseIntSafe as -1, and any
                    // negative value is replaced by 1.
                    off.putExtra("evenPlanType", evenPlanType < 0 ? 1 : evenPlanType);
                    off.putExtra("evenPlanTitle", evenPlanTitle);
                    off.putExtra("evenPlanPostUrl", evenPlanPostUrl);

                } else if (intentAct.equals("intent.themeshop.module.main")) {// 启动市场-模块类列表
                    // resId 是tab分类id
                    off = ShopIntentFactory.moduleListIntent(context,
                            Integer.valueOf(uriParams.resId), uriParams.localType, uriParams.name);
                } else if (intentAct.equals("intent.themeshop.module.detail")) {// 启动市场-模块类详情
                    off = ShopIntentFactory.moduleDetailIntent(context,
                            Integer.valueOf(uriParams.resId), Integer.valueOf(uriParams.type), uriParams.localType);
                } else if (intentAct.equals("intent.themeshop.wallpaper.tab")) {// 启动市场-壁纸
                    int tabPageIndex = parseIntSafe(uriParams.type);
                    off = ShopIntentFactory.wallpaperIntent(context, tabPageIndex);
                } else if (intentAct.equals("intent.themeshop.wallpaper.type")) {// 启动市场-壁纸分类
                    String cateUrl = uriParams.url;
                    String cateName = uriParams.name;
                    off = new Intent(context, WallPaperMain.class);
                    off.putExtra("oper", "open_cate");
                    off.putExtra("cateUrl", cateUrl);
                    off.putExtra("cateTitle", cateName);
                } else if (intentAct.equals("intent.themeshop.wallpaper.detail")) {// 启动市场-单个壁纸在线预览
                    String imgUrl = uriParams.url;
                    off = new Intent(context, WallPaperMain.class);
                    off.putExtra("oper", "open_online_preview");
                    off.putExtra("imgUrl", imgUrl);
                } else if (intentAct.equals("intent.themeshop.wallpaper.detaillocal")) {// 启动市场-单个壁纸本地预览
                    String imgPath = uriParams.localUrl;
                    off = new Intent(context, WallPaperMain.class);
                    off.putExtra("oper", "open_local_preview");
                    off.putExtra("imgPath", imgPath);
                } else if (intentAct.equals("intent.themeshop.ring.tab")) {// 启动市场-铃声
                    int tabPageIndex = parseIntSafe(uriParams.type);
                    off = ShopIntentFactory.onlineRingIntent(context, tabPageIndex);
                } else if (intentAct.equals("intent.themeshop.ring.type")) {// 启动市场-铃声分类
                    String cateUrl = uriParams.url;
                    String cateName = uriParams.name;
                    off = new Intent(context, OnLineRingActivity.class);
                    off.putExtra("oper", "open_cate");
                    off.putExtra("cateUrl", cateUrl);
                    off.putExtra("cateTitle", cateName);
                } else if (intentAct.equals("intent.themeshop.font.tab")) {
                    int tabPageIndex = parseIntSafe(uriParams.type);//表示跳转的页签
                    off = new Intent(context, FontMainActivity.class);
                    off.putExtra("oper", "open_main");
                    off.putExtra("tab", tabPageIndex);
                } else if (intentAct.equals("intent.themeshop.font.detail")) {
                    // Long.valueOf requires a numeric resId; otherwise the outer catch aborts the
                    // request. The remaining fields come from the extras map, so absent keys yield
                    // whatever UriParams.getExtra returns for them.
                    long fontResId = Long.valueOf(uriParams.resId);
                    String fontResName = uriParams.name;
                    String fontSize = uriParams.getExtra("size");
                    String fontDesc = uriParams.getExtra("desc");
                    // Only the exact value "1" marks the font free. A missing or non-numeric
                    // isFree parses to -1, which means not free.
                    boolean fontFree = parseIntSafe(uriParams.getExtra("isFree")) == 1;
                    String fontPrice = uriParams.getExtra("price");
                    String fontMd5 = uriParams.getExtra("md5");
                    String fontAuthor = uriParams.getExtra("author");
                    String fontPreviewUrl = uriParams.url;
                    String fontPostersUrl = uriParams.getExtra("postUrl");
                    String fontPara = uriParams.getExtra("fontParam");
                    off = new Intent(context, FontMainActivity.class);
                    off.putExtra("oper", "open_online_detail");
                    off.putExtra("fontResId", fontResId);
                    off.putExtra("fontResName", fontResName);
                    off.putExtra("fontSize", fontSize);
                    off.putExtra("fontDesc", fontDesc);
                    off.putExtra("fontFree", fontFree);
                    off.putExtra("fontPrice", fontPrice);
                    off.putExtra("fontMd5", fontMd5);
                    off.putExtra("fontAuthor", fontAuthor);
                    off.putExtra("fontPreviewUrl", fontPreviewUrl);
                    off.putExtra("fontPostersUrl", fontPostersUrl);
                    off.putExtra("fontPara", fontPara);
                } else if (intentAct.equals("intent.themeshop.font.detaillocal")) {
                    String fontName = uriParams.name;
                    off = new Intent(context, FontMainActivity.class);
                    off.putExtra("oper", "open_local_detail");
                    off.putExtra("fontName", fontName);
                } else if (intentAct.equals("intent.dailynews.main")) {// 启动最新资讯
                    off = new Intent(context, PersonalCenterActivity.class);
                    // SINGLE_TOP, together with the NEW_TASK added at launch, lets an existing top
                    // instance receive the intent instead of a new one being stacked.
                    off.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    off.putExtra("invoke_from_workspace", true);
                } else if (intentAct.equals("intent.dailynews.compaign")) {// 启动活动主题
                    off = ShopIntentFactory.campaignIntent(context, uriParams.url);
                } else if (intentAct.equals("intent.jifenqiang.main")) {// 启动积分墙
                    off = new Intent(context, JiFenQiangActivity.class);
                } else if (intentAct.equals("intent.appcenter.main")) { // 启动应用
                    off = ShopIntentFactory.appStoreHomeIntent(context);
                } else if (intentAct.equals("intent.appcenter.type")) { // 启动应用
                    off = ShopIntentFactory.appStoreUrlIntent(context, uriParams.url);
                } else if (intentAct.equals("intent.appcenter.detail")) { // 启动应用
                    String appId = uriParams.resId;
                    off = new Intent().setClass(context, AppStoreSwitchActivity.class);
                    off.putExtra("MYACTION", 1);
                    off.putExtra("IDENTIFIER", appId);
                } else if (intentAct.equals("intent.gamecenter.main")) { // 启动游戏
                    off = ShopIntentFactory.appStoreAppsIntent(context);
                } else if (intentAct.equals("intent.gamecenter.type")) { // 启动游戏
                  off = ShopIntentFactory.appStoreUrlIntent(context, uriParams.url);
                } else if (intentAct.equals("intent.gamecenter.detail")) { // 启动游戏
                    String gameId = uriParams.resId;
                    off = new Intent().setClass(context, AppStoreSwitchActivity.class);
                    off.putExtra("MYACTION", 11);
                    off.putExtra("IDENTIFIER", gameId);
                }

                // Acts that start with "intent" but match no branch leave off null and are skipped
                // without an error.
                if (off != null) {
                    try {
                        // NEW_TASK is needed because the holder context may not be an Activity.
                        off.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(off);
                    } catch (ActivityNotFoundException e) {
                        try {//未找到对应页面，降级到二级页面
                            // Fallback order matters because matching uses contains(). Any
                            // "intent.themeshop.theme..." act goes to the shop home, and the
                            // module, wallpaper, ring and font acts go to shopV2Intent with type
                            // 2. Of the rest, "hotmarket" acts get no remapping, while appcenter,
                            // gamecenter and other themeshop acts go to their home screens. When
                            // no branch assigns, off keeps its current value.
                            if (intentAct.contains("intent.themeshop.theme")) {// 主题分类-》降级到市场
                                off = ShopIntentFactory.shopMainIntent(context);
                            } else if (intentAct.contains("intent.themeshop.module") ||
                                    intentAct.contains("intent.themeshop.wallpaper") ||
                                    intentAct.contains("intent.themeshop.ring") ||
                                    intentAct.contains("intent.themeshop.font")) {// 模块类-》降级到全品类
                                off = ShopIntentFactory.shopV2Intent(context, 2);
                            } else if (!intentAct.contains("intent.hotmarket")) {// 热门推荐类不降级
                                if (intentAct.contains("intent.appcenter")) {
                                    off = ShopIntentFactory.appStoreHomeIntent(context);
                                } else if (intentAct.contains("intent.gamecenter")) {
                                    off = ShopIntentFactory.appStoreAppsIntent(context);
                                } else if (intentAct.contains("intent.themeshop")) {
                                    off = ShopIntentFactory.shopMainIntent(context);
                                }
                            }
                            if(off == null){
                                return;
                            }
                            off.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(off);
                        } catch (Exception e1) {
                            // A failure of the fallback launch is only logged. The original
                            // ActivityNotFoundException is logged just after, with off naming
                            // whichever intent was tried last.
                            Log.e("UriParser", e1.toString());
                        }
                        Log.e("UriParser", "Unable to launcher intent=" + off, e);
                    } catch (Exception e) {
                        Log.e("UriParser", e.toString());
                    }
                }
            } else if (act.startsWith("action")) {

                Context context = ContextHolder.getContext();
                String actionAct = uriParams.act;
                if (actionAct.equals("action.themeshop.theme.download")) {// 下载主题
                    String resId = uriParams.resId;
                    int placeId = StringUtils.isEmpty(uriParams.placeId) ? -1 : parseIntSafe(uriParams.placeId);
                    // The download runs as a ThemeDownloadTask submitted to the cached executor,
                    // so this method returns without waiting for it.
                    ExecutorPools.executeCached(new ThemeDownloadTask(context, resId, placeId));
                } else if (actionAct.equals("action.themeshop.module.download")) {// 下载模块
                    // resId and type are both mandatory integers here. Either failing to parse
                    // aborts the action through the outer catch, whereas placeId tolerates absence
                    // as -1.
                    int resId = Integer.valueOf(uriParams.resId);
                    int lmtype = Integer.valueOf(uriParams.type);
                    String cate = uriParams.localType;
                    int placeId = StringUtils.isEmpty(uriParams.placeId) ? -1 : parseIntSafe(uriParams.placeId);
                    ExecutorPools.executeCached(new ModuleDownloadTask(context, lmtype, resId, placeId, cate));
                } else if (actionAct.equals("action.themeshop.recharge")) {// 启动主题充值
                    Context activityContext = ContextHolder.getContext();
                    Intent rechargeIntent = new Intent(activityContext, OpenURLActivity.class);
                    rechargeIntent.putExtra("themeShopRechargeAction", true);
                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityContext.startActivity(rechargeIntent);
                } else if (actionAct.equals("action.downloadmanager.main")) {// 下载资源
                    // type must be numeric. The save location, icon path and package name are read
                    // from the extras map, because parseParams has no dedicated fields for them.
                    UriDownloadStarter.startDownload(
                            Integer.valueOf(uriParams.type),
                            uriParams.url, uriParams.name,
                            uriParams.getExtra("savedDir"),
                            uriParams.getExtra("savedName"),
                            uriParams.getExtra("iconPath"),
                            uriParams.getExtra("pkgName"),
                            StringUtils.isEmpty(uriParams.placeId) ? -1 : parseIntSafe(uriParams.placeId));
                }
            }
        } catch (Exception e) {
            // Any parse, number-format or launch failure ends here. The throttle counter has
            // already been incremented by the time most of these failures can occur.
            e.printStackTrace();
        }
    }

    //-----------默认允许打开http链接----------------
    public static boolean openUriDefault(String uri) {

        // The false flag leaves http/https links enabled, so they are opened as view intents.
        return openUri(uri, false);
    }

    /**
     * 执行带有Launcher共有协议头的Uri
     *
     * @param uri       要启动的Uri
     * @param browerOpt 为true时不处理http/https链接
     * @return 是否已启动
     */
    public static boolean openUri(String uri, boolean browerOpt) {

        boolean isOpen = false;
        // Null or empty input returns false without touching the context.
        if (StringUtils.isEmpty(uri)) {
            return isOpen;
        }

        Intent intent = null;

        Context context = ContextHolder.getContext();
        try {
            // The two prefixes cannot both match. After "1231" the service form continues with
            // 's', while the plain form continues with ':'.
            boolean asService = uri.startsWith("zm91txwd20141231service://");
            if (uri.startsWith("zm91txwd20141231://") || asService) {// 是否为 Launcher的自定义协议
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
            } else if (uri.startsWith("#Intent")) {// 是否为系统特殊协议
                // The "#Intent;...;end" form, like jiFenQiangIntentUri, is parsed by
                // Intent.parseUri with no flags. A malformed string throws into the catch and
                // false is returned.
                intent = Intent.parseUri(uri, 0);
                if (uri.toString().contains("com.telmemex.android.jifenqiang.JiFenQiangActivity")) {
                    StatisticsUtil.onEvent(context, 63301706);
                }
            } else if ((uri.startsWith("http://") || uri.startsWith("https://")) && !browerOpt) {// 是否是http的连接，放在Launcher内部打开
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            }

            if (intent != null) {
                // asService is only true for the service scheme, so "#Intent" and http intents
                // always go through ActivityLauncher.
                if (asService) {
                    context.startService(intent);
                } else {
                    ActivityLauncher.launchActivity(context, intent);
                }
                // The return value means the launch call completed without an exception, not that
                // a target handled the intent.
                isOpen = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOpen;
    }

    /**
     * Copies each JSON key into a UriParams field, keeping values as strings. Any exception
     * discards the partial result and returns null, which dispatchUri treats as nothing to do.
     */
    private static UriParams parseParams(JSONObject jo) {

        UriParams params = null;
        try {

            params = new UriParams();

            Iterator i = jo.keys();
            String key;
            String value;
            while (i.hasNext()) {

                key = (String) i.next();
                // getString converts numbers and booleans to their string form, so {"type":3}
                // yields "3".
                value = jo.getString(key);

                // Keys match by prefix, not by equality, so "actX" also fills act and "typeId"
                // fills type. The test order matters: "localType" and "localUrl" are checked only
                // after "type" and "url", which they do not start with. When two keys map to one
                // field, whichever the iterator yields last wins.
                if (key.startsWith("act")) {
                    params.act = value;
                } else if (key.startsWith("type")) {
                    params.type = value;
                } else if (key.startsWith("localType")) {
                    params.localType = value;
                } else if (key.startsWith("name")) {
                    params.name = value;
                } else if (key.startsWith("resId")) {
                    params.resId = value;
                } else if (key.startsWith("placeId")) {
                    params.placeId = value;
                } else if (key.startsWith("url")) {
                    params.url = value;
                } else if (key.startsWith("localUrl")) {
                    params.localUrl = value;
                } else {
                    // Keys matching no known prefix are kept as extras, which is where fields such
                    // as "size", "md5" and "savedDir" are read from later.
                    params.putExtra(key, value);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    /**
     * Returns -1 for null, empty or non-numeric input instead of throwing. Callers therefore treat
     * -1 as absent, and a literal "-1" cannot be told apart from a missing value.
     */
    private static int parseIntSafe(String src) {
        int result = -1;
        try {
            result = Integer.parseInt(src);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
