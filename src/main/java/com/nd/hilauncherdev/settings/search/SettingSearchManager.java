/*
 * Searches a list of settings screens described in a JSON asset and resolves their string and
 * drawable references. One lazily created instance keeps the parsed list, which is loaded on the
 * first search and reused afterwards. A search turns regular-expression special characters in the
 * keyword into spaces and matches it against each setting's name. For names with Chinese
 * characters it also tries the phonetic name. It returns copies of the matching entries that carry
 * the positions to highlight. loadIcon is static, and the result adapter calls it through the
 * instance.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.QueryMatchResult;
import com.nd.hilauncherdev.drawer.view.searchbox.QueryMatcher;
import com.nd.hilauncherdev.kitset.PinyinConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingSearchManager {
    private static SettingSearchManager instance = null;
    /**
     * Filled by loadSettings on the first search. loadSettings returns a list even when reading or
     * parsing fails, so a failed load is cached as an empty or partial list and is not retried.
     */
    private List cachedSettings = null;

    public static SettingSearchManager getInstance() {
        if (instance == null) {
            instance = new SettingSearchManager();
        }

        return instance;
    }

    private List matchSettings(Context context, String keyword) {
        List result = new ArrayList();
        // Outside Chinese the names' spaces become "/" below, and so do the keyword's.
        QueryMatcher queryMatcher = new QueryMatcher(AppContextHolder.isChineseLocale() ? keyword : keyword.replace(" ", "/"));
        // The asset is loaded on the first search. If the cache is still null after that, the match
        // returns an empty list.
        if (cachedSettings == null) {
            cachedSettings = loadSettings(context);
        }
        List list = cachedSettings;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                SettingSearchItem item = (SettingSearchItem) it.next();
                String itemName = item.name;
                String itemPhoneticName = item.phoneticName;
                if (!AppContextHolder.isChineseLocale()) {
                    itemName = itemName.replace(" ", "/");
                    itemPhoneticName = itemPhoneticName.replace(" ", "/");
                }
                // The matcher lowercases the query, so the name is matched in lower case too.
                QueryMatchResult queryResult = queryMatcher.matchChars(itemName.toLowerCase());
                // The phonetic name is tried only when the display name fails to match and
                // contains Chinese characters. It goes through match rather than matchChars and is
                // not lowercased.
                if (!queryResult.matched && PinyinConverter.containsChinese(itemName)) {
                    queryResult = queryMatcher.match(itemPhoneticName);
                }
                if (queryResult.matched) {
                    // Matches are copies, so the match indexes set here never change the cached
                    // entries.
                    SettingSearchItem newItem = new SettingSearchItem(this);
                    newItem.id = item.id;
                    newItem.name = item.name;
                    newItem.phoneticName = item.phoneticName;
                    newItem.iconSrc = item.iconSrc;
                    newItem.className = item.className;
                    newItem.summary = item.summary;
                    newItem.parentsName = item.parentsName;
                    newItem.isLeaf = item.isLeaf;
                    Integer[] indexes = new Integer[queryResult.positions.length];
                    for (int i = 0; i < queryResult.positions.length; i++) {
                        // A position is shifted back by one when position - 1 lies past the "、"
                        // character. For the name "A、BCD", "、" is at index 1: position 3 gives 2 >
                        // 1 and becomes 2, while position 2 gives 1, which is not past it, so it
                        // stays 2.
                        if (item.name.contains("、") && queryResult.positions[i] - 1 > item.name.indexOf("、")) {
                            indexes[i] = queryResult.positions[i] - 1;
                        } else {
                            indexes[i] = queryResult.positions[i];
                        }
                    }
                    newItem.matchIndexes = indexes;
                    result.add(newItem);
                }
            }
        }
        return result;
    }

    public final List search(Context context, String keyword) {
        // Each of $ ^ * ( ) - + { } | . ? [ ] & and backslash becomes a space, so "wi-fi (5G)"
        // turns into "wi fi  5G " before matching.
        keyword = keyword.replaceAll("\\$|\\^|\\*|\\(|\\)|\\-|\\+|\\{|\\}|\\||\\.|\\?|\\[|\\]|\\&|\\\\", " ");
        // Only the settings whose names hold the whole keyword: a single character of it would
        // match nearly every name.
        return matchSettings(context, keyword);
    }

    private List loadSettings(Context context) {
        List settings = new ArrayList();
        StringBuffer jsonString = new StringBuffer();
        InputStream inputStream = null;
        try {
            // The asset holds JSON despite its .db name: an object whose "settings" array has one
            // object per setting.
            inputStream = context.getAssets().open("SettingSearch.db");
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
                // All bytes are gathered first and decoded once with the default charset, so a
                // multibyte character split across a 1024-byte boundary stays whole.
                bytes.write(buf, 0, len);
            }
            jsonString.append(bytes.toString());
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
        // If reading failed, jsonString is empty, JSONObject throws and the empty list is
        // returned. A missing or mistyped field stops parsing at that entry, and the entries
        // parsed before it are returned.
        try {
            JSONObject settingsJson = new JSONObject(jsonString.toString());
            JSONArray settingsArray = settingsJson.getJSONArray("settings");
            for (int i = 0; i < settingsArray.length(); i++) {
                JSONObject settingObj = (JSONObject) settingsArray.opt(i);
                SettingSearchItem item = new SettingSearchItem(this);
                item.id = settingObj.getInt("id");
                // Only name, summary and parents_name pass through resolveString; the phonetic
                // name, icon reference and class name are stored as written.
                item.name = resolveString(context, settingObj.getString("name"));
                item.phoneticName = settingObj.getString("phoneticize_name");
                item.iconSrc = settingObj.getString("icon_src");
                item.className = settingObj.getString("class_name");
                item.summary = resolveString(context, settingObj.getString("summary"));
                item.parentsName = resolveString(context, settingObj.getString("parents_name"));
                item.isLeaf = settingObj.getBoolean("isleaf");
                settings.add(item);
            }
            return settings;
        } catch (JSONException e) {
            e.printStackTrace();
            return settings;
        }
    }

    private static String resolveString(Context context, String src) {
        if (src == null || src.equals("") || context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (src.charAt(0) == '@') {
            String key = src.substring(src.lastIndexOf("/") + 1, src.length());
            int resId = resources.getIdentifier(context.getPackageName() + ":" + "string" + "/" + key, null, null);
            if (resId > 0) {
                src = resources.getString(resId);
            }
        }
        return src;
    }

    /**
     * Same lookup as resolveString, but for drawables named by the text after the last '/'. Input
     * that is empty, does not start with '@' or names no drawable gives null, which the adapter
     * shows as an empty icon.
     */
    public static Drawable loadIcon(Context context, String src) {
        if (src == null || src.equals("") || context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (src.charAt(0) == '@') {
            String key = src.substring(src.lastIndexOf("/") + 1, src.length());
            int resId = resources.getIdentifier(context.getPackageName() + ":" + "drawable" + "/" + key, null, null);
            if (resId > 0) {
                return resources.getDrawable(resId);
            }
        }
        return null;
    }
}
