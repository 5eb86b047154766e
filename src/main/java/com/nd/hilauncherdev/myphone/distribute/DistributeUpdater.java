/*
 * One instance, from getInstance, holds a map from plugin package name to DistributeInfo. The map
 * is loaded from the "config" preference on first use. handleDistributeConfig swaps in a newly
 * parsed answer and stores its raw text. Both the swap and the reads hold the instance's lock, so
 * a reader sees either the whole old map or the whole new one. execute only queues UpdateCheckTask
 * on a cached pool and returns.
 */
package com.nd.hilauncherdev.myphone.distribute;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.support.DailyTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugins that the distribution server offers (versions, download addresses), asked for once
 * a day (UpdateCheckTask) and kept in the preferences between runs. The answer is
 * {"version":n,"plugins":[{"pkg","type","version","url","title","disabled","minLauncherVersion"}]}.
 */
public final class DistributeUpdater implements DailyTask {

	private static final String PREFS = "distribute_plugins";
	private static DistributeUpdater instance;

	private Map<String, DistributeInfo> infos;

	private DistributeUpdater() {
	}

	/**
	 * Synchronized so that two first calls at once still make a single instance.
	 */
	public static synchronized DistributeUpdater getInstance() {
		if (instance == null) {
			instance = new DistributeUpdater();
		}
		return instance;
	}

	@Override
	public int getFrequency() {
		return 2;
	}

	@Override
	public void execute(Context context) {
		ExecutorPools.executeCached(new UpdateCheckTask(this));
	}

	/** The server's entry of the plugin, or null. */
	public synchronized DistributeInfo getDistributeInfo(String packageName) {
		return infos().get(packageName);
	}

	/** The entries of those plugins that the server knows. */
	public synchronized List<DistributeInfo> getDistributeInfos(List packageNames) {
		List<DistributeInfo> list = new ArrayList<DistributeInfo>();
		// Names the server doesn't list are skipped, so the result can be shorter than the input;
		// an empty input gives an empty list.
		for (Object name : packageNames) {
			DistributeInfo info = infos().get(name);
			if (info != null) {
				list.add(info);
			}
		}
		return list;
	}

	/** Takes a new answer of the server and keeps it. */
	static void handleDistributeConfig(DistributeUpdater updater, String response) {
		synchronized (updater) {
			Map<String, DistributeInfo> parsed = parse(response);
			// A malformed answer parses to null and is dropped, leaving the previous map and the
			// stored text as they were.
			if (parsed != null) {
				updater.infos = parsed;
				prefs().edit().putString("config", response).commit();
			}
		}
	}

	private Map<String, DistributeInfo> infos() {
		if (infos == null) {
			infos = parse(prefs().getString("config", null));
			// parse returns null only for stored text that fails to parse; an empty map then
			// stands until a good answer arrives.
			if (infos == null) {
				infos = new HashMap<String, DistributeInfo>();
			}
		}
		return infos;
	}

	private static Map<String, DistributeInfo> parse(String response) {
		Map<String, DistributeInfo> map = new HashMap<String, DistributeInfo>();
		if (response == null) {
			return map;
		}
		try {
			// A missing "plugins" array or an entry without "pkg" throws, and the whole answer is
			// rejected rather than kept in part. The other fields fall back to 0, false or an
			// empty string.
			JSONArray plugins = new JSONObject(response).getJSONArray("plugins");
			for (int i = 0; i < plugins.length(); i++) {
				JSONObject item = plugins.getJSONObject(i);
				DistributeInfo info = new DistributeInfo();
				info.packageName = item.getString("pkg");
				info.type = item.optInt("type");
				info.disabled = item.optBoolean("disabled");
				info.minLauncherVersion = item.optInt("minLauncherVersion");
				info.setVersion(item.optInt("version"));
				info.setUrl(item.optString("url"));
				info.setTitle(item.optString("title"));
				// A later entry with the same pkg replaces an earlier one.
				map.put(info.packageName, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}

	private static SharedPreferences prefs() {
		return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
