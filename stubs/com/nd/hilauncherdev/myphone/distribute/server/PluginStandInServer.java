package com.nd.hilauncherdev.myphone.distribute.server;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the plugin distribution server, which can't be had. Behind the launcher's stand-in
 * address (LauncherStandInServer) it answers the distribution list that DistributeUpdater asks for
 * (action.ashx/distributeaction/5016) from the plugins it is given, and serves each plugin's file.
 * The list has a version, one more with each plugin added; a phone that already has it is told so
 * (result code 5016001). Point the launcher at it with the system property launcher.server set to
 * {@link #start()}'s answer.
 */
public final class PluginStandInServer extends LauncherStandInServer.Part {

	/** A plugin, with its file. */
	public static final class Plugin {
		public final String packageName;
		public final String title;
		public int version = 1;
		/** The launcher's version code it needs at least. */
		public int minLauncherVersion;
		public byte[] file = new byte[0];

		public Plugin(String packageName, String title) {
			this.packageName = packageName;
			this.title = title;
		}
	}

	private final List<Plugin> plugins = new ArrayList<Plugin>();
	/** The list's version: a phone starts from 1. */
	private int version = 1;

	public synchronized void addPlugin(Plugin plugin) {
		plugins.add(plugin);
		version++;
	}

	public synchronized boolean answer(Request request) throws Exception {
		if (request.path.equals("/action.ashx/distributeaction/5016")) {
			JSONObject asked = request.body.length() > 0 ? new JSONObject(request.body) : new JSONObject();
			if (asked.optInt("ver") == version) {
				request.send(200, "application/json", "{}".getBytes("UTF-8"), "ResultCode", "5016001");
				return true;
			}
			JSONArray list = new JSONArray();
			for (Plugin plugin : plugins) {
				list.put(new JSONObject().put("pkg", plugin.packageName).put("type", 2).put("version", plugin.version)
						.put("url", base + "/plugins/" + plugin.packageName + ".jar").put("title", plugin.title)
						.put("disabled", false).put("minLauncherVersion", plugin.minLauncherVersion));
			}
			request.send(new JSONObject().put("version", version).put("plugins", list));
			return true;
		}
		for (Plugin plugin : plugins) {
			if (request.path.equals("/plugins/" + plugin.packageName.toLowerCase() + ".jar")) {
				request.send(200, "application/java-archive", plugin.file);
				return true;
			}
		}
		return false;
	}
}
