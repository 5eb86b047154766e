/*
 * Background lookup behind CompaignCache.loadAndShow that fetches the campaign item from the
 * builder's URL and settles the cache entry for key. It fills a ThemeDetail from the response,
 * then either starts it through CompaignCache.showTheme and stores it, or removes the key and
 * shows a failure message.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.json.JsonNode;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

final class CompaignInfoTask implements Runnable {

    private final DownloadUrlBuilder item;
    private final Context context;
    private final String key;

    CompaignInfoTask(DownloadUrlBuilder downloadurlbuilder, Context context1, String s) {
        super();
        item = downloadurlbuilder;
        context = context1;
        key = s;
    }

    @Override
    public final void run() {
        ThemeDetail themedetail = new ThemeDetail();
        // A null response skips parsing, leaves the detail's fields unset and so ends in the
        // failure branch.
        String s = ShopUtils.getResponse(item.buildUrl(), "UTF-8");
        if (s != null) {
            try {
                JsonNode jTheme = JsonNode.parse(s);
                jTheme = jTheme.getObject("result");
                JsonNode jResultState = jTheme.getObject("resultstate");
	            // Only code "0" counts as success; a missing code reads as "-1", and any other
	            // code leaves the detail empty.
	            if ("0".equals(jResultState.optString("code", "-1"))) {
                    jTheme = jTheme.getObject("data").getObject("item");
                    themedetail.setId(jTheme.optString("resid", null));
                    themedetail.setName(jTheme.optString("resname", null));
                    themedetail.setDownloadUrl(jTheme.optString("downloadurl", null));
                    // The icon URL defaults to empty and is replaced only if a second lookup by
                    // resid returns a detail.
                    themedetail.setIconUrl("");
                    ThemeDetail themedetail1 = (ThemeDetail) ShopApi.getThemeDetail(context, themedetail.getId()).data;
                    if (themedetail1 != null) {
                        themedetail.setIconUrl(themedetail1.getIconUrl());
                    }
                }
            } catch (Exception e) {
            	// Any parse or lookup exception is printed, and fields set before it are kept, so
            	// the check below still decides the outcome.
            	e.printStackTrace();
            }
        }
        // The detail is valid only when resid, resname and downloadurl are all non-null and
        // non-empty; the icon URL is not required.
        if (themedetail.getId() != null && !themedetail.getId().equals("") && themedetail.getName() != null && !themedetail.getName().equals("") && themedetail.getDownloadUrl() != null && !themedetail.getDownloadUrl().equals("")) {
            CompaignCache.showTheme(context, themedetail);
            // Stored after the download is dispatched, so calls in between still see the null
            // marker and get the waiting message.
            CompaignCache.cache.put(key, themedetail);
        } else {
            // Removing the key rather than storing a failure lets the next loadAndShow for this id
            // start a new lookup.
            CompaignCache.cache.remove(key);
            CompaignCache.showMessage(context, context.getString(R.string.compaign_theme_load_failed));
        }
    }
}
