/*
 * Background job that downloads the dock recommendation config and feeds one response to several
 * consumers: recommended apps, whose icons go into the hot-word cache directory; the recommend and
 * tag lists kept by HotWordsManager; and the search channel settings. It then queues an
 * UnloadReportTask when the daemon preference is on. Any exception ends the remaining steps, apart
 * from JSON errors in the channel step.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

import com.nd.hilauncherdev.app.model.AppEntry;
import com.nd.hilauncherdev.drawer.view.searchbox.hotword.HotWordsManager;
import com.nd.hilauncherdev.framework.net.HttpHelper;
import com.nd.hilauncherdev.kitset.BaiduChannelConfig;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class DockRecommendFetchTask implements Runnable {
    private final Context context;
    final DockRecommendManager owner;

    DockRecommendFetchTask(DockRecommendManager manager, Context context) {
		this.owner = manager;
		this.context = context;
    }

    public final void run() {
		try {
		    String url = String.format("http://api.example/commonuse/clientconfig.ashx?cname=DockRecommendApp&ver=%s", new Object[] {LauncherPrefs.getInstance().getDockRecommAppVersion()});
		
		    String content = HttpHelper.getContent(new StringBuilder(url) + CuidParams.getCuidParam(), "UTF-8");
		    
		    // A null list only skips the icon downloads; the later parsing steps still run on the
		    // same content.
		    List apps = DockRecommendManager.loadRecommendApps(context, content);
		    if (apps != null)
		        for (int i = 0; i < apps.size(); i++) {
		        	AppEntry app = (AppEntry)apps.get(i);
		        	// Prefixing the package name keeps icons of different apps apart, e.g. package
		        	// p and icon URL u give p_ followed by toFileName(u).
		        	String iconUrl = app.getPackageName() + "_" + FileUtil.toFileName(app.getIconUrl(), false);
		        	String iconPath = HotWordProvider.CACHE_PATH + iconUrl;
		        	if (!isInsideCacheDir(iconPath)) {
		        		continue;
		        	}
		        	ShopUtils.download(app.getIconUrl(), iconPath);
		        }
		
		    HotWordsManager.getInstance();
		    List recList = HotWordsManager.parseRecommendList(content);
		    HotWordsManager.getInstance();
		    HotWordsManager.saveRecommendList(recList);
		    HotWordsManager.getInstance();
		    List tagList = HotWordsManager.parseTagList(content);
		    HotWordsManager.getInstance();
		    HotWordsManager.saveTagList(tagList);
		    HotWordsManager.getInstance();//拉取百度渠道
		    try {
		        JSONObject jsonObject1;
		        String s = content;
		        // getJSONObject throws JSONException when the channel object is absent, so that
		        // case drops into the inner catch and the daemon check still runs.
		        if (!StringUtils.isEmpty((CharSequence) s) && (jsonObject1 = new JSONObject(s).getJSONObject("baiduchannel")) != null) {
		            String s2 = jsonObject1.optString("sugguestion_channel");
		            String s3 = jsonObject1.optString("search_channel");
		            String s4 = jsonObject1.optString("hotword_channel");
		            if (s2 != null) BaiduChannelConfig.getInstance().setSuggestionChannel(s2);
		            if (s3 != null) BaiduChannelConfig.getInstance().setSearchChannel(s3);
		            if (s4 != null) BaiduChannelConfig.getInstance().setHotwordChannel(s4);
		        }
		    } catch (JSONException e) {
		        e.printStackTrace();
		    }

		    if (LauncherPrefs.getInstance().isStartDaemon())
		    	BackgroundExecutors.runCached(new UnloadReportTask(this));
		} catch (Exception err) {
		    err.printStackTrace();
		}
    }

    /**
     * Compares canonical paths so dot segments and links are resolved first; the appended
     * separator makes the prefix match stop at a directory boundary, e.g. base /a/cache/ accepts
     * /a/cache/x.png but rejects /a/cache2/x.png. An IOException counts as outside.
     */
    private static boolean isInsideCacheDir(String path) {
		try {
		    String base = new File(String.valueOf(HotWordProvider.CACHE_PATH)).getCanonicalPath();
		    if (!base.endsWith(File.separator)) {
		        base = base + File.separator;
		    }
		    return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
		    return false;
		}
    }
}
