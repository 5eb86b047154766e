package com.nd.hilauncherdev.shop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

import com.nd.hilauncherdev.net.HttpRequest;

/**
 * Shared helpers of the theme shop: its folders, its context, strings, prices and the plain http
 * fetches of its pages and images.
 */
public final class ShopUtils {

	public static final String SHOP_PACKAGE_NAME = "com.baidu.android.launcher";

	public static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();
	public static final String BASE_DIR = sdcardPath + "/PandaHome2";
	public static final String baseDir = BASE_DIR + "/";
	public static final String DOWNLOAD_DIR = baseDir + "download/";
	public static final String aptDir = baseDir + "Themes/";
	public static final String themeDownloadDir = aptDir;
	public static final String CACHE_DIR = baseDir + "caches/shop/";
	public static final String ICON_CACHE_DIR = CACHE_DIR + "icons/";
	public static final String themeIconDir = CACHE_DIR + "themeicons/";
	public static final String IMAGE_DIR = CACHE_DIR + "images/";
	public static final String AD_DIR = CACHE_DIR + "ad/";
	public static final String customIconDir = baseDir + "customicons/";
	public static final String avatarDir = baseDir + "avatar/";

	/** Where the shop's pictures are served from. */
	public static final String SERVER_CDN = "http://shop-cdn.example/";

	public static final String defaultEncoding = "UTF-8";

	private static Context context;

	private ShopUtils() {
	}

	// ---- context ----

	/** Keeps the application context for the shop's screens. */
	public static void init(Context appContext, Activity activity) {
		context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
	}

	public static void initShop(Context appContext, Activity activity) {
		init(appContext, activity);
	}

	public static void initActivity(Context appContext, Activity activity) {
		init(appContext, activity);
	}

	public static void addActivity(Context appContext, Activity activity) {
		init(appContext, activity);
	}

	public static void initShopData(Context appContext, Activity activity) {
		init(appContext, activity);
	}

	public static Context getContext() {
		return context;
	}

	public static Context getAppContext() {
		return context;
	}

	// ---- strings ----

	public static String getString(int resId) {
		return context.getString(resId);
	}

	public static String getStringRes(int resId) {
		return getString(resId);
	}

	public static String getResString(int resId) {
		return getString(resId);
	}

	public static String getStringById(int resId) {
		return getString(resId);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isBlank(String s) {
		return isEmpty(s);
	}

	public static boolean isEmptyValue(String s) {
		return isEmpty(s);
	}

	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A price that is empty or zero is free. */
	public static boolean isFree(String price) {
		if (isEmpty(price))
			return true;
		try {
			return Double.parseDouble(price.trim()) <= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isZhLocale() {
		return Locale.getDefault().getLanguage().equals("zh");
	}

	public static boolean isChineseLocale() {
		return isZhLocale();
	}

	/** The domestic servers serve Chinese users; the others get the overseas ones. */
	public static boolean isDomestic() {
		return isZhLocale();
	}

	public static boolean isDomesticVersion() {
		return isDomestic();
	}

	public static boolean isLargeScreen() {
		return context != null && (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Large pictures are loaded ahead only on Wi-Fi. */
	public static boolean shouldPreload() {
		android.net.ConnectivityManager cm = context == null ? null
				: (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
	}

	/** The shop's place ids are numbers; anything else counts as 0. */
	public static int toPlaceId(String placeId) {
		return parseInt(placeId);
	}

	public static void setVisible(View view, boolean visible) {
		if (view != null)
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// ---- local files ----

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}

	/** The cache file of a picture's address in the given folder. */
	public static String getLocalPath(String url, String dir) {
		return dir + getImageName(url);
	}

	public static String getCachePath(String url, String dir) {
		return getLocalPath(url, dir);
	}

	public static String buildCachePath(String url, String dir) {
		return getLocalPath(url, dir);
	}

	public static String buildIconPath(String url, String dir) {
		return getLocalPath(url, dir);
	}

	public static String buildImagePath(String url, String dir) {
		return getLocalPath(url, dir);
	}

	public static String buildLocalPath(String name, String dir) {
		return dir + "/" + name;
	}

	/** A file name for a picture's address. */
	public static String getImageName(String url) {
		return url == null ? "" : md5(url);
	}

	/** The address with its encoding appended, as a file name. */
	public static String appendEncodedParams(String url, String encoding) {
		try {
			return URLEncoder.encode(url == null ? "" : url, encoding);
		} catch (Exception e) {
			return getImageName(url);
		}
	}

	/** The part of a download address after its last '/', which may need encoding. */
	public static String getEncodablePart(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static Drawable loadDrawable(String path) {
		if (path == null || !new File(path).exists())
			return null;
		android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null
				: context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
	}

	public static Drawable getDrawable(String path) {
		return loadDrawable(path);
	}

	public static Drawable getSplashDrawable(String path) {
		return loadDrawable(path);
	}

	/** The lines of a downloaded parameter file, one parameter each. */
	public static ArrayList loadParameters(String path) {
		ArrayList list = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new java.io.FileReader(path));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() > 0)
						list.add(line.trim());
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// no parameters
		}
		return list;
	}

	/** Deletes the shop's cached pictures. */
	public static void clearCache() {
		deleteFiles(new File(CACHE_DIR));
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				deleteFiles(f);
			f.delete();
		}
	}

	/** Nothing to redo for a style change or a new configuration: the views read them when drawn. */
	public static void updateStyle() {
	}

	public static void onConfigLoaded() {
	}

	// ---- http ----

	/**
	 * The address to call for one the code names: its path on the server that the
	 * "launcher.server" setting names (a stand-in); null when none is set, and then nothing is
	 * requested.
	 */
	public static String resolveUrl(String url) {
		return url != null && url.startsWith("http") ? HttpRequest.buildUrl(url) : null;
	}

	private static HttpURLConnection open(String url) throws Exception {
		String target = resolveUrl(url);
		if (target == null)
			throw new java.io.IOException("no server set for " + url);
		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		return connection;
	}

	/** The page at the address as text; null if it can't be had. */
	public static String fetchUrl(String url, String encoding) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return new String(out.toByteArray(), encoding);
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public static String fetchUrl(String url) {
		return fetchUrl(url, defaultEncoding);
	}

	public static String getHttpContent(String url, String encoding) {
		return fetchUrl(url, encoding);
	}

	public static String getResponse(String url, String encoding) {
		return fetchUrl(url, encoding);
	}

	/** Saves the file at the address to the path; false if it can't be had. */
	public static boolean download(String url, String path) {
		HttpURLConnection connection = null;
		File file = new File(path);
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(connection.getInputStream(), out);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			file.delete();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public static boolean downloadFile(String url, String path) {
		return download(url, path);
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}
}
