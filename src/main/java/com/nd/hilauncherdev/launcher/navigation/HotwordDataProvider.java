/*
 * Feeds the hot-word box one page of hot words per call and turns each HotWord into a SearchItem.
 * Each getWords call moves the page cursor and wraps it by the page count, so repeated calls cycle
 * through the pages. The tag set on each item tells HotwordResultListener how to handle a tap.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;

import com.nd.hilauncherdev.drawer.view.searchbox.model.HotWord;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordBoxProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HotwordDataProvider implements HotWordBoxProvider {
    /**
     * Page cursor. It starts at 0, so the first call loads page 1 when there are two or more
     * pages.
     */
    private int index;

    final SearchWebTab tab;

    HotwordDataProvider(SearchWebTab tab) {
        this.tab = tab;
        this.index = 0;
    }

    /**
     * 下一页热词数据
     */
    public final List getWords() {
        LauncherSettings.getInstance();
        LauncherSettings.getWidgetSearchEngine();
        // Increments first, then wraps: with 3 pages, successive calls load pages 1, 2, 0, 1 and
        // so on. getPageCount must be positive, because a zero count makes the modulo throw
        // ArithmeticException.
        this.index = ++this.index % SearchSuggestions.getPageCount();
        List hotWords = SearchSuggestions.loadPage(this.index);
        // A null page gives null, not an empty list.
        if(hotWords != null) {
            ArrayList result = new ArrayList();
            SearchItem item;
            for(Iterator iterator = hotWords.iterator(); iterator.hasNext(); result.add(item)) {
                HotWord hotWord = (HotWord)iterator.next();
                item = new SearchItem();
                item.text = hotWord.word;
                item.label = hotWord.identifier;
                item.imageUrl = hotWord.imageUrl;
                // A color string is parsed only when it is non-empty; otherwise textColor keeps
                // the SearchItem default.
                if(!TextUtils.isEmpty(hotWord.color)) {
                    item.textColor = ColorUtils.parseColorWithFallback(hotWord.color, -13421773);
                }

                // Type "2" becomes tag "5", with a detail link in subtitle and the download URL in
                // action. Types "1" and "4" become tags "6" and "7", with the URL in subtitle. Any
                // other type, null included, becomes tag "1" with no URL.
                if("2".equals(hotWord.type)) {
                    item.tag = "5";
                    item.subtitle = String.format("http://appstore.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s", hotWord.identifier, DeviceUtils.getOsVersion());
                    item.action = hotWord.url;
                } else if("1".equals(hotWord.type)) {
                    item.tag = "6";
                    item.subtitle = hotWord.url;
                } else if("4".equals(hotWord.type)) {
                    item.tag = "7";
                    item.subtitle = hotWord.url;
                } else {
                    item.tag = "1";
                }
            }

            return result;
        } else {
            return null;
        }
    }
}
