/*
 * Keeps a key-to-object map in memory and persists it by Java serialization to one file in the
 * themeAppData/PersonalCenter folder under the launcher base directory. The constructor reads the
 * existing file once. put and clear change only memory until saveToFile rewrites the whole file.
 * Both disk steps run only when external storage is mounted, and their failures are printed and
 * otherwise swallowed.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.os.Environment;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论信息的存储器
 */
public final class PersonalDataStore {

	/** 数据存储路径 */
	private String dirPath = LauncherConfig.getBaseDir() + "/themeAppData/"
			+ "PersonalCenter/";
	/** 文件名称 */
	private String fileName = "";

	private Map dataMap = new HashMap();

	public PersonalDataStore(String fileName) {
		// A null or blank name falls back to a fixed default file name.
		if (fileName == null || "".equals(fileName.trim())) {
			this.fileName = "myNativeInfoManager";
		} else {
			this.fileName = fileName;
		}

		// A missing, unreadable or unmounted file yields null, and the store then starts empty.
		Map cacheMap = loadFromFile(dirPath, this.fileName);
		if (cacheMap != null) {
			dataMap.clear();
			dataMap.putAll(cacheMap);
		}
		
	}

	/**
	 * 存储到文件
	 */
	public void saveToFile() {
		savePreference(dirPath, fileName, dataMap);
	}

	/**
	 * 保持数据到内存，通过saveToFile方法保存到本地
	 */
	public void put(String key, Object value) {
		dataMap.put(key, value);
	}
	
	/**
	 * 清空对象
	 */
	public void clear(){
		dataMap.clear();
	}

	@SuppressWarnings({ "rawtypes" })
	public Object get(String key) {
		return dataMap.get(key);
	}
	
	@SuppressWarnings("rawtypes")
	private static Map loadFromFile(String dirPath, String fileName) {
		Map map = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ObjectInputStream input = null;
			FileInputStream fileInput = null;
			try {
				File dir = new File(dirPath);
				// The folder is created here on load, since savePreference opens the file without
				// creating directories.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// A missing file throws FileNotFoundException, which is treated silently as no
				// data.
				fileInput = new FileInputStream(dirPath + fileName);
				input = new ObjectInputStream(fileInput);
				map = (Map) input.readObject();
			} catch (FileNotFoundException e) {
			} catch (Exception cnfe) {
				cnfe.printStackTrace();
			} finally {
				try {
					// Closing the object stream also closes the file stream beneath it, so the
					// file stream is closed directly only when the object stream was never built.
					if (input != null) {
						input.close();
					} else if (fileInput != null) {
						fileInput.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}

	@SuppressWarnings({ "rawtypes"})
	private static void savePreference(String dirPath, String fileName,
			Map map) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ObjectOutputStream output = null;
			FileOutputStream fileOutput = null;
			try {
				// Replaces the whole file with the current map on every save.
				fileOutput = new FileOutputStream(dirPath + fileName);
				output = new ObjectOutputStream(fileOutput);
				output.writeObject(map);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (output != null) {
						output.flush();
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				FileUtil.close(fileOutput);
			}
		}
	}
}
