/*
 * Talks to the theme shop's comment and resource servers. It builds request URLs or form bodies,
 * sends them through postForm or ShopUtils.fetchUrl, and turns the JSON replies into ApiResult,
 * ItemListHolder or plain values. Comment calls go to the base from buildCommentUrl and resource
 * calls to the base from buildResourceUrl, and ShopUtils.isDomesticVersion picks the base in each
 * case; theme lists use the URL the caller passes. appendCommonParams adds the shared device and
 * session query fields to resource and theme URLs. The fetching methods catch and print network
 * and parse errors instead of throwing them, and return a result object or a default value.
 */
package com.nd.hilauncherdev.shop.api;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.core.session.SessionManager;
import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.kitset.Md5Hasher;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;
import com.nd.hilauncherdev.shop.model.ClientInfo;
import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;
import com.nd.hilauncherdev.shop.shop3.bean.ItemListHolder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ShopDataApi {
    public static final String TAG = ShopDataApi.class.getSimpleName();

    /**
     * Posts a comment with act 201, reading the ClientInfo getters as the request needs:
     * getChannel is sent as SID, getAppName as SACCOUNT, getExtraInfo as Content and getPartnerId
     * as Score. A null reply marks the result failed with an empty list. A reply that cannot be
     * parsed is only printed, and the result keeps code 0 and a null msg.
     */
    public static ApiResult submitComment(String clientInfostr, ClientInfo clientInfo) {
        ArrayList<NameValuePair> namevaluepairs = new ArrayList<NameValuePair>();

        String sid = clientInfo.getChannel();
        String username = clientInfo.getUserName();
        String sAccount = clientInfo.getAppName();
        // uinSign is the MD5 of SID, SACCOUNT and a fixed suffix, joined with no separator.
        String sign = Md5Hasher.md5(sid + sAccount + "<comment-sign-salt>");

        namevaluepairs.add(new BasicNameValuePair("act", "201"));
        namevaluepairs.add(new BasicNameValuePair("ResourceType", "2"));
        namevaluepairs.add(new BasicNameValuePair("ResourceID", clientInfostr));
        namevaluepairs.add(new BasicNameValuePair("SID", sid));
        namevaluepairs.add(new BasicNameValuePair("UserName", username));
        namevaluepairs.add(new BasicNameValuePair("SACCOUNT", sAccount));
        // Appending an empty string sends a null extra info as the text null instead of a null
        // value.
        namevaluepairs.add(new BasicNameValuePair("Content", clientInfo.getExtraInfo() + ""));
        namevaluepairs.add(new BasicNameValuePair("Score", clientInfo.getPartnerId()));
        namevaluepairs.add(new BasicNameValuePair("PlatformID", "4"));
        namevaluepairs.add(new BasicNameValuePair("uinSign", sign));
        namevaluepairs.add(new BasicNameValuePair("Format", "json"));

        ApiResult apiResult = new ApiResult();
        String string = postForm(buildCommentUrl("/Service/GetData.aspx"), namevaluepairs, "utf-8");
        if (string == null) {
            apiResult.markFailed();
            apiResult.setList(new ArrayList());
        } else {
            try {
                // code and dtls are read from the nested result object, not from the top level.
                JsonObjectWrapper result = new JsonObjectWrapper(string).getObject("result");
                int code = result.getInt("code");
                String msg = result.getString("dtls");
                apiResult.setCode(code);
                apiResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apiResult;
    }

    /**
     * Fetches the first page of comments, count per page, with Order 2, and maps each list entry
     * onto a ClientInfo. The list is attached before the fetch, so a null reply or a parse error
     * returns an empty or partly filled list, and the result is never marked failed. An entry that
     * throws stops the loop, and the entries before it are kept.
     */
    public static ApiResult getComments(String clientInfoStr, int count) {
        ApiResult apiResult = new ApiResult();
        ArrayList listBlock = new ArrayList<ClientInfo>();
        apiResult.setList(listBlock);
        StringBuffer sb = new StringBuffer(buildCommentUrl("/Service/GetComment.aspx"));
        ShopApi.appendQueryParam(sb, "ResourceType", "2");
        ShopApi.appendQueryParam(sb, "ResourceID", clientInfoStr);
        ShopApi.appendQueryParam(sb, "PageSize", count + "");
        ShopApi.appendQueryParam(sb, "getEditor", "1");
        ShopApi.appendQueryParam(sb, "SID", HttpRequest.getInstance().sid);
        ShopApi.appendQueryParam(sb, "PageIndex", 1 + "");
        ShopApi.appendQueryParam(sb, "Order", 2 + "");
        ShopApi.appendQueryParam(sb, "Format", "json");
        String resString = ShopUtils.fetchUrl(sb.toString());
        if (resString != null) {
            try {
                JsonObjectWrapper result = new JsonObjectWrapper(resString);
                PageInfo pageInfo = new PageInfo();
                // Both recordCount and totalCount take the server's t field.
                pageInfo.recordCount = pageInfo.totalCount = result.optInt("t");
                pageInfo.pageSize = result.optInt("ps");
                pageInfo.pageIndex = result.optInt("cp");
                pageInfo.pageCount = result.optInt("tp");
                apiResult.setPageInfo(pageInfo);

                JsonArrayWrapper list = result.getArray("list");
                for (int i = 0; i < list.size(); i++) {
                    JsonObjectWrapper item = list.get(i);
                    ClientInfo clientInfo = new ClientInfo();
                    clientInfo.setUserCode(item.getInt("i") + "");
                    clientInfo.setUserName(item.getString("un"));
                    clientInfo.setExtraInfo(item.getString("p"));
                    clientInfo.setSessionKey(item.getString("data"));
                    clientInfo.setPartnerId(item.getInt("s") + "");
                    clientInfo.setChannel(item.getString("ui"));
                    clientInfo.setExtra(item.getString("fc"));
                    listBlock.add(clientInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apiResult;
    }

    /**
     * These bases end without a slash, so comment URIs start with one, e.g.
     * /Service/GetComment.aspx goes directly after the host.
     */
    private static String buildCommentUrl(String uri) {
        String urlBase;
        if (ShopUtils.isDomesticVersion()) {
            urlBase = "http://comment.domestic.example";
        } else {
            urlBase = "http://comment.overseas.example";
        }
        return urlBase + uri;
    }

    /**
     * Asks the comment server (act 203) for a resource's average score. It returns 4 when the post
     * yields nothing, when the reply cannot be parsed, and when the server reports 0; e.g. avg 3
     * returns 3 and avg 0 returns 4.
     */
    public static int getAverageScore(String clientInfoStr) {
        ArrayList<NameValuePair> namevaluepairs = new ArrayList<NameValuePair>();
        namevaluepairs.add(new BasicNameValuePair("act", "203"));
        namevaluepairs.add(new BasicNameValuePair("ResourceType", "2"));
        namevaluepairs.add(new BasicNameValuePair("ResourceID", clientInfoStr));
        namevaluepairs.add(new BasicNameValuePair("PlatformID", "4"));
        namevaluepairs.add(new BasicNameValuePair("Format", "json"));
        String string = postForm(buildCommentUrl("/Service/GetData.aspx"), namevaluepairs, "utf-8");
        if (string != null) {
            try {
                // avg is read from the top-level object, unlike the nested result in
                // submitComment.
                JsonObjectWrapper result = new JsonObjectWrapper(string);
                int avg = result.getInt("avg");
                return avg == 0 ? 4 : avg;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 4;
    }

    /**
     * Sends the pairs as a URL-encoded form body in the given charset and returns the body text
     * only for an HTTP 200 reply. Any other status, and any I/O or encoding error, is printed and
     * gives null.
     */
    private static String postForm(String url, ArrayList<NameValuePair> nameValuePairs, String charset) {
        url = HttpRequest.buildUrl(url); // the server that launcher.server names; with none, nothing is sent
        if (url == null)
            return null;
        HttpPost httpPost = new HttpPost(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, charset));
            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(response.getEntity());
            } else {
                System.out.println("Error Response" + response.getStatusLine().toString());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each call creates its own DefaultHttpClient, so its connections are shut down here
            // whether the request succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
        return null;

    }

    /**
     * Unlike the comment bases, these end with a slash, so callers pass URIs without a leading
     * one, e.g. android/getdata.aspx.
     */
    private static String buildResourceUrl(String uri) {
        String urlBase;
        if (ShopUtils.isDomesticVersion()) {
            urlBase = "http://portal.domestic.example/";
        } else {
            urlBase = "http://portal.overseas.example/";
        }
        return urlBase + uri;
    }

    /**
     * Looks up apps and widgets for the ids string (action 4) and stores the server's Code and
     * Msg. On Code 0 it fills the list with apps first, then widgets, then the caller's
     * relativeAppInfos. Every entry is pushed into ThemeAppCache, and ids is mapped to the joined
     * package names. The list is attached before the fetch, so a null reply, a non-zero Code or a
     * parse error returns an empty or partly filled list without marking failure.
     */
    public static ApiResult loadResourceList(Context context, String ids, ArrayList relativeAppInfos) {
        ApiResult apiResult = new ApiResult();
        ArrayList<AppInfo> listBlock = new ArrayList<AppInfo>();
        apiResult.setList(listBlock);
        StringBuffer sb = new StringBuffer(buildResourceUrl("android/getdata.aspx"));
        appendCommonParams(context, sb);
        ShopApi.appendQueryParam(sb, "action", "4");
        ShopApi.appendQueryParam(sb, "resid", ids);
        String resString = ShopUtils.fetchUrl(sb.toString());
        if (resString != null) {
            try {
                JsonObjectWrapper jsonResult = new JsonObjectWrapper(resString);
                int retCode = jsonResult.getInt("Code");
                String retMsg = jsonResult.getString("Msg");
                apiResult.setCode(retCode);
                apiResult.setMsg(retMsg);
                if (retCode == 0) {
                    JsonObjectWrapper result = jsonResult.getObject("Result");
                    JsonArrayWrapper list = result.getArray("apps");
                    for (int i = 0; i < list.size(); i++) {
                        JsonObjectWrapper item = list.get(i);
                        listBlock.add(parseAppInfo(item));
                    }

                    JsonArrayWrapper widgetList = result.getArray("widgets");
                    for (int i = 0; i < widgetList.size(); i++) {
                        JsonObjectWrapper widget = widgetList.get(i);
                        listBlock.add(parseAppInfo(widget));
                    }

                    apiResult.setList(listBlock);

                    if (relativeAppInfos != null) {
                        // The loop below casts every list entry to AppInfo, so relativeAppInfos
                        // must hold only AppInfo instances; any other element throws there and is
                        // caught below.
                        listBlock.addAll(relativeAppInfos);
                    }

                    // Joins package names with a vertical bar and no trailing one, e.g. a, b and c
                    // give a|b|c. With an empty list the string stays empty and no mapping is
                    // stored.
                    String appIds = "";
                    for (int i = 0; i < listBlock.size(); i++) {
                        AppInfo appInfo = listBlock.get(i);
                        ThemeAppCache.getInstance().addOrUpdateApp(appInfo);
                        if (i != listBlock.size() - 1) {
                            appIds += appInfo.getPackageName() + "|";
                        } else {
                            appIds += appInfo.getPackageName();
                        }
                    }
                    if (!"".equals(appIds)) {
                        ThemeAppCache.getInstance().addIdMapping(ids, appIds);
                    }
                } else {
                    Log.e(TAG, "result = " + retCode + " " + retMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apiResult;
    }

    /**
     * Builds an AppInfo from one app or widget entry. Both the key and the file name join the
     * package identifier and versionCode, e.g. com.x and 12 give key com.x12 and file com.x12.apk
     * inside DownloadPaths.DOWNLOAD_DIR. A ShopJsonException from any field read propagates to the
     * caller's catch and ends parsing early.
     */
    private static AppInfo parseAppInfo(JsonObjectWrapper item) throws ShopJsonException {
        AppInfo appInfo = new AppInfo();
        appInfo.setKey(item.getString("identifer") + item.getString("versionCode"));
        appInfo.setApkUrl(item.getString("apkdownurl"));
        appInfo.setName(item.getString("name"));
        appInfo.setSize(item.getString("size"));
        appInfo.setPackageName(item.getString("identifer"));
        appInfo.setVersionCode(item.getString("versionCode"));
        appInfo.setVersionName(item.getString("versionName"));
        appInfo.setIconUrl(item.getString("iconUrl"));
        appInfo.setFileName(appInfo.getPackageName() + appInfo.getVersionCode() + ".apk");
        appInfo.setFilePath(new File(DownloadPaths.DOWNLOAD_DIR, appInfo.getFileName()).getAbsolutePath());
        appInfo.setDetailUrl(item.getString("detailurl"));
        appInfo.setFuncId(item.getInt("funcId"));
        appInfo.setDescription(item.getString("desc"));
        appInfo.setType(item.getInt("type"));
        return appInfo;
    }

    /**
     * Builds a detail URL for one package without fetching it. The URL carries the common params,
     * act 4, the ids, a signature, and whether the package is installed locally.
     */
    public static String buildSoftDetailUrl(Context context, String channelId, String packageName, String funcId) {
        StringBuffer sb = new StringBuffer(buildResourceUrl("soft/chlsoft.aspx"));
        appendCommonParams(context, sb);
        ShopApi.appendQueryParam(sb, "act", "4");
        ShopApi.appendQueryParam(sb, "resId", channelId + "");
        ShopApi.appendQueryParam(sb, "identifier", packageName + "");
        ShopApi.appendQueryParam(sb, "activityId", funcId + "");

        String imsi = DeviceUtils.getImsi(context);
        imsi = imsi == null ? "" : imsi;
        String imei = DeviceUtils.getImei(context);
        imei = imei == null ? "" : imei;
        // ts is a random index into PayHelper.signKeys. The index is sent as ts, while the chosen
        // key only enters the hash.
        int ts = PayHelper.randomIndex();
        String signKey = PayHelper.signKeys[ts];
        // A null IMEI or IMSI was replaced by an empty string above, so it adds nothing to the
        // signed text.
        String sign = Md5Hasher.md5(packageName + channelId + imei + imsi + ts + signKey);
        ShopApi.appendQueryParam(sb, "ts", ts + "");
        ShopApi.appendQueryParam(sb, "sign", sign);

        // Installed is 1 or 0, taken from the local install state when the URL is built.
        ShopApi.appendQueryParam(sb, "Installed", PackageUtil.isPackageInstalled(context, packageName + "") ? "1" : "0");
        return sb.toString();
    }

    /**
     * Sends an act 5 request for a package and returns the reply from ShopUtils.fetchUrl unparsed,
     * so the caller must be ready for null.
     */
    public static String requestSoftAction(Context context, String channelId, String packageName, String funcId) {
        StringBuffer sb = new StringBuffer(buildResourceUrl("soft/chlsoft.aspx"));

        appendCommonParams(context, sb);
        ShopApi.appendQueryParam(sb, "act", "5");
        ShopApi.appendQueryParam(sb, "Ss", "3");
        ShopApi.appendQueryParam(sb, "resId", channelId + "");
        ShopApi.appendQueryParam(sb, "identifier", packageName + "");
        ShopApi.appendQueryParam(sb, "activityId", funcId + "");
        // the full URL carries device ids and the session id, so only the resource is logged
        Log.d("ThemeAppPackageBroadcast", "resId=" + channelId + " identifier=" + packageName);
        String resString = ShopUtils.fetchUrl(sb.toString());
        // Concatenating with an empty string lets a null reply be logged as the text null.
        Log.d("ThemeAppPackageBroadcast", resString + "");
        return resString;
    }

    /**
     * Appends the shared device, session and channel fields to sb in a fixed order. If either
     * argument is null, sb is left unchanged, so the request goes out without these fields.
     */
    public static void appendCommonParams(Context context, StringBuffer sb) {
        if (sb == null || context == null) {
            return;
        }

        // A missing IMSI or IMEI is sent as an empty value instead of being left out.
        String imsi = DeviceUtils.getImsi(context);
        imsi = imsi == null ? "" : imsi;
        String imei = DeviceUtils.getImei(context);
        imei = imei == null ? "" : imei;
        String sessionId = SessionManager.getSessionId();

        ShopApi.appendQueryParam(sb, "ProtocolVersion", HttpRequest.PROTOCOL_VERSION);
        ShopApi.appendQueryParam(sb, "mt", "4");
        ShopApi.appendQueryParam(sb, "tfv", "40000");
        ShopApi.appendQueryParam(sb, "imei", imei);
        ShopApi.appendQueryParam(sb, "imsi", imsi);
        ShopApi.appendQueryParam(sb, "sessionid", sessionId);
        ShopApi.appendQueryParam(sb, "projectoption", "1900");
        ShopApi.appendQueryParam(sb, "DivideVersion", String.valueOf(DeviceUtils.getPackageVersion(context, context.getPackageName())));
        ShopApi.appendQueryParam(sb, "supfirm", DeviceUtils.getSupplier());
        ShopApi.appendQueryParam(sb, "nt", DeviceUtils.getNetworkType(context));
        ShopApi.appendQueryParam(sb, "chl", ChannelUtil.getChannel(context));
    }

    /**
     * Fetches one page of themes from a caller-supplied URL and fills an ItemListHolder. A null
     * reply, a non-zero Code or any exception marks failure. Items are set on every path: empty,
     * or holding the entries parsed before an error.
     */
    public static ItemListHolder getThemeList(String url, int pageIndex, int pageSize) {
        // The url must already carry a query string, since paging is joined with an ampersand,
        // e.g. ...?t=1 with page 2 and size 20 becomes ...?t=1&pi=2&ps=20.
        url += "&pi=" + pageIndex + "&ps=" + pageSize;
        StringBuffer sb = new StringBuffer(url);
        // Common params go after pi and ps; a null context from ShopUtils.getContext() leaves them
        // out.
        appendCommonParams(ShopUtils.getContext(), sb);
        url = sb.toString();
        ItemListHolder itemListHolder = new ItemListHolder();
        String resString = ShopUtils.fetchUrl(url, "utf-8");
        ArrayList<ThemeBase> listBlock = new ArrayList<ThemeBase>();
        if (resString == null) {
            itemListHolder.markFailed();
            itemListHolder.setItems(listBlock);
        } else {
            try {
                JsonObjectWrapper jsonResult = new JsonObjectWrapper(resString);
                int retCode = jsonResult.getInt("Code");
                if (retCode == 0) {
                    JsonObjectWrapper result = jsonResult.getObject("Result");
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.pageIndex = result.optInt("pageIndex");
                    pageInfo.pageSize = result.optInt("pageSize");
                    pageInfo.pageCount = result.optInt("pageCount");
                    pageInfo.recordCount = result.optInt("recordCount");
                    itemListHolder.setPageInfo(pageInfo);

                    String imgPrefix = result.getString("imgPrefix");
                    JsonArrayWrapper list = result.getArray("items");
                    for (int i = 0; i < list.size(); i++) {
                        JsonObjectWrapper item = list.get(i);
                        ThemeBase themeBase = new ThemeBase();
                        themeBase.setThemeId(item.getString("resId"));
                        themeBase.setName(item.getString("name"));
                        String icon = item.getString("icon");
                        // The preview URL is imgPrefix followed directly by icon, with no
                        // separator added.
                        themeBase.setPreviewUrl(imgPrefix + icon);
                        themeBase.setDetailUrl(item.getString("price"));
                        themeBase.setDownloadCount(item.optInt("PromotionCoinPrice"));
                        listBlock.add(themeBase);
                    }

                    itemListHolder.setItems(listBlock);
                } else {
                    itemListHolder.markFailed();
                    itemListHolder.setItems(listBlock);
                }
            } catch (Exception e) {
                e.printStackTrace();
                itemListHolder.markFailed();
                itemListHolder.setItems(listBlock);
            }
        }
        return itemListHolder;
    }


}
