package com.nd.hilauncherdev.myphone.swapwallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;
import com.nd.hilauncherdev.myphone.swapwallpaper.db.WallpaperDatabase;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperFetchResult;
import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-key wallpaper swap: new wallpapers come from the server into the Wallpaper table and the
 * wallpaper folder (WallpaperLoadTask), and each swap sets the next unused one. Without a network
 * the swap goes round the pictures already in the folder. Results go to the caller's handler:
 * message 1 with the new wallpaper's path (or null) and a toast text id in arg1.
 */
public final class SwapWallpaperManager {

	private static final String LIST_URL = "http://api.launcher.example/android/getdata.aspx?action=9&mt=4";
	private static final String ORDER_KEY = "swap_wallpaper_order";

	static volatile boolean isLoading;
	private static SwapWallpaperManager instance;

	List<WallpaperInfo2> unusedWallpapers;
	List<WallpaperInfo2> fetchedWallpapers;
	List<WallpaperInfo2> allWallpapers;
	WallpaperInfo2 currentWallpaper;
	boolean deleteOneKeyWallpaper;
	PreferenceStore preferenceStore;

	private SwapWallpaperManager() {
	}

	public static synchronized SwapWallpaperManager getInstance() {
		if (instance == null) {
			instance = new SwapWallpaperManager();
			instance.initialize(ContextHolder.getContext());
		}
		return instance;
	}

	public void initialize(Context context) {
		if (preferenceStore == null && context != null) {
			preferenceStore = new PreferenceStore(context);
		}
	}

	/** Readies a new swap: the lists of the last one are dropped. */
	public void prepare() {
		release();
	}

	public void release() {
		unusedWallpapers = null;
		fetchedWallpapers = null;
		currentWallpaper = null;
	}

	/** Whether the wallpaper picked for this swap is already the one on the screen. */
	boolean hasAppliedWallpaper() {
		return currentWallpaper != null && currentWallpaper.path != null
				&& currentWallpaper.path.equals(LauncherSettings.getCurWallpaperPath());
	}

	/** Swaps to the next unused wallpaper, fetching new ones from the server when none is left. */
	public void refresh(Context context, Handler handler) {
		initialize(context);
		if (isLoading) {
			return;
		}
		isLoading = true;
		ExecutorPools.executeCached(new WallpaperLoadTask(this, PreferenceManager.getDefaultSharedPreferences(context), context, handler));
	}

	/** Swaps to the picture after the current one in the wallpaper folder (no network needed). */
	public void start(final Context context, final Handler handler) {
		ExecutorPools.executeCached(new Runnable() {
			public void run() {
				List<WallpaperInfo2> list = getSwapWallpapers(context);
				if (list.isEmpty()) {
					notifyResult(SwapWallpaperManager.this, context, handler, 0);
					return;
				}
				int next = 0;
				String current = LauncherSettings.getCurWallpaperPath();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).path.equals(current)) {
						next = (i + 1) % list.size();
					}
				}
				applyWallpaper(SwapWallpaperManager.this, context, handler, 0, list.get(next));
			}
		});
	}

	/** The pictures of the wallpaper folder, in the order last saved by refreshWallpapers. */
	public List<WallpaperInfo2> getSwapWallpapers(Context context) {
		List<WallpaperInfo2> list = new ArrayList<WallpaperInfo2>();
		File[] files = new File(WallpaperConstants.WALLPAPER_DIR).listFiles();
		if (files == null) {
			return list;
		}
		final List<String> order = Arrays.asList(prefs(context).getString(ORDER_KEY, "").split("\n"));
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				int ia = order.indexOf(a.getPath()), ib = order.indexOf(b.getPath());
				if (ia != ib) {
					return (ia < 0 ? Integer.MAX_VALUE : ia) - (ib < 0 ? Integer.MAX_VALUE : ib);
				}
				return a.getName().compareTo(b.getName());
			}
		});
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg"))) {
				list.add(new WallpaperInfo2(file.getPath()));
			}
		}
		return list;
	}

	public static List<WallpaperInfo2> getWallpapers() {
		return getInstance().getSwapWallpapers(ContextHolder.getContext());
	}

	/** Saves the order in which the wallpapers are shown. */
	public static void refreshWallpapers(Context context, List wallpapers) {
		StringBuilder order = new StringBuilder();
		for (Object item : wallpapers) {
			if (item != null) {
				order.append(((WallpaperInfo2) item).path).append('\n');
			}
		}
		prefs(context).edit().putString(ORDER_KEY, order.toString()).commit();
	}

	/** The wallpaper set last by the swap, or null. */
	public WallpaperInfo2 loadWallpaper(Context context) {
		String path = LauncherSettings.getCurWallpaperPath();
		return path != null && new File(path).exists() ? new WallpaperInfo2(path) : null;
	}

	/** Records that the wallpaper was set: it becomes the current one and is marked used. */
	public void recordApplied(Context context, WallpaperInfo2 info) {
		LauncherSettings.setPreWallpaperPath(LauncherSettings.getCurWallpaperPath());
		LauncherSettings.setCurWallpaperPath(info.path);
		WallpaperDatabase.markUsed(context, info.path);
	}

	/** "?,?" with one parameter mark per argument. */
	static String buildInClause(String[] args) {
		StringBuilder clause = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			clause.append(i == 0 ? "?" : ",?");
		}
		return clause.toString();
	}

	static WallpaperFetchResult fetchRecommendWallpapers() {
		return fetchWallpapers("&Tagid=0");
	}

	/** The server's wallpaper list for the query suffix ("&Tagid=3|7"); null when it fails. */
	static WallpaperFetchResult fetchWallpapers(String suffix) {
		try {
			HttpResponse2 response = new HttpRequest(LIST_URL + suffix).post(null, "");
			if (response.isNetError()) {
				return null;
			}
			JSONObject json = new JSONObject(response.getBody());
			WallpaperFetchResult result = new WallpaperFetchResult();
			result.setCode(json.optInt("code", -1));
			JSONArray array = json.optJSONArray("list");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				WallpaperInfo2 info = new WallpaperInfo2();
				info.id = item.getInt("id");
				info.typeId = item.optString("typeId");
				info.url = item.getString("url");
				result.getWallpapers().add(info);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The fetched wallpapers that the table lacks, with the table's rows (which keep their state). */
	static List<WallpaperInfo2> mergeWallpapers(List<WallpaperInfo2> fetched, List<WallpaperInfo2> all) {
		Map<Integer, WallpaperInfo2> merged = new HashMap<Integer, WallpaperInfo2>();
		if (fetched != null) {
			for (WallpaperInfo2 info : fetched) {
				merged.put(info.id, info);
			}
		}
		if (all != null) {
			for (WallpaperInfo2 info : all) {
				merged.put(info.id, info);
			}
		}
		return new ArrayList<WallpaperInfo2>(merged.values());
	}

	/** Marks the wallpaper on the screen as used, so that the swap does not pick it again. */
	static void updateCurrentWallpaper(Context context) {
		String path = LauncherSettings.getCurWallpaperPath();
		if (path != null) {
			WallpaperDatabase.markUsed(context, path);
		}
	}

	/** Tells the handler that no new wallpaper was set. */
	static void notifyResult(SwapWallpaperManager owner, Context context, Handler handler, int errorCode) {
		if (handler != null) {
			handler.obtainMessage(1, R.string.swap_wallpaper_msg6, errorCode, null).sendToTarget();
		}
	}

	/** Fetches the wallpaper's picture if needed, sets it and tells the handler. */
	static void applyWallpaper(SwapWallpaperManager owner, Context context, Handler handler, int errorCode, WallpaperInfo2 wallpaper) {
		try {
			File file = new File(wallpaper.path);
			if (!file.exists()) {
				FileUtil.ensureDir(file.getParent());
				FileUtil.downloadFile(wallpaper.url, wallpaper.path);
			}
			if (file.exists() && DownloadUtil.setWallpaper(context, wallpaper.path)) {
				owner.recordApplied(context, wallpaper);
				if (handler != null) {
					handler.obtainMessage(1, R.string.swap_wallpaper_msg3, errorCode, wallpaper.path).sendToTarget();
				}
			} else {
				notifyResult(owner, context, handler, errorCode);
			}
		} finally {
			owner.release();
			isLoading = false;
		}
	}

	static void deleteWallpaperFiles(List wallpapers) {
		for (Object item : wallpapers) {
			FileUtil.deleteFile(((WallpaperInfo2) item).path);
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("swap_wallpaper", Context.MODE_PRIVATE);
	}

	/** Numbers the swap keeps between runs (-1 for none). */
	static final class PreferenceStore {
		private final SharedPreferences preferences;

		PreferenceStore(Context context) {
			preferences = prefs(context);
		}

		long getLong(String key) {
			return preferences.getLong(key, -1);
		}

		void putLong(String key, long value) {
			preferences.edit().putLong(key, value).commit();
		}
	}
}
