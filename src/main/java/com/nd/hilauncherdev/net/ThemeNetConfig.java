/*
 * Sends theme list queries off the caller's thread and holds the shared settings that go into
 * them. submitRequest and submitRequestExtended wrap their parameters in a Runnable whose
 * constructor encodes them into a query string, and the cached background executor later runs
 * request with that string. request adds the current mode, source type and subtype to the base
 * action URL, sends the request, reads only the response code and disconnects. Mode, sourceType
 * and subType are static and are read when a task runs, not when it is submitted, so a setter
 * called in between changes requests already queued. Errors are printed and swallowed, and callers
 * get no result back.
 */
package com.nd.hilauncherdev.net;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * 主题网络请求配置
 */
public final class ThemeNetConfig {

    /** How a theme is downloaded: by the launcher, from the store, from the market. */
    public static final int DOWNLOAD_TYPE_DEFAULT = 0;
    public static final int DOWNLOAD_TYPE_STORE = 1;
    public static final int DOWNLOAD_TYPE_MARKET = 2;

    public static int TYPE_99 = 99;
    
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    public static int TYPE_6 = 6;
    public static int TYPE_7 = 7;
    public static int TYPE_8 = 8;
    public static int TYPE_9 = 9;
    public static int TYPE_10 = 10;
    public static int TYPE_11 = 11;
    public static int TYPE_12 = 12;
    public static int TYPE_13 = 13;
    public static int TYPE_14 = 14;
    public static int TYPE_15 = 15;
    public static int TYPE_16 = 16;
    public static int TYPE_17 = 17;
    public static int TYPE_18 = 18;

    public static int TYPE_19 = 19;
    public static int TYPE_20 = 20;
    public static int TYPE_21 = 21;
    public static int TYPE_22 = 22;

    /**
     * The mode becomes the last path segment of the action URL, so until setMode is called
     * requests go to the base URL followed by 99.
     */
    private static int mode = TYPE_99;
    public static int SUBTYPE_1 = 1;
    public static int SUBTYPE_4 = 4;
    public static int SUBTYPE_5 = 5;
    public static int SUBTYPE_6 = 6;
    public static int SUBTYPE_8 = 8;
    public static int SUBTYPE_10 = 10;
    public static int SUBTYPE_14 = 14;
    public static int SUBTYPE_15 = 15;
    public static int STATE_0 = 0;
    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_4 = 4;

    /**
     * 主题Action的基础定义地址
     */
    static String themeActionBaseUrl = "http://launcher-themes.example/action.ashx/ThemeAction/";

    public static int LEVEL_0 = 0;
    public static int LEVEL_1 = 1;
    public static int LEVEL_2 = 2;
    public static int LEVEL_3 = 3;

    /**
     * sourceType and subType are added to every query as sourcetype and subtype, and both start at
     * 0.
     */
    private static int sourceType = LEVEL_0;

    private static int subType = LEVEL_0;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        ThemeNetConfig.mode = mode;
    }

    /**
     * The task constructor takes type before the page arguments, and this call passes them in that
     * order, so a new argument must be matched by name, not by position.
     */
    public static void submitRequest(String userId, String keyword,
            int sortType, int pageNo, int pageItems, int type) {
        BackgroundExecutors.runCached(new ThemeRequestTask(userId, keyword,
                sortType, type, pageNo, pageItems));
    }

    /**
     * Here the task constructor takes pageItems before sortType and pageNo, so the call passes
     * them in a different order from this method's own parameters.
     */
    public static void submitRequestExtended(String userId, String relatedId,
            String keyword, String bestChoose, int sortType, int pageNo,
            int pageItems) {
        BackgroundExecutors.runCached(new ThemeRequestTaskExtended(userId,
                relatedId, keyword, bestChoose, pageItems, sortType, pageNo));
    }

    public static int getSourceType() {
        return sourceType;
    }

    private static String encodeUrlParam(String param) {
        // 转义编码URL参
        String encodeParam = "";
        try {
            // Concatenating with "" turns a null param into the text "null". URLEncoder writes
            // spaces as +, which are then replaced, so "red car" becomes red%20car. If encoding
            // throws, the value sent is the empty string.
            encodeParam = URLEncoder.encode("" + param, "UTF-8").replaceAll(
                    "\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeParam;
    }

    public static void setSourceType(int sourceType) {
        ThemeNetConfig.sourceType = sourceType;
    }

    public static int getSubType() {
        return subType;
    }

    public static void setSubType(int subType) {
        ThemeNetConfig.subType = subType;
    }

    /** Sends a theme query to the theme action of the current mode; the server's answer is not read. */
    private static void request(String query) {
        try {
            // With mode 99 and both levels 0, the URL is the base URL, then 99?, then the query,
            // then &sourcetype=0&subtype=0.
            HttpURLConnection connection = HttpRequest.openConnection(themeActionBaseUrl + mode + "?" + query
                    + "&sourcetype=" + sourceType + "&subtype=" + subType);
            if (connection != null) {
                try {
                    // Asking for the response code makes the request go out, and the body is never
                    // read. The finally block disconnects even if this call throws.
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A theme list query: the user's keyword, sort, kind and page. */
    private static final class ThemeRequestTask implements Runnable {
        private final String query;

        ThemeRequestTask(String userId, String keyword, int sortType, int type, int pageNo, int pageItems) {
            // The query is encoded when the task is built on the caller's thread, while the mode
            // and levels are read only when it runs.
            query = "uid=" + encodeUrlParam(userId) + "&kw=" + encodeUrlParam(keyword) + "&sort=" + sortType
                    + "&type=" + type + "&pi=" + pageNo + "&ps=" + pageItems;
        }

        @Override
        public void run() {
            request(query);
        }
    }

    /** A theme list query related to another theme, with the editors' choice. */
    private static final class ThemeRequestTaskExtended implements Runnable {
        private final String query;

        ThemeRequestTaskExtended(String userId, String relatedId, String keyword, String bestChoose, int pageItems,
                int sortType, int pageNo) {
            // For example, uid 7, rid 12, keyword "a b", best 1, sort 0, page 1 and size 20 give
            // uid=7&rid=12&kw=a%20b&best=1&sort=0&pi=1&ps=20.
            query = "uid=" + encodeUrlParam(userId) + "&rid=" + encodeUrlParam(relatedId) + "&kw="
                    + encodeUrlParam(keyword) + "&best=" + encodeUrlParam(bestChoose) + "&sort=" + sortType
                    + "&pi=" + pageNo + "&ps=" + pageItems;
        }

        @Override
        public void run() {
            request(query);
        }
    }

}
