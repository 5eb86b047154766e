package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.net.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reports a finished search (its text, the kind of result taken: 1 local, 2 market app, 3 web,
 * and where it was searched from) to the search statistics server, on a background thread.
 * HttpRequest sends it to the server that the launcher.server setting names; with none, nothing
 * is sent.
 */
public final class SearchRequest {

	static final String REPORT_URL = "http://stats.example/action.ashx/searchaction/report";

	private SearchRequest() {
	}

	public static void submit(Context context, final String query, final int type, final int from) {
		if (query == null || query.trim().length() == 0) {
			return;
		}
		final Context appContext = context == null ? null : context.getApplicationContext();
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				post(appContext, query, type, from);
			}
		});
	}

	/** Posts the report as JSON with the common signed headers; true when the server took it. */
	static boolean post(Context context, String query, int type, int from) {
		try {
			JSONObject data = new JSONObject();
			data.put("Keyword", query.trim());
			data.put("Type", type);
			data.put("From", from);
			String body = data.toString();
			HashMap headers = new HashMap();
			HttpRequest.addCommonParams(headers, context, body);
			return new HttpRequest(REPORT_URL).post(headers, body).isSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
