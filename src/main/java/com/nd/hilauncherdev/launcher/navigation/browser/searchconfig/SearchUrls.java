/*
 * Holds search-engine URL prefixes that end just before the query value, plus tests that classify
 * a URL by substring matching rather than by parsing it.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.searchconfig;

import com.nd.hilauncherdev.kitset.BaiduChannelConfig;

public final class SearchUrls {

    public static String taobaoSearchUrl = "http://r.m.taobao.com/s?p=YOUR_TAOBAO_PID&q=";
    public static String taobaoMunionUrl = "http://s8.m.taobao.com/munion/search.htm?q=";
    public static String easouAdUrl = "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11&cid=YOUR_EASOU_CID&q=";
    public static String easouSearchUrl = "http://i.easou.com/s.m?q=";
    public static String googleHkSearchUrl = "http://www.google.com.hk/search?q=";
    public static String googleSearchUrl = "http://www.google.com/search?q=";

    /**
     * 百度搜索前缀
     */
    public static String getBaiduSearchPrefix() {
        // Built on every call from the current Baidu from-id, so the prefix follows what
        // BaiduChannelConfig returns at that moment.
        return String.format("http://m.baidu.com/s?from=%s&word=", BaiduChannelConfig.getInstance().getBaiduFromId());
    }

    /**
     * 是否为搜索URL
     */
    public static boolean isSearchUrl(String url) {
        // The url must be non-null; it counts as a search URL if any one of these checks finds its
        // text anywhere in it.
        return isBaiduSearchUrl(url) ||
                url.indexOf(googleHkSearchUrl) >= 0 ||
                url.indexOf(easouAdUrl) >= 0 ||
                url.indexOf(taobaoMunionUrl) >= 0 ||
                isEasouSearchUrl(url) ||
                url.indexOf(easouSearchUrl) >= 0;
    }

    /**
     * 是否为百度搜索URL
     */
    public static boolean isBaiduSearchUrl(String url) {
        return url.contains("http://m.baidu.com/") && url.contains("/s?");
    }

    /**
     * 是否为宜搜索引擎URL
     */
    public static boolean isEasouSearchUrl(String url) {
        return url.indexOf("http://ad2.easou.com:8080/j10ad/s.m?") >= 0 || url.indexOf(easouSearchUrl) >= 0;
    }

}
