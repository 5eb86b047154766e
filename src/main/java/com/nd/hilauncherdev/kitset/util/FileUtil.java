package com.nd.hilauncherdev.kitset.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.net.HttpRequest;

/**
 * File and folder helpers: reading, writing, copying and deleting, and fetching a file from a
 * server. The other name of these helpers (FileUtil) takes them by inheritance.
 */
public class FileUtil {

	private static final int BUFFER = 8192;

	/** Theme packages in the themes folder. */
	public static final FilenameFilter themeFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			String lower = name.toLowerCase();
			return lower.endsWith(".apt") || lower.endsWith(".zip");
		}
	};

	// Existence.

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean fileExists(String path) {
		return exists(path);
	}

	public static boolean fileExists(String dir, String name) {
		return dir != null && new File(dir, name).exists();
	}

	public static boolean isFileExists(String path) {
		return exists(path);
	}

	public static boolean isFileExists(Context context, String path) {
		return exists(path);
	}

	/** True when the folder holds at least one file or folder. */
	public static boolean hasFiles(String dir) {
		String[] names = new File(dir).list();
		return names != null && names.length > 0;
	}

	public static File[] listFiles(String dir, FilenameFilter filter) {
		File[] files = new File(dir).listFiles(filter);
		return files == null ? new File[0] : files;
	}

	// Folders.

	/** Makes the folder and its parents; gives back its path. */
	public static String createDir(String path) {
		if (path != null) {
			new File(path).mkdirs();
		}
		return path;
	}

	public static String ensureDir(String path) {
		return createDir(path);
	}

	public static String ensureDirectory(String path) {
		return createDir(path);
	}

	public static String makeDirs(String path) {
		return createDir(path);
	}

	/** The folder on the card, made when missing. */
	public static String getExternalDir(String path) {
		return createDir(path);
	}

	public static long getDirectorySize(String path) {
		return size(new File(path));
	}

	private static long size(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				total += size(child);
			}
		}
		return total;
	}

	/** Hands every file of the folder to the filter, which does its work on each. */
	public static void processFiles(String dir, FileFilter callback) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			callback.accept(file);
		}
	}

	// Deleting.

	/** Deletes a file, or a folder with all it holds. */
	public static boolean delete(String path) {
		return path != null && delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete() || !file.exists();
	}

	public static boolean deleteFile(String path) {
		return delete(path);
	}

	public static boolean deleteDir(String path) {
		return delete(path);
	}

	public static boolean deleteDirectory(String path) {
		return delete(path);
	}

	public static boolean deletePath(String path) {
		return delete(path);
	}

	/** Empties the folder and keeps it. */
	public static void cleanDirectory(String path) {
		File[] children = new File(path).listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	public static void clearCache(String path) {
		cleanDirectory(path);
	}

	/** Deletes the files of the folder that the filter takes. */
	public static void deleteFiles(String dir, FilenameFilter filter) {
		File[] files = new File(dir).listFiles(filter);
		if (files != null) {
			for (File file : files) {
				delete(file);
			}
		}
	}

	// Renaming and copying.

	public static boolean renameFile(String from, String to) {
		File target = new File(to);
		if (target.exists()) {
			target.delete();
		}
		return new File(from).renameTo(target);
	}

	public static boolean rename(String from, String to) {
		return renameFile(from, to);
	}

	public static boolean copyFile(String from, String to) {
		try {
			return copyStream(new FileInputStream(from), to);
		} catch (IOException e) {
			return false;
		}
	}

	/** Keeps a copy of the file beside it under the second name. */
	public static boolean saveFileCopy(String from, String to) {
		return copyFile(from, to);
	}

	/** Copies the files of a folder (not its sub-folders) into another. */
	public static boolean copyDir(String from, String to) {
		File[] files = new File(from).listFiles();
		if (files == null) {
			return false;
		}
		createDir(to);
		boolean ok = true;
		for (File file : files) {
			if (file.isFile()) {
				ok &= copyFile(file.getPath(), new File(to, file.getName()).getPath());
			}
		}
		return ok;
	}

	public static boolean copyAssetToDir(Context context, String asset, String dir, String name) {
		try {
			createDir(dir);
			return copyStream(context.getAssets().open(asset), new File(dir, name).getPath());
		} catch (IOException e) {
			return false;
		}
	}

	// Streams.

	/** Writes the stream into the file (making its folder) and closes the stream. */
	public static boolean copyStream(InputStream in, String path) {
		if (in == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[BUFFER];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static boolean writeStreamToFile(InputStream in, String path) {
		return copyStream(in, path);
	}

	public static boolean writeToFile(InputStream in, String path) {
		return copyStream(in, path);
	}

	public static boolean writeStream(InputStream in, String path) {
		return copyStream(in, path);
	}

	public static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	// Text.

	/** The file's text in UTF-8, null when it can't be read. */
	public static String readFile(String path) {
		if (!exists(path)) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[BUFFER];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFileContent(String path) {
		return readFile(path);
	}

	public static String readFileToString(String path) {
		return readFile(path);
	}

	/** Writes the text in UTF-8 in place of the file's content. */
	public static boolean writeFile(String path, String content) {
		try {
			return copyStream(new java.io.ByteArrayInputStream(content.getBytes("UTF-8")), path);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean writeFileContent(String path, String content) {
		return writeFile(path, content);
	}

	/** The object serialized in the file, null when it can't be read. */
	public static Object readObject(String path) {
		if (!exists(path)) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(path);
			in = new ObjectInputStream(fin);
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			close(in);
			close(fin);
		}
	}

	// Bitmaps.

	public static boolean saveBitmap(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return false;
		}
		createDir(dir);
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, name));
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean saveBitmap(String dir, String name, Bitmap bitmap) {
		return saveBitmap(dir, name, bitmap, Bitmap.CompressFormat.PNG);
	}

	/** A small copy of the picture in the file, about 96 pixels on its longer side. */
	public static Bitmap decodeThumbnail(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		int target = (int) (96 * context.getResources().getDisplayMetrics().density);
		options.inSampleSize = 1;
		while (longer / (options.inSampleSize * 2) >= target) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap getThumbnail(Context context, String path) {
		return decodeThumbnail(context, path);
	}

	/** True when the file is an application package that the system can read. */
	public static boolean isApkFileValid(Context context, String path) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info != null;
	}

	// Names.

	/**
	 * Name of the file that an address or a key is saved under: the last part of the path, or
	 * the whole text made safe when encode is true.
	 */
	public static String getFileName(String url, boolean encode) {
		if (url == null) {
			return null;
		}
		if (encode) {
			return StringUtils.toMd5(url);
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return StringUtils.toFileName(query < 0 ? name : name.substring(0, query));
	}

	/** The key made safe (getFileName's encoded name), with its address's extension when keepExtension is true. */
	public static String encodeFileName(String key, boolean keepExtension) {
		String name = getFileName(key, false);
		int dot = name == null || !keepExtension ? -1 : name.lastIndexOf('.');
		return dot < 0 ? getFileName(key, true) : getFileName(key, true) + name.substring(dot);
	}

	public static String getFileNameFromUrl(String url, boolean encode) {
		return getFileName(url, encode);
	}

	public static String toFileName(String url, boolean encode) {
		return getFileName(url, encode);
	}

	public static String formatSize(long size) {
		return StringUtils.formatSize(size, 2);
	}

	public static String formatFileSize(long size) {
		return formatSize(size);
	}

	// Downloads.

	/**
	 * Fetches the address into the file through the launcher's server setting (see
	 * {@link HttpRequest#openConnection}); a partly written file is removed on failure.
	 */
	public static boolean downloadFile(String url, String path) {
		HttpURLConnection connection = null;
		try {
			connection = HttpRequest.openConnection(url);
			if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			String temp = path + ".temp";
			if (copyStream(connection.getInputStream(), temp) && renameFile(temp, path)) {
				return true;
			}
			delete(temp);
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static boolean fetchToFile(String url, String path) {
		return downloadFile(url, path);
	}

	public static boolean saveFile(String url, String path) {
		return downloadFile(url, path);
	}
}
