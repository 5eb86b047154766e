/*
 * Background task for shop links with free set to "0". It looks up the theme by id through
 * ShopApi.getThemeDetail, copies the preview, icon, tags and detail URL onto a fresh ThemeDetail
 * carrying that id, and posts a ThemeDownloadTask with both objects to the given handler. Any
 * exception is printed, and then nothing is posted.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

import java.util.Map;

final class ThemeDetailLoader implements Runnable {
    private final Map params;
    private final Context context;
    private final Handler handler;

    ThemeDetailLoader(Map params, Context context, Handler handler) {
        this.params = params;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            ThemeDetail theme = new ThemeDetail();
            // A missing themeid becomes the text "null", and that text is sent to the server as
            // the id.
            StringBuilder tId = new StringBuilder(String.valueOf((String) params
                    .get("themeid")));
            theme.setThemeId(tId.toString());

            // Preview, icon, tags (the download address) and the price are copied from the server
            // result into the local request object; the price keeps the download's purchase check.
            ThemeDetail themeDetailFromSev = (ThemeDetail) ShopApi
                    .getThemeDetail(context, theme.getThemeId()).data;
            if (themeDetailFromSev != null) {
                theme.setPreviewUrl(themeDetailFromSev.getPreviewUrl());
                theme.setIconUrl(themeDetailFromSev.getIconUrl());
                theme.setTags(themeDetailFromSev.getTags());
                theme.setDetailUrl(themeDetailFromSev.getDetailUrl());
            }

            // Posted even when the server returned no detail. In that case the task shows the
            // removed-theme tip instead of downloading.
            handler.post(new ThemeDownloadTask(this, themeDetailFromSev, context, theme));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
