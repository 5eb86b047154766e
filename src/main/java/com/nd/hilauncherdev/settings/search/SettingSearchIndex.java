/*
 * Searches the launcher's settings by name or pinyin. The first search loads every entry of the
 * SettingSearch.db asset, a JSON object with a settings array, into a cached list, resolving @
 * string references. search matches one query against that cache and returns copies with highlight
 * positions; searchTokens cleans the query, searches it whole, then one character at a time, and
 * merges the results.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordMatcher;
import com.nd.hilauncherdev.drawer.view.searchbox.MatchResult;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingSearchIndex {

    private static SettingSearchIndex instance = null;

    public static SettingSearchIndex getInstance() {
        if (instance == null) {
            instance = new SettingSearchIndex();
        }
        return instance;
    }

    /**
     * Parsed settings list, filled by the first search run while ContextHolder.isBusy() is false
     * and never reloaded afterwards.
     */
    private List cache = null;

    /**
     * 从上下文获得设置项列表
     */
    private List loadSettings(Context context) {
        final List results = new ArrayList();

        // 从文件获得内容
        String dbString = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("SettingSearch.db");
            byte[] buffer = new byte[1024];

            int lengthRead = 0;
            while ((lengthRead = inputStream.read(buffer, 0, 1024)) != -1) {
                // The bytes are collected first and decoded once with the platform charset
                // after the whole asset has been read.
                byteStream.write(buffer, 0, lengthRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        dbString = byteStream.toString();
        // 得到全部的字符串后, 解析为JSON对象
        JSONObject searchDbJson;
        try {
            // If the asset read failed midway, the bytes read so far are still parsed. A
            // JSONException stops the loop, keeping the items parsed before the bad entry; an
            // unreadable asset yields an empty list.
            searchDbJson = new JSONObject(dbString);
            JSONArray settingArray = searchDbJson.getJSONArray("settings");
            for (int i = 0; i < settingArray.length(); i++) {
                // getInt, getString and getBoolean throw JSONException on a missing key, which
                // ends the parse at this entry.
                final JSONObject oneJson = (JSONObject) settingArray.opt(i);
                final SearchItem searchItem = new SearchItem(this);
                searchItem.id = oneJson.getInt("id");
                // name, summary and parents_name may be @ string references and are resolved to
                // text now; phoneticize_name, icon_src and class_name are stored as written.
                searchItem.name = resolveString(context,
                        oneJson.getString("name"));
                searchItem.phoneticizeName = oneJson
                        .getString("phoneticize_name");
                searchItem.iconSrc = oneJson.getString("icon_src");
                searchItem.className = oneJson.getString("class_name");
                searchItem.summary = resolveString(context,
                        oneJson.getString("summary"));
                searchItem.parentsName = resolveString(context,
                        oneJson.getString("parents_name"));
                searchItem.isLeaf = oneJson.getBoolean("isleaf");

                results.add(searchItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Appends source items in order, skipping any the target already holds according to
     * List.contains, which compares with equals.
     */
    private static void mergeInto(List pTarget, List pSource) {
        for (final Object item : pSource) {
            if (!pTarget.contains(item)) {
                pTarget.add(item);
            }
        }
    }

    /**
     * 从固定path获取图标
     */
    public static Drawable getIcon(Context context, String path) {
        // Only paths starting with @ are looked up; other text, an empty path or a null context
        // gives null.
        if (path == null || path.equals("") || context == null) return null;

        Resources resources = context.getResources();
        Drawable drawable = null;
        int id = 0;
        if (path.charAt(0) == '@') {
            // Keeps the part after the last slash, so @drawable/foo is looked up as
            // pkg:drawable/foo; an id of 0 means not found and yields null.
            path = path.substring(path.lastIndexOf("/") + 1, path.length());
            id = resources.getIdentifier(context.getPackageName() + ":drawable/" + path, null, null);
            if (id > 0) {
                drawable = resources.getDrawable(id);

            }
        }
        return drawable;
    }

    private static String resolveString(Context context, final String path) {
        // Null or empty input and a null context give an empty string rather than null.
        if (path == null || path.equals("") || context == null) return "";

        Resources resources = context.getResources();
        String ret =path;
        int id = 0;
        // Text without a leading @ is returned unchanged.
        if (ret.charAt(0) == '@') {
            // For @string/title the lookup is pkg:string/title; if no such resource exists, the
            // stripped name title is returned, not the original reference.
            ret = ret.substring(ret.lastIndexOf("/") + 1, ret.length());
            id = resources.getIdentifier(context.getPackageName() + ":string/" + ret, null, null);
            if (id > 0) {

                ret = resources.getString(id);
            }
        }
        return ret;

    }

    /**
     * 按名称或拼音搜索设置项
     */
    public final List search(Context context, final String pVal) {
        final List results = new ArrayList();

        HotwordMatcher matcher = new HotwordMatcher(pVal);
        
        // While ContextHolder.isBusy() is true and nothing is cached, the asset is not read and
        // the search returns an empty list.
        if (cache == null && !ContextHolder.isBusy()) {
            cache = loadSettings(context);
        }

        if (cache != null) {
            for (SearchItem i : (List<SearchItem>) cache) {

                String pinyin = ((SearchItem) i).phoneticizeName;
                String name = ((SearchItem) i).name;
                // Outside a Chinese locale, spaces become slashes in both strings before matching;
                // the length stays the same, so indices still line up with the stored name.
                if (!ContextHolder.isChineseLocale()) {
                    name = name.replace(" ", "/");
                    pinyin=pinyin.replace(" ", "/");

                }

                // The name's characters are tried first; pinyin tokens are tried only when that
                // fails and the name contains Chinese.
                MatchResult result = matcher.matchChars(name);
                
                if (!result.matched) {
                    if(StringUtils.containsChinese(name)){
                        result = matcher.matchTokens(pinyin);
                    }
                }
                if (result.matched) {
                    // A fresh copy is returned, so the highlights for this query never touch the
                    // cached entry.
                    SearchItem searchItem = new SearchItem(this);
                    searchItem.id = i.id;
                    searchItem.name = i.name;
                    searchItem.phoneticizeName = i.phoneticizeName;
                    searchItem.iconSrc = i.iconSrc;
                    searchItem.className = i.className;
                    searchItem.summary = i.summary;
                    searchItem.parentsName = i.parentsName;

                    searchItem.isLeaf = i.isLeaf;
                    Integer[] position=new Integer[result.indices.length];
                    for (int j=0;j<result.indices.length;j++){

                        // Indices past the 、 mark shift left by one: with 、 at index 1, a match at
                        // 4 becomes 3, while 2 stays 2 because 2-1 is not greater than 1.
                        if (i.name.contains("、") && ((result.indices[j]-1) > i.name.indexOf("、"))) {
                            position[j]=result.indices[j]-1;

                        }else {
                            position[j]=result.indices[j];

                        }
                    }
                    searchItem.highlights = position;
                    results.add(searchItem);
                }
            }
        }
        return results;
    }

    /** 根据输入内容及其每个字符进行搜索 */
    public final List searchTokens(Context context, final String pVal) {
        // 将正则特殊字符替换为空格
        String sql = pVal.replaceAll(
                "\\$|\\^|\\*|\\(|\\)|\\-|\\+|\\{|\\}|\\||\\.|\\?|\\[|\\]|\\&|\\\\", " ");

        // After cleaning, wi-fi reads wi fi; the whole string is searched first, then each of its
        // five characters including the space, six searches in all, so whole-string hits come
        // first.
        String hansStr = sql;
        final List results = new ArrayList();

        // 先直接搜索输入的内容, 搜出显示
        mergeInto(results, search(context, hansStr));

        // 再逐个字符搜索, 搜出显示
        for (int i = 0; i < hansStr.length(); i++) {
            String token = hansStr.substring(i, i + 1);
            mergeInto(results, search(context, token));
        }

        return results;
    }
}
