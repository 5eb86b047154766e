/*
 * Builds a search address from the channel's from value and the keywords, both inserted by
 * String.format exactly as given.
 */
package com.nd.hilauncherdev.url;

import com.nd.hilauncherdev.kitset.BaiduChannelConfig;

public final class SearchUrl {

    /**
     * 拼装搜索的URL和词语
     */
    public static String buildSearchUrl(String keywords) {
        final Object[] values = {
                BaiduChannelConfig.getInstance().getSearchFrom(), keywords
        };
        return String.format("http://m.baidu.com/s?from=%s&word=%s", values);
    }
}
