/*
 * Runs the launcher's search box queries and turns hits into SearchResult lists or SearchSection
 * groups. Local matching walks the drawer pages held in items and checks shortcut titles, widget
 * titles and folder contents, either directly or through cached pinyin. Other sources (system
 * tools, my-phone entries, settings, the online market and word suggestions) come from
 * LocalItemSearcher and SearchSuggestions. The priority field of each SearchResult tags its kind,
 * and findItemEntry and loadHistory branch on those same values, so they must stay in step with
 * the code that sets them. Chosen results are stored in the SearchHistory table keyed by query and
 * come back as pinned results, which saveHistory does not write again.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSection;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.kitset.PinyinConverter;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.widget.baidu.SearchUtil;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 搜索结果管理
 *
 */
public final class SearchResultManager {
    /**
     * Used for resources, database access and the external searchers; every history and string
     * method depends on it.
     */
    private Context context;
    /**
     * Drawer pages, each cast to SlidingDataSource whose getDataList yields SlidingItems;
     * searchLauncherItems and findItemEntry both walk this same list, so a result's position info
     * points into it.
     */
    private List items;

    /**
     * Stores the given list reference itself, so later searches see any changes the caller makes
     * to that list.
     */
    public SearchResultManager(Context context, List list) {
        this.context = context;
        this.items = list;
    }

    /**
     * @param keyword 关键字
     * @param type    类型
     * @param fromTab  搜索tab
     */
    public final ArrayList search(String keyword, int type, int fromTab) {
        // The keyword is normalized and lowercased first, so matching below runs against
        // lowercased titles. Types 0 and 3 search local drawer items, adding system tools when
        // fromTab is 1. Type 1 searches the market, merged with local items when fromTab is 1, and
        // type 2 searches my-phone entries. Any other type, or a blank keyword for types 0 and 3,
        // returns null.
        keyword = StringUtils.normalize(keyword).toLowerCase();
        ArrayList arraylist = null;

        if (type == 0 || type == 3) {
            if (keyword != null && !"".equals(keyword) &&
                    keyword.trim().length() != 0) {
                arraylist = new ArrayList();
                arraylist.addAll(searchLauncherItems(keyword));

                if (fromTab == 1) {
                    arraylist.addAll(LocalItemSearcher.searchSystemTools(context, keyword));
                }

            }
        } else if (type == 1) {
            if (fromTab == 1) {
                arraylist = this.searchMerged(keyword);
            } else {
                arraylist = this.searchAppMarket(keyword);
            }

        } else if (type == 2) {
            arraylist = new ArrayList();
            arraylist.addAll(LocalItemSearcher.searchMyPhone(context, keyword));
        }

        return arraylist;
    }
    /**
     * 根据分组搜索
     */
    public final List searchByCategory(String keyword, int category) {
        // Uses the same normalization as search but groups results into SearchSection objects,
        // whose first argument is the section type; a blank keyword or an unknown category returns
        // null. Category 0 yields sections 2 then 1, category 1 a single merged section, category
        // 2 sections 3, 5, 4 and 6, and category 4 the word suggestions.
        keyword = StringUtils.normalize(keyword).toLowerCase();
        List sections = null;

        if (keyword == null || "".equals(keyword) || keyword.trim().length() == 0) {
            return sections;
        }

        if (category == 0) {
            sections = new ArrayList();
            List items;
            // 系统工具
            items = LocalItemSearcher.searchSystemTools(context, keyword);
            if (items != null && items.size() > 0) {
                // The second SearchSection argument is true only when the section holds seven or
                // more results, e.g. 6 items give false and 7 give true; the local-apps section
                // below always passes false.
                sections.add(new SearchSection(2, items.size() >= 7, items));
            }
            // 本地应用
            items = searchLauncherItems(keyword);
            if (items != null && items.size() > 0) {
                sections.add(new SearchSection(1, false, items));
            }

        } else if (category == 1) {
            // searchMerged puts local hits before market hits; a null or empty merge leaves
            // sections null rather than an empty list.
            List items = searchMerged(keyword);
            if (items != null && items.size() > 0) {
                SearchSection section = new SearchSection(1, items.size() >= 7, items);
                sections = new ArrayList(1);
                sections.add(section);
            }
        } else if (category == 2) {
            List items;
            sections = new ArrayList();
            // 我的手机
            items = LocalItemSearcher.searchMyPhone(context, keyword);
            if (items != null && items.size() > 0) {
                sections.add(new SearchSection(3, items.size() >= 7, items));
            }
            // 用户常用
            Context context1 = context;
            // The user-common, vendor-common and settings groups are gathered in a separate list
            // and appended after the my-phone section, so the order is 3, 5, 4, 6, with empty
            // groups left out.
            items = new ArrayList();

            List items1 = LocalItemSearcher.searchUserCommon(context1, keyword);
            if (items1 != null && items1.size() > 0) {
                items.add(new SearchSection(5, items1.size() >= 7, items1));
            }
            // 厂商常用
            items1 = LocalItemSearcher.searchVendorCommon(context1, keyword);
            if(items1 != null && items1.size() > 0){
                items.add(new SearchSection(4, items1.size() >= 7, items1));
            }
            // 系统设置
            items1 = LocalItemSearcher.searchSystemSettings(context1, keyword);
            if(items1 != null && items1.size() > 0){
                items.add(new SearchSection(6, items1.size() >= 7, items1));
            }

            sections.addAll(items);

        } else if (category == 4) {
            sections = searchWords(keyword);
        }

        return sections;
    }

    private static List searchWords(String keyword) {
        // Always returns a list: empty when there are no suggestions, otherwise holding one
        // section of type 10.
        List list = new ArrayList(1);

        List words = SearchSuggestions.getWords(keyword);

        if (words != null && words.size() > 0) {
            List resultList = new ArrayList(words.size());
            Iterator iterator = words.iterator();

            while (iterator.hasNext()) {
                String word = (String) iterator.next();
                // Empty words are dropped, so the section may hold fewer results than the words
                // list; each kept word becomes a priority 18 result with only its text set.
                if (!StringUtils.isEmpty(word)) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.text = word;
                    searchResult.priority = 18;
                    resultList.add(searchResult);
                }
            }

            list.add(new SearchSection(10, false, resultList));
        }

        return list;
    }

    private ArrayList searchAppMarket(CharSequence charsequence) {
        // Each online SearchItem becomes a priority 9 result whose extras carry the version, the
        // version code, the source item and an AppInfo wrapped in SearchConfigObservable.
        List results = SearchSuggestions.searchOnline(context, charsequence);
        ArrayList arraylist = new ArrayList();
        for (Iterator iterator = results.iterator(); iterator.hasNext(); ) {
            SearchItem item = (SearchItem) iterator.next();
            SearchResult sr = new SearchResult(charsequence);
            sr.key = item.name;
            sr.text = item.label;
            sr.description = item.link;
            sr.priority = 9;
            sr.setImageUri(item.imageUrl);
            sr.setPackageName(item.action);

            sr.thumbnailUrl = item.badge;
            sr.putExtra("version", item.note);
            sr.putExtra("versionCode", item.priority);
            sr.putExtra("hotwordItem", item);
            AppInfo appinfo = new AppInfo();
            appinfo.setPackageName(item.action);
            appinfo.setSummary(item.subtitle);
            appinfo.setIconUrl(item.imageUrl);
            appinfo.setTitle(item.label);
            appinfo.setVersionName(item.note);
            appinfo.setVersionCode(String.valueOf(item.priority));
            appinfo.setCategory(item.category);
            appinfo.setLink(item.link);
            appinfo.setBadge(item.badge);
            // The APK file name is the package name followed directly by the version name, e.g.
            // package "a.b" with version "2.0" gives "a.b2.0.apk"; the save path is that name
            // appended to LauncherContextHolder.downloadDir.
            appinfo.setFileName(new StringBuilder(String.valueOf(appinfo.getPackageName())).append(appinfo.getVersionName()).append(".apk").toString());
            appinfo.setSavePath((new StringBuilder(String.valueOf(LauncherContextHolder.downloadDir))).append(appinfo.getFileName()).toString());
            appinfo.setTag(item.tag);
            sr.putExtra("appMarketItem", new SearchConfigObservable(appinfo));
            arraylist.add(sr);
        }

        return arraylist;
    }

    public final ArrayList mergeSearchResults(final String charsequence, List list) {
        // Market results are fetched first in both branches; local results in list keep their
        // order and come before any market result.
        final ArrayList marketResults = searchAppMarket(charsequence);
        if (list != null && list.size() != 0){
            final ArrayList searchResults1 = new ArrayList();
            final ArrayList conflictApps = new ArrayList();
            Iterator<SearchResult> iterator = list.iterator();
            // For each local result, the first market result with the same package name is
            // recorded as a conflict and the local result gets operateMode 1 in its extras; a
            // local result with a null package name never matches.
            while (iterator.hasNext()) {
                SearchResult item = iterator.next();
                Iterator iterator2 = marketResults.iterator();
                while (iterator2.hasNext()) {
                    SearchResult resultItem = (SearchResult) iterator2
                            .next();
                    if (item.getPackageName() != null
                            && item.getPackageName().equals(
                            resultItem.getPackageName())) {
                        item.putExtra("operateMode", 1);
                        conflictApps.add(resultItem);
                        break;
                    }
                }

            }
            searchResults1.addAll(list);
            // Market results whose package name equals any conflict are skipped, so a package
            // present locally appears once, as its local entry. Example: local [A(pkg a)] and
            // market [a, b] give [A with operateMode 1, b].
            for (Object marketItem : marketResults) {
                SearchResult resultItem = (SearchResult) marketItem;
                Iterator iterator2 = conflictApps.iterator();
                boolean flag = false;
                for (;
                     iterator2.hasNext() && !flag;)
                    flag = ((SearchResult)iterator2
                            .next()).getPackageName().equals(
                            resultItem.getPackageName());

                if (!flag)
                    searchResults1.add(resultItem);
            }

            return searchResults1;
        }
        else {
            // With no local results, on devices whose model string contains the checked name,
            // market results for packages already installed are removed; the list is refilled in
            // place, so the same instance is returned.
            if (DeviceUtils.getPhoneModel().contains("Galaxy Nexus")) {
                ArrayList searchResults2 = new ArrayList();
                for (Object marketItem : marketResults) {
                    SearchResult resultItem = (SearchResult) marketItem;

                    if (!PackageUtil.isInstalled(context,
                            resultItem.getPackageName()))
                        searchResults2.add(resultItem);
                }

                marketResults.clear();
                marketResults.addAll(searchResults2);
            }
            return marketResults;
        }

    }

    private ArrayList searchMerged(final String charsequence) {
        // Passes the local drawer hits, possibly null, as the list to merge; a null list takes the
        // market-only branch.
        return mergeSearchResults(charsequence,searchLauncherItems(charsequence));
    }

    /**
     * 搜索launcher抽屉模式下内容
     * 包括图标、文件夹、Widget
     */
    public final ArrayList searchLauncherItems(String keyword) {
        // Returns null, not an empty list, when there are no pages or the keyword is null. One
        // QueryMatcher is built per search and reused for every item, and results follow page
        // order, then item order within each page.
        if (items != null && items.size() != 0 && keyword != null) {
            QueryMatcher matcher = new QueryMatcher(keyword);
            ArrayList results = new ArrayList();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                SlidingDataSource application = (SlidingDataSource) iterator.next();
                Iterator iterator1 = application.getDataList().iterator();
                while (iterator1.hasNext()) {
                    SlidingItem o = (SlidingItem) iterator1.next();
                    if (o instanceof ShortcutInfo) {
                        ShortcutInfo item = (ShortcutInfo) o;
                        // Shortcuts whose isHidden equals 1 are skipped at page level; folder
                        // contents below are not checked for this flag.
                        if (item.isHidden != 1) {
                            SearchResult searchResult = toSearchItem(matcher, item);
                            if (searchResult != null) {
                                // Each hit is paired with its item and page through
                                // ComponentTarget, the same pairing findItemEntry returns.
                                searchResult.setPositionInfo(new ComponentTarget(o, application));
                                results.add(searchResult);
                            }
                        }
                    }
                    // 搜索Widget
                    else if (o instanceof WidgetInfo) {
                        WidgetItem apptwidgetinfo = (WidgetInfo) o;
                        SearchResult sr = null;
                        if (!TextUtils.isEmpty(apptwidgetinfo.getTitle())) {
                            String text = apptwidgetinfo.getTitle().replaceAll("", "");
                            String lowertext = text.toLowerCase();
                            // Pinyin is filled in only when empty and the title contains Chinese,
                            // then stored on the widget so later searches reuse it; j spaces the
                            // characters first so each one converts separately.
                            if (TextUtils.isEmpty(apptwidgetinfo.getPinyin()) && PinyinConverter.containsChinese(text)) {
                                CharSequence pinyin = PinyinConverter.toPinyin(j(lowertext));
                                apptwidgetinfo.setPinyin(pinyin);
                            }
                            QueryMatchResult matchResult = matchItem(matcher, lowertext, (String) apptwidgetinfo.getPinyin());

                            if (matchResult.matched) {
                                sr = new SearchResult(matcher.query);
                                sr.setHighlightPositions(matchResult.positions);
                                // The widget key is its title concatenated with its subtitle; the
                                // shown text adds the subtitle in parentheses only when the
                                // subtitle is non-empty and the pattern check fails.
                                sr.key = (new StringBuilder(String.valueOf(apptwidgetinfo.getTitle()))).append(apptwidgetinfo.getSubtitle()).toString();
                                if (Pattern.compile("").matcher(text).find() || apptwidgetinfo.getSubtitle() == null || "".equals(apptwidgetinfo.getSubtitle())) {
                                    sr.text = text;
                                } else {
                                    sr.text = (new StringBuilder(String.valueOf(text))).append("(").append(apptwidgetinfo.getSubtitle()).append(")").toString();
                                }
                            }
                        }
                        if (sr != null) {
                            // Widget hits are tagged priority 8, the value findItemEntry branches
                            // on for widgets.
                            sr.priority = 8;
                            sr.setPositionInfo(new ComponentTarget(o, application));
                            results.add(sr);
                        }
                    }
                    else if (o instanceof FolderInfo) {
                        ArrayList searchResults = new ArrayList();
                        // Folder contents are matched one by one, and each hit is positioned at
                        // the shortcut itself with the folder's page, not at the folder.
                        Iterator iterator2 = ((FolderInfo) o).contents.iterator();
                        while (iterator2.hasNext()) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) iterator2.next();
                            SearchResult sr = toSearchItem(matcher, shortcutInfo);
                            if (sr != null) {
                                sr.setPositionInfo(new ComponentTarget(shortcutInfo, application));
                                searchResults.add(sr);
                            }
                        }

                        results.addAll(searchResults);
                    }
                }
            }

            return results;
        } else {
            return null;
        }
    }



    /**
     * 解析图标快捷方式
     */
    private static SearchResult toSearchItem(QueryMatcher keyword, ShortcutInfo shortcutInfo) {
        // Returns null when the title is empty, there is no component, or the title does not
        // match. As with widgets, the shortcut's pinyin is filled in on first use when the title
        // contains Chinese.
        SearchResult sr = null;
        if (!TextUtils.isEmpty(shortcutInfo.title) && shortcutInfo != null && shortcutInfo.componentName != null) {
            String text = ((String) shortcutInfo.title).replaceAll("", "");
            String lowerText = text.toLowerCase();
            if (TextUtils.isEmpty(shortcutInfo.pinyin) && PinyinConverter.containsChinese(text)) {
                shortcutInfo.pinyin = PinyinConverter.toPinyin(j(lowerText));
            }
            QueryMatchResult matchResult = matchItem(keyword, lowerText, (String) shortcutInfo.pinyin);
            if (matchResult.matched) {
                sr = new SearchResult(keyword.query);
                sr.setHighlightPositions(matchResult.positions);
                sr.key = shortcutInfo.componentName.flattenToString();
                sr.text = text;

                // Items of type 2012 get priority 10 and others get priority 3; findItemEntry and
                // loadHistory rely on these values.
                if (shortcutInfo.itemType == 2012) {
                    sr.priority = 10;
                } else {
                    sr.priority = 3;
                }
                sr.icon = shortcutInfo.icon;
                sr.setIntent(shortcutInfo.intent);
                sr.setPackageName(shortcutInfo.componentName.getPackageName());
            }
        }
        return sr;
    }

    /**
     * 匹配快捷方式
     */
    private static QueryMatchResult matchItem(QueryMatcher queryMatcher, String AppName, String pinyin) {
        // Matches the lowercased name character by character first. The stored pinyin is tried
        // only if that fails and the name contains Chinese, so names without Chinese never use
        // pinyin.
        QueryMatchResult result = queryMatcher.matchChars(AppName);
        if (!result.matched) {
            if (PinyinConverter.containsChinese(AppName)) {
                result = queryMatcher.match(pinyin);
            }
        }
        return result;
    }

    public final SearchResult createEmptyItem(String query) {
        // Fallback entry for when nothing matches: priority 4, an empty key, and text formatted
        // from the search-for string with the query.
        SearchResult sr = new SearchResult(query);
        sr.key = "";
        sr.priority = 4;
        sr.text = context.getResources().getString(R.string.searchbox_search_for,
                query);
        return sr;
    }

    public final SearchSection createEmptyGroup(String query) {

        List items = new ArrayList();
        items.add(createEmptyItem(query));

        // Wraps the single fallback item in a section of type 7 with the size flag off.
        return new SearchSection(7, false, items);
    }


    public final SearchResult createRetryItem(String query) {
        // Priority 11 entry whose text offers an app store search for the query.
        SearchResult result = new SearchResult(query);
        result.key = "";
        result.priority = 11;
        result.text = context.getResources().getString(R.string.searchbox_search_in_appstore, query);
        return result;
    }

    public final SearchResult createTipItem(String query) {
        // Priority 17 entry whose text asks the user to check the network; the query is kept on
        // the result but not shown in the text.
        SearchResult result = new SearchResult(query);
        result.key = "";
        result.priority = 17;
        result.text = context.getResources().getString(R.string.searchbox_check_network);
        return result;
    }


    /**
     * @param charsequence 搜索字符串
     * @param fromTab      搜索框所在Tab
     */
    public final void openSearchUrl(CharSequence charsequence, int fromTab) {
        String uri;
        // The URL is built from the query text and fromTab, then opened through the resolver
        // selector with the "from_other" tag.
        uri = SearchUtil.buildSearchUrl(charsequence.toString(), fromTab,false);

        DefaultLauncherHelper.openResolverSelector(context,
                uri, "from_other");
    }

    public final ComponentTarget findItemEntry(SearchResult searchResult) {
        // Locates the drawer item behind a result. Returns null when the priority is not 3, 10 or
        // 8, when an app result has no intent, or when nothing matches.
        Intent intent = searchResult.getIntent();
        if ((searchResult.priority == 3 || searchResult.priority == 10) && intent != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                SlidingDataSource pager = (SlidingDataSource) iterator.next();
                Iterator iterator1 = pager.getDataList().iterator();
                while (iterator1.hasNext()) {
                    SlidingItem item = (SlidingItem) iterator1.next();
                    if (item instanceof ShortcutInfo) {
                        ShortcutInfo launcherappitem = (ShortcutInfo) item;
                        ComponentName componentName = launcherappitem.intent.getComponent();
                        // Components are compared with compareTo, so a match needs the same
                        // package and class; the first match in page and item order wins.
                        if (intent.getComponent().compareTo(componentName) == 0) {
                            return new ComponentTarget(item, pager);
                        }
                    } else if (item instanceof FolderInfo) {
                        FolderInfo folderinfo = (FolderInfo) item;
                        ShortcutInfo launcherappitem = null;
                        ComponentName componentName = null;
                        Iterator iterator2 = folderinfo.contents.iterator();
                        while (iterator2.hasNext()) {
                            launcherappitem = (ShortcutInfo) iterator2.next();
                            componentName = launcherappitem.intent.getComponent();
                            if (intent.getComponent().compareTo(componentName) == 0) {
                                // A hit inside a folder returns the inner shortcut with its page,
                                // matching how searchLauncherItems positions folder results.
                                return new ComponentTarget(launcherappitem, pager);
                            }
                        }

                    }
                }
            }

        } else if (searchResult.priority == 8) {
            // Widget results take a separate branch that scans the pages by index, looking only at
            // WidgetInfo items.
            String widgetClassName = searchResult.key;

            for (int i = 0; i < items.size(); ++i) {
                SlidingDataSource pager = (SlidingDataSource) items.get(i);
                Iterator iterator1 = pager.getDataList().iterator();
                while (iterator1.hasNext()) {
                    SlidingItem slidingItem = (SlidingItem) iterator1.next();
                    if (slidingItem instanceof WidgetInfo) {
                        if (widgetClassName.equals(slidingItem.getClass().getName())) {
                            return new ComponentTarget(slidingItem, pager);
                        }
                    }
                }
            }

        }
        return null;
    }

    public final ArrayList loadHistory(String charsequence) {
        ArrayList arraylist = null;
        AppDatabase appDB = null;
        Cursor cursor = null;
        // Loads history rows whose data1 equals the query, newest first, and rebuilds each
        // SearchResult from the stored columns; any failure while querying makes the whole method
        // return null.
        try {
            arraylist = new ArrayList();
            appDB = new AppDatabase(context);
            String sql = "SELECT * FROM SearchHistory WHERE data1=? order by TIME DESC";
            cursor = appDB.query(sql, new String[]{charsequence});
            while (cursor.moveToNext()) {
                SearchResult result = new SearchResult();
                result.key = cursor.getString(cursor.getColumnIndexOrThrow("identifier"));
                result.text = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                result.description = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                result.priority = cursor.getInt(cursor.getColumnIndexOrThrow("type"));

                String intentUri = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
                // A stored intent URI that fails to parse is only logged; the result is still
                // added, just without an intent extra.
                try {
                    Intent intent = Intent.parseUri(intentUri, 0);
                    result.putExtra("intent", intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marking the result pinned makes saveHistory skip it if the user selects it
                // again.
                result.pinned = true;
                // Priority 10 entries are dropped when MyPhoneShortcuts.findByIntent no longer
                // finds a shortcut for their intent.
                if (result.priority == 10) {
                    if (MyPhoneShortcuts.findByIntent(context, result.getIntent()) == null) {
                        continue;
                    }
                }
                arraylist.add(result);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            arraylist = null;
        } finally {
            // The database and cursor are closed in finally on every path, including after an
            // exception.
            if (appDB != null) {
                appDB.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return arraylist;
    }

    public final boolean hasHistory(String charsequence) {
        AppDatabase appDB = null;
        boolean flag = false;
        try {
            appDB = new AppDatabase(context);
            // Deletes every history row stored under the given query and returns the delete call's
            // result; errors are logged and leave the result false.
            flag = appDB.delete("SearchHistory", "data1=?", new String[]{charsequence});
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (appDB != null) {
                appDB.close();
            }
        }
        return flag;
    }

    public final void saveHistory(SearchResult searchResult, String query) {
        // Pinned results came from loadHistory and are never written back.
        if (!searchResult.pinned) {
            AppDatabase appDB = null;
            try {
                appDB = new AppDatabase(context);
                ContentValues contentvalues = new ContentValues();
                // Looks up an existing row by the pair of type and identifier; the query is not
                // part of the lookup.
                long id = findHistoryId(appDB, searchResult.priority, searchResult.key);
                // The sentinel from findHistoryId means no row matched, so a full row is inserted.
                // data1 holds the query that loadHistory filters on, and a missing intent is
                // stored as an empty string.
                if (id == -10011123L) {
                    contentvalues.put("title", (String) searchResult.text);
                    contentvalues.put("value", (String) searchResult.description);
                    Intent intent = searchResult.getIntent();
                    contentvalues.put("intent", intent != null ? intent.toUri(0) : "");
                    contentvalues.put("type", searchResult.priority);
                    contentvalues.put("time", System.currentTimeMillis());
                    contentvalues.put("identifier", searchResult.key);
                    contentvalues.put("data1", query);
                    appDB.insert("SearchHistory", contentvalues);
                } else {
                    // For an existing row only the time column is refreshed, which moves the row
                    // up in loadHistory's newest-first order.
                    contentvalues.put("time", System.currentTimeMillis());
                    appDB.update("SearchHistory", contentvalues, "", new String[]{String.valueOf(id)});
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (appDB != null) {
                    appDB.close();
                }
            }
        }
    }


    private static long findHistoryId(AppDatabase database, int priority, String key) {
        // Starts at the not-found sentinel that saveHistory compares against; it stays there when
        // no row matches or the query throws.
        long id = -10011123L;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT _id FROM SearchHistory WHERE type=? AND identifier=?", new String[]{String.valueOf(priority), key});
            if (cursor.moveToFirst()) {
                id = cursor.getLong(cursor.getColumnIndexOrThrow(""));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    // 在每个字符之间插入空格
    private static String j(String s) {
        // The output holds 2n-1 chars for n input chars, e.g. "abc" gives "a b c", so the input
        // must be non-empty or the array size goes negative.
        char[] ac = new char[s.length() * 2 - 1];
        for (int i = 0; i < s.length(); i++) {
            ac[i * 2] = s.charAt(i);
            // The last character gets no trailing space, which is why the array is one char
            // shorter than 2n.
            if (i != s.length() - 1) {
                ac[i * 2 + 1] = ' ';
            }

        }

        return new String(ac);
    }
}
