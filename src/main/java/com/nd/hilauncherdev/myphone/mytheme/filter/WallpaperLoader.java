/*
 * Posts to the address with a page number appended and an empty body, then builds a
 * WallpaperListResult of WallpaperItem entries from the JSON answer. A network error, an
 * unparsable body or an item lacking id, thumbUrl or downloadUrl makes the whole page null.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.content.Context;

import com.nd.hilauncherdev.myphone.mytheme.util.WallpaperListResult;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a page of the online filter list. The server answers
 * {"lastPage":bool,"items":[{"id","name","thumbUrl","previewUrl","downloadUrl"}]}.
 */
final class WallpaperLoader {

    private WallpaperLoader() {
    }

    /** The page (from 1) of the list at url, or null when it could not be had. */
    static WallpaperListResult loadList(Context context, String url, int pageIndex) {
        try {
            // The page is appended with &, so url must already hold a query string: "…?type=1"
            // with page 2 becomes "…?type=1&pi=2".
            HttpResponse2 response = new HttpRequest(url + "&pi=" + pageIndex).post(null, "");
            if (response.isNetError()) {
                return null;
            }
            JSONObject json = new JSONObject(response.getBody());
            WallpaperListResult result = new WallpaperListResult();
            // A missing lastPage counts as true, so paging stops instead of asking again.
            result.lastPage = json.optBoolean("lastPage", true);
            JSONArray array = json.optJSONArray("items");
            // A missing items array gives an empty page rather than null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                item.id = object.getString("id");
                item.name = object.optString("name");
                // optString gives an empty string when name is absent, so title is empty too.
                item.title = item.name;
                item.thumbUrl = object.getString("thumbUrl");
                // previewUrl falls back to the thumbnail's address.
                item.previewUrl = object.optString("previewUrl", item.thumbUrl);
                item.downloadUrl = object.getString("downloadUrl");
                result.items.add(item);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
