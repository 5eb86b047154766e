/*
 * Turns shop links into ShopRequest objects and starts the matching activity. openShopUrl parses a
 * JSON request string. handleShopUrl parses a URL query into a theme detail request, or, when free
 * is "0", hands the parameters to a background ThemeDetailLoader that downloads the theme.
 * dispatchShopRequest acts only on type "4" with module "shoptheme" and chooses by action between
 * theme detail, event plan, web activity, personal center, points wall and a download that
 * re-enters handleShopUrl. Anything else opens the shop main page.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.WebViewUtils;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.menu.personal.icompaign.ForwordCompaignActivity;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.telmemex.android.jifenqiang.JiFenQiangActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ShopUrlRouter {

    /** A shop request: protocol type, version, module, action and its parameters. */
    static final class ShopRequest {
        /**
         * Filled from "mt" in the JSON. Only the value "4" reaches the action switch in
         * dispatchShopRequest.
         */
        String type;
        String version;
        String module;
        String action;
        /**
         * Holds the parameters under the keys dispatchShopRequest reads, such as themeid,
         * autodown, placeid, type, title and posturl.
         */
        final Map<String, String> params = new HashMap<String, String>();
    }

    /**
     * If a ShopJsonException is thrown, the exception is printed and the partly filled request is
     * still returned with the unread fields null. A null type or module sends dispatch to the shop
     * main page.
     */
    private static ShopRequest parseShopRequest(String jsonStr) {
        ShopRequest shopRequest = new ShopRequest();
        try {
            StringBuilder json = new StringBuilder(jsonStr);
            JsonObjectWrapper jsonApi = new JsonObjectWrapper(json.toString());
            shopRequest.type = jsonApi.getString("mt");
            shopRequest.version = jsonApi.getString("version");
            shopRequest.module = jsonApi.getString("module");
            shopRequest.action = jsonApi.getString("action");
            JsonObjectWrapper paramvalue = jsonApi.getJsonObject("paramvalue");
            Iterator<String> iter = paramvalue.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Every "paramvalue" entry is stored as its string form, so non-string values
                // such as numbers are kept as text.
                String value = String.valueOf(paramvalue.get(key));
                shopRequest.params.put(key, value);
            }
        } catch (ShopJsonException e) {
            e.printStackTrace();
        }

        return shopRequest;
    }

    /**
     * 解析JSON格式的请求并进入对应的商店页面
     */
    public static void openShopUrl(Context context, String url) {
        // A null url does nothing and opens no page.
        if (url != null) {
            ShopRequest shopRequest = parseShopRequest(url);
            dispatchShopRequest(context, shopRequest);
        }
    }

    /**
     * 解析url并进入专题商店
     */
    public static void handleShopUrl(Context context, String url) {
        Map<String, String> params = new HashMap<String, String>();
        // Parameter names are lower-cased, values keep their case. For example "?ThemeId=AbC"
        // gives themeid=AbC.
        String lowerThemeUrl = url.trim();
        String paramsString = null;
        // Only the text between the first '?' and any second '?' is used as the query, and a URL
        // without '?' gives no parameters. For example, "x?themeid=5&free=0" gives the query
        // "themeid=5&free=0".
        String[] urlArray = lowerThemeUrl.split("[?]");
        if (lowerThemeUrl.length() > 1) {
            if (urlArray.length > 1 && urlArray[1] != null) {
                paramsString = urlArray[1];
            }
        }

        if (paramsString != null) {
            String[] paramArray = paramsString.split("[&]");
            for (String string : paramArray) {
                // Each pair is split at '='. The name is lower-cased, and the value is only the
                // text up to a second '=', so "a=b=c" gives a=b. A pair without '=' is stored with
                // an empty value.
                String splitOne = string.split("[=]")[0].toLowerCase();
                String splitTwo = string.split("[=]").length > 1 ? string
                        .split("[=]")[1] : "";
                if (splitTwo != "") {
                    params.put(splitOne, splitTwo);
                } else {
                    if (splitOne != "") {
                        params.put(splitOne, "");
                    }
                }
            }
        }
        // Starts as a theme detail request. When free is not "0", module and action parameters can
        // still override it below.
        ShopRequest shopRequest = new ShopRequest();
        shopRequest.type = "4";
        shopRequest.version = "";
        shopRequest.module = "shoptheme";
        shopRequest.action = "detail";

        String freeFlag = params.get("free");
        // 判断是收费主题还是免费主题
        if ("0".equals(freeFlag)) {
            Handler handler = new Handler();
            ThemeDetailLoader runable = new ThemeDetailLoader(params, context,
                    handler);
            ExecutorPools.executeCached(runable);

        } else {
            //Module与Action其实可以不传值的

            String module = params.get("module");
            String action = params.get("action");
            // Module and action are lower-cased so that "DETAIL" matches "detail". themeid,
            // placeid, type, title and posturl keep their case, and autodown is lower-cased.
            if (module != null) {
                shopRequest.module = new StringBuilder(module).toString().toLowerCase();
            }
            if (action != null) {
                shopRequest.action = new StringBuilder(action).toString().toLowerCase();
            }

            String themeId = params.get("themeid");
            if (themeId != null) {
                shopRequest.params.put("themeid", new StringBuilder(themeId)
                        .toString());
            }

            String autodown = params.get("autodown");
            if (autodown != null) {
                shopRequest.params.put("autodown", new StringBuilder(autodown)
                        .toString().toLowerCase());
            }

            String placeId = params.get("placeid");
            if (placeId != null) {
                shopRequest.params.put("placeid",
                        new StringBuilder(placeId).toString());
            }

            // 下面的参数是open activity的参数
            String type = params.get("type");
            if (type != null) {
                shopRequest.params.put("type",
                        new StringBuilder(type).toString());
            }
            // 网页活动标题
            String title = params.get("title");
            if (title != null) {
                shopRequest.params.put("title",
                        new StringBuilder(title).toString());
            }
            // 网页 链接
            String posturl = params.get("posturl");
            if (posturl != null) {
                shopRequest.params.put("posturl",
                        new StringBuilder(posturl).toString());
            }

            dispatchShopRequest(context, shopRequest);
        }
    }

    /**
     * Only a non-null request with type "4" and module "shoptheme" reaches the action switch.
     * Every other request opens ThemeShopV2MainActivity in a new task with
     * intentFromEvenPlanCenter set.
     */
    private static void dispatchShopRequest(Context context, ShopRequest shopRequest) {

        if (shopRequest != null && "4".equals(shopRequest.type)
                && "shoptheme".equals(shopRequest.module)) {
            if ("detail".equals(shopRequest.action)) {// theme_detail
                // 进入某个主题的详情页面
                String themeId = shopRequest.params.get("themeid");
                String autoDownStr = shopRequest.params
                        .get("autodown");
                String placeId = shopRequest.params.get("placeid");
                Intent themeIntent = new Intent(context,
                        ThemeShopV6DetailActivity.class);
                // String.valueOf turns a missing themeid into the text "null".
                themeIntent.putExtra("themeid", new StringBuilder(String.valueOf(themeId))
                        .toString());
                // autodown must be exactly "true". Because handleShopUrl lower-cases that value,
                // "TRUE" in a URL also counts.
                boolean autoDown = "true".equals(new StringBuilder(String.valueOf(autoDownStr))
                        .toString());

                themeIntent.putExtra("baiduInapp", autoDown);

                // An empty or missing placeid adds no extra. Any other value is converted by
                // ShopUtils.toPlaceId.
                if (!StringUtils.isEmpty((CharSequence) placeId)) {
                    themeIntent.putExtra("placeId", ShopUtils.toPlaceId(placeId));
                }
                // NEW_TASK allows starting from a context that is not an activity. CLEAR_TOP
                // removes the activities above an existing detail page in that task.
                themeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(themeIntent);
            } else if ("eventplan".equals(shopRequest.action)) {// 进入活动页面
                String _type = shopRequest.params.get("type");
                // Defaults to 1 when type is missing or not a number. For example, type=abc gives
                // 1 because parseInt throws and the exception is caught.
                int type = 1;
                try {
                    type = Integer.parseInt(_type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String title = shopRequest.params.get("title");
                String posturl = shopRequest.params.get("posturl");
                try {
                    posturl = URLDecoder.decode(posturl, "utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A non-null URL must pass WebViewUtils.isSafeUrl, otherwise nothing opens.
                if (posturl == null || WebViewUtils.isSafeUrl(posturl)) {
                    Intent open = new Intent(context, EventPlanActivity.class);
                    open.putExtra("evenPlanType", type);
                    open.putExtra("evenPlanTitle", title);
                    open.putExtra("evenPlanPostUrl", posturl);
                    context.startActivity(open);
                }
            } else if ("download".equals(shopRequest.action)) {
                String themeId = (String) shopRequest.params.get("themeid");
                String freeFlag = (String) shopRequest.params.get("free");
                StringBuffer query = new StringBuffer();
                query.append("?themeid=").append(themeId);
                query.append("&free=").append(freeFlag);
                // Rebuilds a query like "?themeid=7&free=1" and runs it through handleShopUrl.
                // With free "0" the theme downloads; any other value, such as free=1, opens the
                // detail page for theme 7. A missing value is appended as the text "null".
                handleShopUrl(context, query.toString());
            } else if ("dailynews".equals(shopRequest.action)) {// 进入个人中心页面
                Intent dailynewsIntent = new Intent();
                dailynewsIntent.setClass(context, PersonalCenterActivity.class);
                // SINGLE_TOP reuses a personal center activity that is already on top instead of
                // creating a new one.
                dailynewsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                dailynewsIntent.putExtra("invoke_from_workspace", true);
                context.startActivity(dailynewsIntent);
            } else if ("activity".equals(shopRequest.action)) {// 进入网页活动
                String posturl = shopRequest.params.get("posturl");
                try {
                    posturl = URLDecoder.decode(posturl, "utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (posturl == null || WebViewUtils.isSafeUrl(posturl)) {
                    Intent open = new Intent(context, ForwordCompaignActivity.class);
                    // Uses the same decode step and isSafeUrl rule as the eventplan branch.
                    open.putExtra("postUrl", posturl);
                    context.startActivity(open);
                }
            } else if ("jifenqiang".equals(shopRequest.action)) {// 积分墙
                // A failed start is printed and swallowed.
                try {
                    Intent intent1 = new Intent(context, JiFenQiangActivity.class);
                    context.startActivity(intent1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // An unknown action under the shoptheme module opens the shop main page, the same
                // as a request outside that module.
                Intent intent1 = new Intent(context, ThemeShopV2MainActivity.class);
                intent1.putExtra("intentFromEvenPlanCenter", true);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        } else {
            Intent intent1 = new Intent(context, ThemeShopV2MainActivity.class);
            intent1.putExtra("intentFromEvenPlanCenter", true);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
