/*
 * Maps search-result URLs to lists of page-filter rule strings, one list per search engine. The
 * single shared instance builds a table keyed by URL prefix in its constructor. getRules picks a
 * list by first testing the URL with the Baidu and Easou checks in SearchUrls, then falling back
 * to a substring scan over the stored prefixes. Baidu entries hold two texts joined by a
 * "###REPLACE BY###" marker. The others are regular expressions whose lazy [\s\S]*? spans match
 * across line breaks.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pagefetch;

import com.nd.hilauncherdev.launcher.navigation.browser.searchconfig.SearchUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 页面加载所需要过滤 标签规则
 */
public final class PageFilterRules {

    // 单例
    private static PageFilterRules instance = null;

    // 前缀 规则哈希表 前缀 -> 规则
    private HashMap rulesByPrefix = new HashMap();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PageFilterRules getInstance() {
        if (instance == null) {
            instance = new PageFilterRules();
        }
        return instance;
    }

    // 初始化各搜索引擎页面过滤规则
    private PageFilterRules() {
        ArrayList list;
        // 百度
        list = new ArrayList();
        list.add("id=\"page-hd\"###REPLACE BY###id='page-hd' style='display: none;'");
        list.add("id=\"page-ft\"###REPLACE BY###id='page-ft' style='display: none;'");
        list.add("id=\"page-relative\"###REPLACE BY###id='page-relative' style='display: none;'");
        this.rulesByPrefix.put(SearchUrls.getBaiduSearchPrefix(), list);

        // 淘宝
        list = new ArrayList();
        list.add("<header id=\"header\">[\\s\\S]*?</header>");
        list.add("<div class=\"guide-keyword\">[\\s\\S]*?</footer>");
        this.rulesByPrefix.put(SearchUrls.taobaoMunionUrl, list);

        // Easou广告页面
        list = new ArrayList();
        list.add("<div class=\"topsearch\">[\\s\\S]*?<div class=\"topnav\"[\\s\\S]*?\"></div>");
        list.add("<header class=\"header\">[\\s\\S]*?</header>");
        list.add("<dt class=\"other-mod-tit\">[\\s\\S]*?</body>");
        list.add("<div class=\"similar\">相关搜索[\\s\\S]*?style=\"display:none;\"/>[\\s\\S]*?style=\"display:none;\"/>");
        list.add("<!-- #result-wrap -->[\\s\\S]*?easou.com</a><br/></div>");
        // The Easou ad list and the plain Easou list below hold the same five patterns.
        this.rulesByPrefix.put(SearchUrls.easouAdUrl, list);

        // Easou
        list = new ArrayList();
        list.add("<div class=\"topsearch\">[\\s\\S]*?<div class=\"topnav\"[\\s\\S]*?\"></div>");
        list.add("<header class=\"header\">[\\s\\S]*?</header>");
        list.add("<dt class=\"other-mod-tit\">[\\s\\S]*?</body>");
        list.add("<div class=\"similar\">相关搜索[\\s\\S]*?style=\"display:none;\"/>[\\s\\S]*?style=\"display:none;\"/>");
        list.add("<!-- #result-wrap -->[\\s\\S]*?easou.com</a><br/></div>");
        this.rulesByPrefix.put(SearchUrls.easouSearchUrl, list);
    }

    // 根据URL获取其匹配规则
    public ArrayList getRules(String url) {
        if (SearchUrls.isBaiduSearchUrl(url)) {
            return (ArrayList) rulesByPrefix.get(SearchUrls.getBaiduSearchPrefix());
        } else if (SearchUrls.isEasouSearchUrl(url)) {
            // Any URL that isEasouSearchUrl accepts, including plain i.easou.com searches, gets
            // the ad-page list; the url must be non-null for these checks.
            return (ArrayList) rulesByPrefix.get(SearchUrls.easouAdUrl);
        } else {
            Iterator keys = rulesByPrefix.keySet().iterator();
            // 无匹配前缀时使用 "null" 作为键，得到 null
            String key = "null";
            while (keys.hasNext()) {
                String candidate = (String) keys.next();
                if (!(url.indexOf(candidate) < 0)) {
                    key = candidate;
                    break;
                }
            }
            // With no contained prefix the key stays "null", which no entry uses, so an unmatched
            // URL yields null.
            ArrayList rules = (ArrayList) rulesByPrefix.get(key);
            return rules;
        }
    }

}
