/*
 * Finds a named skin's folder on disk. The base is a folder on external storage named by the
 * skin_path resource, or the app data directory when that resource is empty.
 */
package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.weather.widget.R;

import java.io.File;

public final class SkinPaths {

	/**
	 * 取得SD卡中指定子目录的完整路径。若此目录不存在，则在创建后返回。
	 * 
	 * @param n_relativePath
	 *            相对于SD卡根目录的子目录路径
	 * @return 子目录的绝对路径；无法取得SD卡路径时返回空字符串。
	 */
	private static String ensureExternalDir(String n_relativePath) {
		String extDir = "";
		try {
			extDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} catch (Exception ex) {
		}
		if (!TextUtils.isEmpty(extDir)) {
			File dir = new File(extDir, n_relativePath);
			if (!dir.exists())
				dir.mkdirs();
			return dir.getAbsolutePath();

		}
		return "";
	}

	/**
	 * 根据皮肤名字，解析皮肤所在的文件目录
	 * 
	 * @param skinDirName
	 *            皮肤名字
	 * @return 皮肤目录路径；目录不存在时返回 null
	 */
	public static String resolveSkinDir(Context context, String skinDirName) {
		String skinPath = context.getString(R.string.skin_path);
		if (TextUtils.isEmpty(skinPath)) {
			skinPath = com.nd.calendar.util.PathUtils.getDataDir() + File.separator;
		} else {
			// When external storage is unavailable this yields only the separator, so the skin
			// path then starts at the filesystem root.
			skinPath = ensureExternalDir(skinPath) + File.separator;
		}
		// Spaces become underscores and a trailing separator is added, so "Blue Sky" gives
		// ".../Blue_Sky/". skinDirName must not be null.
		skinPath = skinPath + skinDirName.replace(" ", "_") + File.separator;
		File file = new File(skinPath);
		if (file.exists()) {
			return skinPath;
		}
		return null;
	}

}
