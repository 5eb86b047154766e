package com.nd.hilauncherdev.net;

import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the launcher's configuration server, which can't be had. Behind the launcher's
 * stand-in address (LauncherStandInServer) it answers from what it is given: a client configuration
 * by its name (commonuse/clientconfig.ashx?cname=..&ver=..: the dock's recommended apps, the
 * crash tips, the theme shop's float message; the configuration when its "version" is above the one
 * asked for, else an empty answer, which the launcher reads as unchanged), a named value
 * (action.ashx/commonaction/6: the value of ParamName, or the DefaultValue sent when it holds none,
 * with the server's time) and the call assistant's checkpoint numbers (other.ashx/testquery, each
 * "number|place", with their version). Point the launcher at it with the system property
 * launcher.server set to {@link #start()}'s answer.
 */
public final class ConfigStandInServer extends LauncherStandInServer.Part {

	/** The client configurations by name (DockRecommendApp, ExceptionCfg, FloatView ...): JSON objects with a "version". */
	public final Map<String, String> configs = new HashMap<String, String>();
	/** The named values (TicketPresellDays ...). */
	public final Map<String, String> values = new HashMap<String, String>();
	/** The checkpoint numbers, each "number|place". */
	public final List<String> checkpoints = new ArrayList<String>();
	public int checkpointsVersion = 1;

	public synchronized boolean answer(Request request) throws Exception {
		if (request.path.endsWith("/clientconfig.ashx")) {
			String config = configs.get(request.query("cname"));
			boolean newer = config != null && new JSONObject(config).optInt("version") > request.query("ver", 0);
			request.send(200, "application/json; charset=utf-8", (newer ? config : "").getBytes("UTF-8"));
		} else if (request.path.equals("/action.ashx/commonaction/6")) {
			JSONObject asked = new JSONObject(request.body);
			String value = values.get(asked.optString("ParamName"));
			request.send(new JSONObject().put("Value", value == null ? asked.optString("DefaultValue") : value)
					.put("ServerCurrentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
		} else if (request.path.endsWith("/other.ashx/testquery")) {
			JSONObject data = new JSONObject().put("latestPc", String.valueOf(checkpointsVersion)).put("item", new JSONArray(checkpoints));
			request.send(new JSONObject().put("result", new JSONObject().put("data", data)));
		} else {
			return false;
		}
		return true;
	}
}
