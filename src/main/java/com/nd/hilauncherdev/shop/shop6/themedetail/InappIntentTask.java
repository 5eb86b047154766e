/*
 * Shows the progress view, then fetches a JSON config in the background to choose which activity
 * class to open for the running app version. Back on the UI thread it starts that activity with
 * the theme id and a boolean in-app flag, then finishes the current activity. If the fetch,
 * parsing or matching fails, the default class stays in place.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.myphone.mytheme.util.FileNameHelper;
import com.nd.hilauncherdev.shop.api.ShopDataApi;

import org.json.JSONArray;
import org.json.JSONObject;

final class InappIntentTask extends AsyncTask {

    final ThemeShopV6DetailInappActivity activity;
    /**
     * Default target, replaced only when a config entry's ver equals the installed version name.
     */
    private String intentClass = ThemeShopV6DetailActivity.class.getName();

    InappIntentTask(ThemeShopV6DetailInappActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        fetchIntentConfig();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // If the configured class name cannot be loaded, the error is printed and nothing starts,
        // but the current activity still finishes.
        try {
            // 跳转
            Intent intent = new Intent(activity.context, Class.forName(intentClass));
            intent.putExtra("baiduInapp", true);
            intent.putExtra("themeid", activity.themeId);
            activity.context.startActivity(intent);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        // 结束当前Activity
        activity.finish();
    }

    private Integer fetchIntentConfig() {
        try {
            StringBuffer sb = new StringBuffer(String.format("http://shop-config.example/commonuse/clientconfig.ashx?cname=FloatView&ver=%s", "0"));
            ShopDataApi.appendCommonParams(activity.context, sb);
            String ret = FileNameHelper.fetchText(sb.toString(), "utf-8");
            JSONObject object = new JSONObject(ret);
            JSONArray configs = object.getJSONArray("themeDetailInapp");
            if (configs != null) {
                String packageName = activity.context.getPackageName();
                String version = DeviceUtils.getVersionName(activity.context, packageName);
                int len = configs.length();
                for (int index = 0; index < len; index++) {
                    JSONObject config = configs.getJSONObject(index);
                    // The first matching entry wins. Example: with entries "6.1" and "6.2" and
                    // "6.2" installed, the second entry's intent is used.
                    if (version.equals(config.getString("ver"))) {
                        // activity to launch for this version
                        intentClass = config.getString("intent");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
