/*
 * Does one background sync against the launcher config service and spreads the single response
 * across several consumers. It sends the stored recommendation version, device and CUID
 * parameters, then gives the response text to DockRecommendManager. A file is downloaded for each
 * new recommended app, the search config manager applies its own download and config items, and
 * the Baidu channel settings are stored. At the end it may start the unload-stat daemon. Every
 * step shares the same response string.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

import com.nd.hilauncherdev.framework.net.HttpUtil;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfigManager;
import com.nd.hilauncherdev.kitset.BaiduChannelConfig;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.app.model.AppEntry;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendFetchTask implements Runnable {
	
	private final Context appContext;
	final DockRecommendManager manager;
	
	RecommendFetchTask(DockRecommendManager dockrecommendmanager, Context context)
	{
		manager = dockrecommendmanager;
		appContext = context;
	}
	
	public void run() {
		try{
			// The stored version goes out with the request, which lets the server compare it with
			// its own.
			String url = String.format("http://launcher-service.example/commonuse/clientconfig." +
					"ashx?cname=DockRecommendApp&ver=%s", LauncherSettings.getInstance().getDockRecommAppVersion());
			url += CuidParams.getCuidParam();
			url += "&pid=6&mt=4&DivideVersion=" + DeviceUtils.getDivideVersion(appContext, appContext.getPackageName());
			
			String responseJson = HttpUtil.getContent(url, "UTF-8");
			List<AppEntry> items = DockRecommendManager.loadRecommendApps(appContext, responseJson);
			// loadRecommendApps returns null when the version is not newer, so downloads only
			// happen after a real update.
			if(items != null && items.size() > 0) {
				for(int i=0; i<items.size(); i++){
					AppEntry item = items.get(i);
					// The cache name joins the subtitle and the file name taken from the package
					// name, e.g. "sub_name".
					String cacheFileKey = item.getSubtitle() + "_" + FileUtil.getFileName(item.getPackageName(), false);
					ShopUtils.downloadFile(item.getPackageName(), HotWordProvider.cacheDirectory + cacheFileKey);
				}
			}
			
			// The search config steps run whether or not the recommendation list changed, because
			// they read the same response independently.
			List downloadItems = SearchConfigManager.getInstance().parseDownloadItems(responseJson);
			SearchConfigManager.getInstance().applyDownloadItems(downloadItems);
			
			List configItems = SearchConfigManager.getInstance().parseConfigItems(responseJson);
			SearchConfigManager.getInstance().applyConfigItems(configItems);
			SearchConfigManager.getInstance();
			
			// 保存百度渠道配置
			try {
				if (!StringUtils.isEmpty(responseJson)) {
					// getJSONObject throws when "baiduchannel" is absent. The inner catch stops
					// that from skipping the daemon step below.
					JSONObject channelJson = new JSONObject(responseJson).getJSONObject("baiduchannel");
					if (channelJson != null) {
						String suggestionChannel = channelJson.optString("sugguestion_channel");
						String searchChannel = channelJson.optString("search_channel");
						String hotwordChannel = channelJson.optString("hotword_channel");
						if (suggestionChannel != null) {
							BaiduChannelConfig.getInstance().setSuggestionChannel(suggestionChannel);
						}
						if (searchChannel != null) {
							BaiduChannelConfig.getInstance().setSearchChannel(searchChannel);
						}
						if (hotwordChannel != null) {
							BaiduChannelConfig.getInstance().setHotwordChannel(hotwordChannel);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//进程守护上报
			if(LauncherSettings.getInstance().shouldStartDaemon()){
				// Runs on the cached pool, so the daemon start does not hold up this serial task.
				ExecutorPools.executeCached(new UnloadStatTask(this));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
