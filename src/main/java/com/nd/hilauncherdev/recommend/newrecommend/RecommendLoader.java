/*
 * Pulls app recommendations from the server page by page, stores the new ones through
 * RecommendAppDao and caches their icons as files. loadFolderRecommend and loadThemeRecommend
 * follow the same path: read the next page number from LauncherSettings, build a URL with the
 * common and cuid parameters, and fetch JSON with requestJson. They then save the folder name,
 * store the next page to fetch and run parseItems, which caches each icon through cacheIcon and
 * may queue an APK download. Records from the two loaders are told apart by source 2 and source 1.
 * fetchItems reuses the theme URL and the parser for a keyword query, without touching stored
 * records or paging state.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.framework.net.HttpFetcher;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.recommend.RecommendAppDao;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.url.UrlConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class RecommendLoader {

	private final int maxItems = 999;
	private final int minPage = 0;
	/**
	 * Base directory for cached icons; RecommendAppInfo.loadIcon resolves stored icon names
	 * against it.
	 */
	public final static String iconCacheDir = LauncherConfig.getBaseDir()
			+ "/download/icon";
	private static RecommendLoader instance;

	private RecommendLoader() {

	}

	/**
	 * Lazily creates the single instance on first call; the loading methods are static and do not
	 * use it.
	 */
	public static RecommendLoader getInstance() {
		if (instance == null) {
			instance = new RecommendLoader();
		}
		return instance;
	}

	/**
	 * 定制版 拉取推荐
	 */
	public static void loadFolderRecommend(Context context) {
		// Does nothing unless a Context is given and external storage is mounted.
		if (context != null
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			// 判断本地上次拉取到第几页
			final int page = LauncherSettings.getInstance()
					.getLauncherRecommendAppPage();
			int pageNum = page;
			// 从第一页重新拉取时清空旧的推荐记录
			if (pageNum == 0) {
				// A stored page of 0 means start over: all type 2 records are removed and page 1
				// is requested. This covers a first run and a reset after IsUpd.
				RecommendAppDao.deleteByType(context, 2);
				pageNum = 1;
			}

			// The page number fills the icon page template. The common parameters are appended to
			// the buffer, and the cuid parameter to the final string.
			StringBuffer url = new StringBuffer(String.format(
					UrlConfig.iconPageUrlTemplate, pageNum));
			ShopDataApi.appendCommonParams(context, url);
			String urlS = url.toString();
			String json = requestJson((urlS + CuidParams.getCuidParam()));
			if (json != null) {
				JsonObjectWrapper jsonobject;
				try {
					jsonobject = new JsonObjectWrapper(json);
					int code = jsonobject.getInt("Code");
					if (code == 0) {
						String msg = jsonobject.getString("Msg");
						JsonObjectWrapper attach = jsonobject
								.getObject("Content");
						if (attach != null) {
							String name = attach.getString("Folder");
							if (name != null && !"".equals(name)) {
								// A non-empty Folder name overwrites the stored recommend folder
								// name; both loaders write this same setting.
								LauncherSettings.getInstance()
										.setRecommendFolderName(name);
							}
							JsonObjectWrapper pageInfo = attach
									.getObject("IconRec");
							if (pageInfo != null) {
								// pageNum
								int curPageNum = pageInfo.getInt("Page");
								// total pageNum
								int totalPageNum = pageInfo.getInt("TotalPage");
								// 是否有更新
								boolean isUpdated = pageInfo.getBoolean("IsUpd");

								// 对下次拉取的page赋值
								if (isUpdated) { // 如果服务器发生更新，客户端重置重第一页开始拉取
									// Next-page rule: IsUpd resets the stored page to 0. Otherwise
									// a Page below TotalPage stores Page+1, and on the last page
									// the stored value is left as it is, so that page is fetched
									// again next time. Example: stored 0 fetches page 1, the
									// server answers Page 1 of 3, and 2 is stored; at Page 3 of 3
									// nothing is written.
									LauncherSettings.getInstance()
											.setLauncherRecommendAppPage(0);
								} else {
									if (curPageNum < totalPageNum) { // 如果本地page小于服务器总page，则客户端重上次拉取page+1开始拉取
										LauncherSettings.getInstance()
												.setLauncherRecommendAppPage(
														++curPageNum);
									}
								}

								JsonArrayWrapper jsonArr = pageInfo
										.getArray("Items");
								if (jsonArr != null) {
									// parseItems has already cached icons and queued Wi-Fi
									// downloads for every valid item before the installed and
									// recommended filters below run.
									List<RecommendAppInfo> list = parseItems(
											context, jsonArr);
									boolean isAdded = false;
									for (int i = 0; i < list.size(); i++) {
										// 没安装，没推荐过
										if (!PackageUtil.isPackageInstalled(
												context,
												list.get(i).packageKey)
												&& !RecommendAppDao
														.isRecommended(context,
																list.get(i).packageKey)) {
											// Only apps that are neither installed nor already
											// recorded are saved, so a package that is already
											// recorded is not saved again. isAdded notes whether
											// this page gave anything new.
											list.get(i).installed = false;// 是否安装
											list.get(i).source = 2;// 数据来源
																	// 主题槽为1，
																	// 定制版为2
											RecommendAppDao.saveRecord(
													context, list.get(i));// 入库
											isAdded = true;
										}
									}
									// 没有新增记录且已拉取到最后一页时，更新本地已有记录
									if (!isAdded && pageNum == totalPageNum
											&& RecommendAppDao.loadRecords(context, 2, 0).size() == 0) {
										// Runs only when this page added nothing, the requested
										// page is the server's last, and the query with flag 0
										// finds no type 2 records. The records from the query with
										// flag 1 are then passed to updateLastAdded with false.
										RecommendAppDao
												.updateLastAdded(
														context,
														RecommendAppDao
																.loadRecords(
																		context,
																		2, 1),
														false);
									}
									// 统计
									StatisticsUtil.onEvent(context, 14071428, "zm");
								}
							}

						}

					}

				} catch (ShopJsonException e) {
					// A JSON error drops the rest of this response, but the page setting may
					// already have been written above.
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * 主题槽推荐 拉取
	 */
	public static void loadThemeRecommend(Context context) {

		// Same flow as loadFolderRecommend, with source 1 records, the ThemeRec section and the
		// current theme name in the URL.
		if (context != null
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			// 判断本地上次拉取到第几页
			final int page = LauncherSettings.getInstance()
					.getThemeRecommendAppPage();
			int pageNum = page;
			String name = ThemeManager.getInstance().getCurrentTheme()
					.getName(); // 获取当前主题名称

			if (pageNum == 0) {
				RecommendAppDao.deleteByType(context, 1);
				pageNum = 1;
			}

			// Spaces in the theme name become "@@" before formatting, so "Blue Sky" is sent as
			// "Blue@@Sky".
			name = name.replace(" ", "@@");

			StringBuffer url = new StringBuffer(String.format(
					UrlConfig.themePageUrlTemplate, pageNum, name));
			ShopDataApi.appendCommonParams(context, url);
			String urlS = url.toString();
			String json = requestJson((urlS + CuidParams.getCuidParam()));
			if (json != null) {
				JsonObjectWrapper jsonobject;
				try {
					jsonobject = new JsonObjectWrapper(json);
					int code = jsonobject.getInt("Code");
					if (code == 0) {
						String msg = jsonobject.getString("Msg");
						JsonObjectWrapper attach = jsonobject
								.getObject("Content");
						if (attach != null) {
							String name2 = attach.getString("Folder");
							if (name2 != null && !"".equals(name2)) {
								LauncherSettings.getInstance()
										.setRecommendFolderName(name2);
							}
							JsonObjectWrapper pageInfo = attach
									.getObject("ThemeRec");
							if (pageInfo != null) {
								// pageNum
								int curPageNum = pageInfo.getInt("Page");
								// total pageNum
								int totalPageNum = pageInfo.getInt("TotalPage");
								// 是否有更新
								boolean isUpdated = pageInfo.getBoolean("IsUpd");

								// 对下次拉取的page赋值
								if (isUpdated) { // 如果服务器发生更新，客户端重置重第一页开始拉取
									// Same paging rule as the folder loader, kept in the theme
									// page setting.
									LauncherSettings.getInstance()
											.setThemeRecommendAppPage(0);
								} else {
									if (curPageNum < totalPageNum) { // 如果本地page小于服务器总page，则客户端重上次拉取page+1开始拉取
										LauncherSettings.getInstance()
												.setThemeRecommendAppPage(
														++curPageNum);
									}
								}

								JsonArrayWrapper jsonArr = pageInfo
										.getArray("Items");
								if (jsonArr != null) {
									List<RecommendAppInfo> list = parseItems(
											context, jsonArr);
									boolean isAdded = false;
									for (int i = 0; i < list.size(); i++) {
										// 没安装，没推荐过
										if (!PackageUtil.isPackageInstalled(
												context,
												list.get(i).packageKey)
												&& !RecommendAppDao
														.isRecommended(context,
																list.get(i).packageKey)) {
											list.get(i).installed = false;// 是否安装
											list.get(i).source = 1;// 数据来源
																	// 主题槽为1，
																	// 定制版为2
											RecommendAppDao.saveRecord(
													context, list.get(i));
											isAdded = true;
										}
									}

									// 没有新增记录且已拉取到最后一页时，更新本地已有记录
									if (!isAdded && pageNum == totalPageNum
											&& RecommendAppDao.loadRecords(context, 1, 0).size() == 0) {
										RecommendAppDao
												.updateLastAdded(
														context,
														RecommendAppDao
																.loadRecords(
																		context,
																		1, 1),
														false);
									}

									// 统计
									StatisticsUtil.onEvent(context, 14071428, "tj");
								}
							}

						}

					}

				} catch (ShopJsonException e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * 解析返回值
	 */
	private static List<RecommendAppInfo> parseItems(Context context,
			JsonArrayWrapper jsonArr) {
		// Returns null when jsonArr is null, otherwise a list that may be empty. An item whose
		// JSON fails to parse is skipped and the loop goes on.
		List<RecommendAppInfo> list = null;
		if (jsonArr != null) {
			list = new LinkedList<RecommendAppInfo>();
			for (int i = 0; i < jsonArr.length(); i++) {
				JsonObjectWrapper json;
				try {
					json = jsonArr.getObject(i);
					String iconUrl = json.getString("IconUrl");
					// 应用的完整类名
					String className = json.getString("ClassName");
					// 应用的包名
					String packageKey = json.getString("Identifier");
					// 应用描述
					String description = json.getString("Desc");
					// 应用名称
					String name = json.getString("Name");
					// 是否同步下载
					boolean isWifiLoad = json.getBoolean("IsWiFiLoad");
					int size = json.getInt("Size");
					// Items need a non-empty Identifier, Name and IconUrl; ClassName, Desc and
					// Size are taken as given. iconPath is null when the icon could not be cached,
					// and the item is still kept.
					if (packageKey != null && !"".equals(packageKey)
							&& name != null && !"".equals(name)
							&& iconUrl != null && !"".equals(iconUrl)) {
						RecommendAppInfo itemApp = new RecommendAppInfo();
						itemApp.packageKey = packageKey;
						itemApp.title = name;
						itemApp.className = className;
						itemApp.description = description;
						itemApp.iconPath = cacheIcon(context, packageKey,
								iconUrl);
						// Size is stored as its decimal string, e.g. 2048 becomes "2048".
						itemApp.size = Integer.valueOf(size).toString();
						itemApp.installed = false;
						list.add(itemApp);
						// IsWiFiLoad items get an APK download task keyed "recommend-" plus the
						// package, saved as <package>.apk in LauncherConfig.downloadDir with
						// priority 999. The task is added at parse time, whether or not the app is
						// later filtered out.
						if (isWifiLoad) {
							String key = "recommend-"
									+ itemApp.packageKey;
							String prepareDownload = DownloadHelper
									.prepareDownload(
											context,
											itemApp.packageKey,
											null,
											10);
							BaseDownloadInfo task = new BaseDownloadInfo(
									key,
									DownloadFileType.FILE_APK.getTypeCode(),
									prepareDownload,
									itemApp.title,
									LauncherConfig.downloadDir,
									itemApp.packageKey + ".apk",
									itemApp.iconPath);
							task.setPriority(999);
							DownloadManagerHelper.getInstance().addTask(task);

						}
					}
				} catch (ShopJsonException e) {
					e.printStackTrace();
				}

			}

		}

		return list;
	}

	/**
	 * 获取返回值
	 */
	private static String requestJson(String url) {
		// Callers treat a null result as no response; the request carries an empty parameter map.
		HttpFetcher cf = new HttpFetcher(url);
		String json = cf.fetch(new HashMap<String, String>(0));

		return json;
	}

	/**
	 * cache the icon to local
	 */
	public static String cacheIcon(Context context, String packageName,
			String iconUrl) {
		// Returns the icon's file name relative to iconCacheDir, <package>.<ext>, or null when it
		// cannot be cached.
		String name = null;
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(iconUrl)) {
			return name;
		}
		// The extension is whatever follows the last dot and must be exactly png or jpg. A URL
		// ending in ".png?v=1" yields "png?v=1" and is refused, as is ".JPG".
		int lastIndexOf = iconUrl.lastIndexOf(".");
		if (lastIndexOf == -1) {
			return name;
		}
		String type = iconUrl.substring(lastIndexOf + 1, iconUrl.length());
		if (!"png".equals(type) && !"jpg".equals(type)) {
			return name;
		}
		// Refuses names that resolve outside the cache directory, such as a package value
		// containing "../".
		if (!isInsideDir(iconCacheDir, packageName + "." + type)) {
			return name;
		}
		String iconPath = iconCacheDir + "/" + packageName + "." + type;
		File f = new File(iconPath);
		// An existing file is returned at once, without a network check or download.
		if (f.exists()) {
			return packageName + "." + type;
		}

		// 判断网络状况
		if (!DeviceUtils.isNetworkConnected(context)) {
			return name = null;
		}

		// Creates the cache directory on first use.
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		HttpURLConnection con = null;
		InputStream inStream = null;
		FileOutputStream fos = null;
		try {
			// The image is decoded and re-encoded at quality 100 in its own format rather than
			// copied byte for byte, so data that does not decode as a bitmap writes no file.
			con = (HttpURLConnection) new URL(iconUrl).openConnection();
			con.setRequestMethod("GET");
			con.setReadTimeout(5 * 1000);
			inStream = con.getInputStream();

			DataInputStream in = new DataInputStream(inStream);
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null) {
				return name;
			}
			fos = new FileOutputStream(f);
			if ("png".equals(type)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} else {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.flush();
			fos.close();
			// On success the streams and connection are still closed in finally. Any exception
			// leaves name null, and null is returned.
			return name = packageName + "." + type;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.close(fos);
			FileUtil.close(inStream);
			if (con != null) {
				con.disconnect();
			}
		}

		return name;

	}

	private static boolean isInsideDir(String baseDir, String fileName) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(baseDir, fileName).getCanonicalPath();
			// Appending the separator stops a sibling such as "icon2" from counting as inside
			// "icon". A name that resolves to the directory itself also fails.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Fetches page 1 of the theme template with keywork in place of the theme name, with no space
	 * replacement, paging state or DAO filtering. An empty list comes back when storage is
	 * unmounted, the request fails or an exception occurs, and parseItems still caches icons and
	 * queues Wi-Fi downloads.
	 */
	public static List fetchItems(Context context, String keywork) {
		List list = new LinkedList();
		if (context != null
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			int pageNum = 1;

			StringBuffer url = new StringBuffer(String.format(
					UrlConfig.themePageUrlTemplate, pageNum, keywork));
			ShopDataApi.appendCommonParams(context, url);
			String urlS = url.toString();
			String json = requestJson((urlS + CuidParams.getCuidParam()));

			if (json != null) {
				JsonObjectWrapper jsonobject;
				try {
					jsonobject = new JsonObjectWrapper(json);
					int code = jsonobject.getInt("Code");
					if (code == 0) {
						JsonObjectWrapper attach = jsonobject
								.getObject("Content");
						if (attach != null) {
							JsonObjectWrapper pageInfo = attach
									.getObject("ThemeRec");
							if (pageInfo != null) {
								JsonArrayWrapper jsonArr = pageInfo
										.getArray("Items");
								// 没有 Items 时返回 null
								list = parseItems(context, jsonArr);
							}

						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

		return list;

	}

}
