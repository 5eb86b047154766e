/*
 * Downloads zipped resource packs for a package and serves images from them. syncResources asks
 * the resource service for a list of pack URLs. downloadFile saves each pack under the downloads
 * directory and unzips it into the package's folder under netSourceDir, and indexLocalFiles
 * records the matching unpacked files in localFilePaths. getCachedDrawable and getStateDrawable
 * then decode images through that map, adding default paths for names not yet indexed.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.kitset.json.JsonNode;
import com.nd.hilauncherdev.url.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 网络资源获取
 * 
 */
public final class NetSourceManager {

	private static NetSourceManager instance;

	public static final String downloadDir = ContextHolder.getBaseDir()
			+ "/Downloads/";

	public static final String netSourceDir = ContextHolder.getBaseDir()
			+ "/NetSource/";

	private Context context;

	/**
	 * Maps dirName + "_" + fileName to an absolute image path; filled by indexLocalFiles and by
	 * lookups in getCachedDrawable.
	 */
	private Map localFilePaths = new HashMap();

	private NetSourceManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns the single instance; the context from the first call is kept, and contexts passed on
	 * later calls are ignored.
	 */
	public static NetSourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetSourceManager(context);
		}
		return instance;
	}

	/**
	 * 获取网络资源
	 * 
	 * @param type
	 *            资源类型
	 * @param pkgName
	 *            应用包名
	 */
	public int[] syncResources(int type, String pkgName) {
		// Returns {code, latestPc}. code is the server's result code, 0 for an empty response, and
		// 4 both at the start and after any exception; latestPc stays 1 unless the data node
		// supplies it.
		int code = 4;
		int latestPc = 1;
		try {
			String resUrl = null;
			List resUrls = new ArrayList();
			// The template is filled with 1, the resource type, the device id and the model, then
			// the CUID query parameters are appended.
			String url = String.format(UrlConfig.resUrlTemplate, 1, type,
					DeviceUtils.getDeviceId(context), DeviceUtils
							.getDeviceModel(context));
			url += CuidParams.getCuidParam();

			HttpFetcher httpFetcher = new HttpFetcher();
			httpFetcher.setUrl(url);
			Map postParams = new HashMap();
			String encryptResp = httpFetcher.fetch(postParams);
			if (encryptResp == null || encryptResp.equals("")) {
				return new int[] { 0, latestPc };
			}

			// 解析响应
			JsonNode result = JsonNode.parse(encryptResp).getChild("result");
			JsonNode status = result.getChild("resultstate");
			code = Integer.valueOf(status.optString("code", "0"));

			if (code == 0) {
				JsonNode data = result.getChild("data");
				if (data != null) {
					Vector itemList = data.getChildren();
					for (Iterator item = itemList.iterator(); item.hasNext();) {
						JsonNode json = (JsonNode) item.next();
						resUrl = json.optString("resurl", "");
						resUrls.add(resUrl);
					}
					// latestPc must be present and numeric; otherwise the exception path sets code
					// to 4 even though pack URLs were already collected.
					latestPc = Integer.valueOf(data.getString("latestPc"));
				}
			}

			// 下载文件
			if (code == 0) {
				// Packs are fetched one after another; a failing download throws out of the loop,
				// so later packs are skipped and the folder is not re-indexed.
				if (resUrls.size() > 0) {
					String targetDir = netSourceDir + pkgName + "/";
					Iterator it = resUrls.iterator();
					while (it.hasNext()) {
						downloadFile((String) it.next(), targetDir);
					}
					indexLocalFiles(targetDir);
				}
			}
			resUrls.clear();
		} catch (Exception e) {
			e.printStackTrace();
			code = 4;
		}
		return new int[] { code, latestPc };
	}

	/**
	 * 下载文件并解压到目标目录
	 */
	private static void downloadFile(String resUrl, String targetDir)
			throws IOException {
		InputStream is = null;
		FileOutputStream os = null;
		HttpURLConnection conn = null;
		try {
			File path = new File(downloadDir);
			if (!path.exists()) {
				path.mkdirs();
			}

			conn = (HttpURLConnection) new URL(resUrl)
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			int code = conn.getResponseCode();
			// Only an HTTP 200 response is saved; any other status returns quietly with nothing
			// written.
			if (code == HttpURLConnection.HTTP_OK) {
				String id;
				String fileName;
				// The file name is the last path segment, so a URL ending in /pack.zip saves as
				// pack.zip; a URL without a slash uses the current time in milliseconds.
				if (resUrl.lastIndexOf("/") >= 0) {
					id = resUrl.substring(resUrl.lastIndexOf("/") + 1);
					fileName = id;
				} else {
					id = String.valueOf(System.currentTimeMillis());
					fileName = id;
				}
				String localPath = downloadDir + fileName;
				is = conn.getInputStream();
				os = new FileOutputStream(new File(localPath));
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				ZipUtils.unzip(localPath, targetDir);
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 索引本地文件
	 */
	private void indexLocalFiles(String targetDir) {
		File tempDir = new File(targetDir);
		if (tempDir.exists()) {
			// The folder name is the package name, because targetDir ends in pkgName followed by a
			// slash.
			String pkgName = tempDir.getName();
			File[] files = tempDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file != null && file.exists()) {
					IntStringPair info = FileNameParser.parse(file
							.getAbsolutePath());
					// Only files whose parsed number lies from 31 to 35 inclusive are indexed;
					// other files and names that do not parse are skipped, and an existing key
					// gets the newer path.
					boolean isIcon = info != null && info.number >= 31
							&& info.number <= 35;
					if (isIcon) {
						String key = pkgName + "_" + file.getName();
						if (!localFilePaths.containsKey(key)) {
							localFilePaths.put(key, file.getAbsolutePath());
						} else {
							localFilePaths.remove(key);
							localFilePaths.put(key, file.getAbsolutePath());
						}
					}
				}
			}
		}
	}

	/**
	 * 从资源目录里获取缓存资源Drawable
	 */
	public Drawable getCachedDrawable(String dirName, String fileName) {
		String filePath;
		// A name not yet indexed falls back to netSourceDir/dirName/fileName, and that path is
		// cached under the same key for later calls.
		if (localFilePaths.containsKey(dirName + "_" + fileName)) {
			filePath = (String) localFilePaths.get(dirName + "_" + fileName);
		} else {
			filePath = netSourceDir + dirName + "/" + fileName;
			localFilePaths.put(dirName + "_" + fileName, filePath);
		}
		Resources res = context.getResources();
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		return new BitmapDrawable(res, bitmap);
	}

	/**
	 * 生成状态drawable
	 */
	public Drawable getStateDrawable(String dir, String enableFileName,
			String disableFileName) {
		Drawable enableDrawable = getCachedDrawable(dir, enableFileName);
		Drawable disableDrawable = getCachedDrawable(dir, disableFileName);
		// StateListDrawable uses the first state set that matches, so pressed or focused states
		// show the disabled image, plain enabled shows the enabled image, and the empty set
		// catches every other state.
		StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, disableDrawable);
		listDrawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, disableDrawable);
		listDrawable.addState(new int[] { android.R.attr.state_focused },
				disableDrawable);
		listDrawable.addState(new int[] { android.R.attr.state_pressed },
				disableDrawable);
		listDrawable.addState(new int[] { android.R.attr.state_enabled },
				enableDrawable);
		listDrawable.addState(new int[] {}, enableDrawable);
		return listDrawable;
	}

}
