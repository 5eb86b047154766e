/*
 * Keeps the list of built-in plugin packages read once from the asset plugin/plugin_native.json,
 * and queues downloads for those whose distributed version is newer than the local one.
 * updatePlugin and updateAll both obtain DistributeInfo records from DistributeUpdater and pass
 * them to updatePlugins. updatePlugins compares versions, builds tasks through addDownloadTask and
 * hands them to DownloadManagerHelper in one batch. The instance is a lazily created singleton, so
 * the config is parsed only when the first caller creates it.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.distribute.DistributeUpdater;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件管理：读取内置插件配置，检查插件版本并加入下载任务
 */
public final class PluginManager {
	
	/**
	 * Created under the class lock on the first getInstance call. The first caller's Context is
	 * the one kept; Contexts passed later are ignored.
	 */
	private static PluginManager instance;
	
	private Context context;
	
	private String pluginDir = AppContextHolder.defaultPluginDir;
	/**
	 * Filled from each entry's pkg value in config order; updateAll passes these names to
	 * DistributeUpdater.
	 */
	private List pluginPackages = new ArrayList();
	/**
	 * Holds file values only for entries that have one, so it can be shorter than pluginPackages
	 * and its indexes need not line up with it.
	 */
	private List pluginFiles = new ArrayList();

	private PluginManager(Context context) {
		this.context = context;
		// If parsing fails, the lists keep whatever entries were added before the failure,
		// possibly none.
		loadConfig();
	}

	public synchronized static PluginManager getInstance(Context context) {
		if (null == instance) {
			instance = new PluginManager(context);
		}
		return instance;
	}
	
	/**
	 * 获取插件文件
	 * @return
	 */
	public final List getPluginFiles() {
		// Returns the field itself, so callers see, and can change, the live list.
		return pluginFiles;
	}
	
	/**
	 * 更新指定插件
	 */
	private boolean updatePlugins(List distributeInfos){
		// Becomes true only when at least one task is queued; a null or empty list returns false.
		boolean hasUpdates = false;
		if(null != distributeInfos && distributeInfos.size() > 0){
			ArrayList downloadTasks = new ArrayList();
			for (int i = 0; i < distributeInfos.size(); i++) {
				DistributeInfo distributeInfo = (DistributeInfo) distributeInfos.get(i);
				if (!distributeInfo.disabled){
					String filePath = "";
					if(distributeInfo != null) {
						ShopTypes shopTypes = ShopTypes.fromValue(distributeInfo.type);
						if(shopTypes == ShopTypes.MYPHONE_TYPE){
							filePath = ContextHolder.myPhonePluginDir + distributeInfo.packageName + ".jar";
						} else if (shopTypes == ShopTypes.LAUNCHER_TYPE) {
							filePath = ContextHolder.launcherPluginDir + distributeInfo.packageName + ".jar";
						}
					}
					// The jar's own version counts only when the jar exists and the package is
					// also installed. Otherwise the version comes from the info under
					// pluginInstallDir.
					if (new File(filePath).exists() && AppInstallUtil.isAppInstalled(context, distributeInfo.packageName)) {
						int versionCode = PluginUtils.getPluginVersion(context, filePath);
						// Only a strictly newer version queues a task: distributed 12 over local
						// 10 does, 10 over 10 does not.
						if(distributeInfo.version > versionCode) {
							addDownloadTask(downloadTasks, distributeInfo);
						}
					} else {
						PluginVersionInfo pluginVersionInfo = PluginUtils.getPluginVersionInfo(context, ContextHolder.pluginInstallDir, distributeInfo.packageName);
						if(distributeInfo.version > pluginVersionInfo.versionCode) {
							addDownloadTask(downloadTasks, distributeInfo);
						}
					}
				}
			}

			// 加入下载队列
			if (downloadTasks.size() > 0) {
				DownloadManagerHelper.getInstance().addTasks(downloadTasks);
				hasUpdates = true;
			}
		}
		return hasUpdates;
	}

	/**
	 * 更新指定插件
	 * @param packageName   插件包名
	 */
	public final boolean updatePlugin(String packageName){
		DistributeInfo distributeInfo = DistributeUpdater.getInstance().getDistributeInfo(packageName);
		// When there is no record for the package, nothing is downloaded and the method returns
		// false.
		if(null == distributeInfo) {
			return false;
		} else {
			List distributeInfos = new ArrayList();
			distributeInfos.add(distributeInfo);
			return updatePlugins(distributeInfos);
		}
	}

	/**
	 * 更新全部内置插件
	 */
	public final boolean updateAll() {
		List distributeInfos = DistributeUpdater.getInstance().getDistributeInfos(pluginPackages);
		return updatePlugins(distributeInfos);
	}
	
	/**
	 * 添加任务
	 * 
	 * @param downloadTasks
	 * @param distributeInfo
	 */
	private void addDownloadTask(ArrayList downloadTasks, DistributeInfo distributeInfo) {
		String packageName = distributeInfo.packageName;
		String filePath = PluginUtils.getDownloadUrl(context, distributeInfo);
		// An empty download URL skips the task, so a newer version can still leave updatePlugins
		// returning false.
		if (!StringUtils.isEmpty(filePath)) {
			// The file is saved in pluginDir as the package name plus .jar, the same naming
			// updatePlugins uses for the jars it checks.
			downloadTasks.add(new BaseDownloadInfo(packageName, DownloadFileType.FILE_DYNAMIC_APK.getValue(), filePath, packageName, pluginDir, packageName + ".jar", ""));
		}
	}

	/**
	 * plugin/plugin_native.json 插件配置文件
	 */
	private void loadConfig() {
		InputStream in = null;
		try {
			pluginPackages.clear();
			pluginFiles.clear();
			in = context.getAssets().open("plugin/plugin_native.json");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
			StringBuffer stringBuffer = new StringBuffer();
			String lineString = "";
			// 循环读出每一行字符串
			while ((lineString = bufferedReader.readLine()) != null) {
				stringBuffer.append(lineString);
			}
			JSONObject json = new JSONObject(stringBuffer.toString());
			// A missing plugin array, or an entry without pkg, throws JSONException, which is
			// caught below and ends parsing at that point.
			JSONArray plugins = json.getJSONArray("plugin");
			int countInt = plugins.length();
			for (int i = 0; i < countInt; i++) {
				JSONObject object = (JSONObject) plugins.get(i);
				pluginPackages.add(object.getString("pkg"));
				if (object.has("file")) {
					pluginFiles.add(object.getString("file"));
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			FileUtil.close(in);
		}
	}
}
