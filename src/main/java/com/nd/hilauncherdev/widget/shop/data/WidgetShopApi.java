/*
 * Fetches widget-shop data over HTTP, turns the JSON replies into WidgetPage, WidgetInfo and
 * CateInfo objects, and uninstalls widgets. Each fetch builds a URL from UrlConfig, reads the body
 * through ShopUtils.getHttpContent as UTF-8, and parses only when the top-level Code is 0,
 * descending into Result and its items array; parsePageInfo and parseWidget handle the per-object
 * work. A null body or any exception during parsing makes the fetch return null, whereas a nonzero
 * Code returns a page or list without parsed items. The methods share no mutable state.
 */
package com.nd.hilauncherdev.widget.shop.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.PageInfo;
import com.nd.hilauncherdev.url.UrlConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetShopApi {

    private static String TAG = "WidgetShopApi";

    /**
     * 获取首页内容
     */
    public static WidgetPage fetchHome(Context context) {
        WidgetPage page = new WidgetPage();
        // The home page uses the plain list URL with only the launcher's own version appended; the
        // category variant adds Cid and paging parameters.
        String url = appendDivideVersion(UrlConfig.widgetListUrl, context);
        String string = ShopUtils.getHttpContent(url, "utf-8");
        ArrayList arrayList = new ArrayList();
        if (string != null) {
            // The list is attached before parsing, so a nonzero Code still yields a page whose
            // items list is empty and whose pageInfo, latestTime and refreshTime are unset.
            page.setItems(arrayList);
            try {
                JsonObjectWrapper root = new JsonObjectWrapper(string);
                if (root.getInt("Code") == 0) {
                    JsonObjectWrapper result = root.getJSONObject("Result");
                    PageInfo pageInfo = parsePageInfo(result);
                    page.setPageInfo(pageInfo);
                    String imgPrefix = result.getString("imgPrefix");
                    page.setLatestTime(result.getString("latestTime"));
                    page.setRefreshTime(result.getInt("refreshTime"));
                    JsonArrayWrapper itemAy = result.getJSONArray("items");
                    for (int i = 0; i < itemAy.length(); i++) {
                        JsonObjectWrapper item = itemAy.getJSONObject(i);
                        // A single malformed item throws out of the loop and, through the outer
                        // catch, discards the whole page; fetchWidgetsByCategory instead skips
                        // such items.
                        arrayList.add(parseWidget(item, imgPrefix));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a missing key or malformed JSON, turns into a null page,
                // so callers must treat null as a failed fetch.
                page = null;
            }
        } else {
            page = null;
        }

        return page;
    }

    /**
     * 获取分类列表
     */
    public static ArrayList fetchCategories() {
        ArrayList items = new ArrayList();
        // Unlike the widget list requests, the category URL gets no DivideVersion parameter.
        String string = ShopUtils.getHttpContent(UrlConfig.widgetUrl, "utf-8");
        if (string != null) {
            try {
                JsonObjectWrapper root = new JsonObjectWrapper(string);
                // A nonzero Code returns the empty list, not null; only a missing body or a parse
                // failure yields null.
                if (root.getInt("Code") == 0) {
                    JsonObjectWrapper result = root.getJSONObject("Result");
                    JsonArrayWrapper itemsAy = result.getJSONArray("items");
                    for (int i = 0; i < itemsAy.length(); i++) {
                        JsonObjectWrapper item = itemsAy.getJSONObject(i);
                        CateInfo cate = new CateInfo();
                        cate.setCateId(item.getString("cateId"));
                        cate.setCateName(item.getString("cateName"));
                        items.add(cate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                items = null;
            }
        } else {
            items = null;
        }
        return items;
    }

    /**
     * 获取category 下的widget列表
     */
    public static WidgetPage fetchWidgetsByCategory(String categoryId, int pageIndex, Context context) {
        WidgetPage page = new WidgetPage();
        // Example: categoryId "12" and pageIndex 2 add "&Cid=12&pageindex=2&pagesize=10" after the
        // DivideVersion parameter; the page size is fixed at 10 and categoryId is inserted without
        // URL encoding.
        String url = appendDivideVersion(UrlConfig.widgetListUrl, context) + "&Cid=" + categoryId + "&pageindex=" + pageIndex + "&pagesize=10";
        String string = ShopUtils.getHttpContent(url, "utf-8");
        ArrayList arrayList = new ArrayList();
        if (string != null) {
            try {
                JsonObjectWrapper root = new JsonObjectWrapper(string);
                if (root.getInt("Code") == 0) {
                    JsonObjectWrapper result = root.getJSONObject("Result");
                    PageInfo pageInfo = parsePageInfo(result);
                    page.setPageInfo(pageInfo);
                    String imgPrefix = result.getString("imgPrefix");
                    page.setLatestTime(result.getString("latestTime"));
                    page.setRefreshTime(result.getInt("refreshTime"));
                    JsonArrayWrapper items = result.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JsonObjectWrapper item = items.getJSONObject(i);
                        try {
                            WidgetInfo widgetInfo = parseWidget(item, imgPrefix);
                            arrayList.add(widgetInfo);
                        } catch (ShopJsonException e) {
                            e.printStackTrace();
                        }
                    }
                    // Items are attached only when Code is 0; otherwise the returned page has null
                    // items.
                    page.setItems(arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                page = null;
            }
        } else {
            page = null;
        }
        return page;
    }

    /**
     * 获取更新信息
     */
    public static WidgetPage fetchUpdates(ArrayList installedWidgets) {
        WidgetPage page = new WidgetPage();
        // Installed identifiers travel as one pipe-joined parameter, e.g. ["a","b"] becomes
        // "&identifier=a|b"; the list must hold only Strings.
        String url = UrlConfig.secondWidgetUrl + "&identifier=" + joinIdentifiers(installedWidgets);
        String string = ShopUtils.getHttpContent(url, "utf-8");
        ArrayList arrayList = new ArrayList();
        if (string != null) {
            try {
                JsonObjectWrapper root = new JsonObjectWrapper(string);
                if (root.getInt("Code") == 0) {
                    JsonObjectWrapper result = root.getJSONObject("Result");
                    JsonArrayWrapper items = result.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JsonObjectWrapper item = items.getJSONObject(i);
                        // Update entries carry only identifier, version and versionCode; resId and
                        // all other fields stay unset.
                        WidgetInfo widgetInfo = new WidgetInfo();
                        widgetInfo.setIdentifier(item.getString("identifier"));
                        widgetInfo.setVersion(item.getString("version"));
                        widgetInfo.setVersionCode(item.getString("versionCode"));
                        arrayList.add(widgetInfo);
                    }
                    page.setItems(arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                page = null;
            }
        } else {
            page = null;
        }

        return page;
    }

    /**
     * The paging fields sit directly on the Result object, beside imgPrefix and items, not in a
     * nested object; a missing key throws ShopJsonException to the caller.
     */
    private static PageInfo parsePageInfo(JsonObjectWrapper pageInfoRoot) throws ShopJsonException {
        PageInfo pageInfo = new PageInfo();
        pageInfo.atLastPage = pageInfoRoot.getBoolean("atLastPage");
        pageInfo.pageIndex = pageInfoRoot.getInt("pageIndex");
        pageInfo.pageSize = pageInfoRoot.getInt("pageSize");
        pageInfo.pageCount = pageInfoRoot.getInt("pageCount");
        pageInfo.recordCount = pageInfoRoot.getInt("recordCount");
        return pageInfo;
    }

    private static WidgetInfo parseWidget(JsonObjectWrapper itemRoot, String imgPrefix) throws ShopJsonException {
        WidgetInfo widgetInfo = new WidgetInfo();

        widgetInfo.setResId(itemRoot.getString("resId"));
        widgetInfo.setName(itemRoot.getString("name"));
        widgetInfo.setName2(itemRoot.getString("name2"));
        // The prefix is joined by plain concatenation, e.g. prefix "p/" and thumb "a.png" give
        // "p/a.png", so the prefix must carry any separator itself.
        widgetInfo.setThumbUrl(imgPrefix + itemRoot.getString("thumb"));
        widgetInfo.setPreviewUrl(imgPrefix + itemRoot.getString("preview"));
        widgetInfo.setIdentifier(itemRoot.getString("identifier"));
        widgetInfo.setPCate(itemRoot.getString("pCate"));
        widgetInfo.setCCate(itemRoot.getString("cCate"));
        widgetInfo.setVersion(itemRoot.getString("version"));
        widgetInfo.setVersionCode(itemRoot.getString("versionCode"));
        widgetInfo.setSize(itemRoot.getString("size"));
        widgetInfo.setDesc(itemRoot.getString("desc"));
        widgetInfo.setMd5(itemRoot.getString("md5"));

        boolean official = itemRoot.getInt("authorType") == 0;
        widgetInfo.setOfficial(official);
        boolean needInstall = itemRoot.getInt("needInstall") != 0;
        widgetInfo.setNeedInstall(needInstall);
        int stype = itemRoot.getInt("widgetType");
        // The numeric widgetType is mapped through ShopTypes.fromValue; the result for an unknown
        // number is decided there.
        ShopTypes widgetType = ShopTypes.fromValue(stype);
        widgetInfo.setWidgetType(widgetType);

        // Preview entries are stored as given, without imgPrefix.
        JsonArrayWrapper previews = itemRoot.getJSONArray("previewList");
        ArrayList list = new ArrayList();
        for (int i = 0; i < previews.length(); i++) {
            list.add(previews.getString(i));
        }
        widgetInfo.setPreviewList(list);

        return widgetInfo;
    }

    /**
     * Joins the list with '|', e.g. ["a","b","c"] gives "a|b|c" and an empty list gives ""; each
     * element is cast to String.
     */
    private static String joinIdentifiers(ArrayList arrayList) {
        String identifiers = "";
        for (Iterator iterator = arrayList.iterator(); iterator.hasNext(); ) {
            String next = (String) iterator.next();
            // The first element is recognised by identifiers still referring to the initial
            // literal; each later element is appended after a separator.
            if (identifiers != "") {
                identifiers += "|" + next;
            } else {
                identifiers = next;
            }
        }
        return identifiers;
    }

    public static String buildWidgetUrl(String widgetId) {
        // Builds the detail URL for one widget identifier from fixed query parameters plus the
        // CuidParams suffix; widgetId is inserted unencoded.
        return "http://shop.example/soft/widget.aspx?action=4&mt=4&tfv=40000&pid=6&identifier=" + widgetId + CuidParams.getCuidParam();
    }

    /**
     * 卸载小插件
     */
    public static void uninstallWidget(Context context, com.nd.hilauncherdev.drawer.widget.WidgetInfo widgetItem) {
        String packName = widgetItem.getPackageName2();
        // A widget that exists as a .jar in the launcher's widget directory is removed in-process;
        // otherwise the package is treated as an installed app and handed to the system
        // uninstaller.
        File wfile = new File(ContextHolder.WIDGET_PACKAGE_DIR + packName + ".jar");
        if (wfile.exists()) {
            FileUtil.deleteFile(ContextHolder.WIDGET_PACKAGE_DIR + packName + ".jar");
            final Intent intent = new Intent("com.nd.android.pandahome2.uninstall_widgets");
            intent.putExtra("pkg", packName);
            // The uninstall broadcast carries the package under the extra "pkg" and is sent before
            // the refresh broadcast below.
            context.sendBroadcast(intent);
            // 刷新小插件列表
            context.sendBroadcast(new Intent("com.nd.android.pandahome2.refresh_widgets"));
        } else {
            Uri uri = Uri.parse("package:" + packName);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            // Starting an activity from a non-Activity context fails without NEW_TASK, and the
            // context passed in here may be one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Wraps a bare package name in a drawer WidgetInfo so the same jar-or-system uninstall path
     * applies.
     */
    public static void uninstallWidgetByPackage(Context context, String packageName) {
        com.nd.hilauncherdev.drawer.widget.WidgetInfo wm = new com.nd.hilauncherdev.drawer.widget.WidgetInfo();
        wm.setPackageName(packageName);
        WidgetShopApi.uninstallWidget(context, wm);
    }

    /**
     * Appends the host app's version name with '&', so url must already contain a query string.
     */
    private static String appendDivideVersion(String url, Context context) {
        return url + "&DivideVersion=" + DeviceUtils.getVersionName(context, context.getPackageName());
    }
}
