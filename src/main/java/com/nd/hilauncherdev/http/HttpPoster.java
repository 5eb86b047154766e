package com.nd.hilauncherdev.http;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.nd.hilauncherdev.net.HttpRequest;

/**
 * Reports a distribution event (an item shown or opened from a notice) to the statistics server.
 */
public class HttpPoster extends HttpRequest {

	/** The statistics server's action for distribution events. */
	private static final String URL = "http://stats.example/action.ashx/distributeaction/5014";

	public HttpPoster(String url) {
		super(url);
	}

	/** Posts item id with its label, the way it was shown (mode), and its title and summary. */
	public static void post(Context context, int id, String label, int mode, String title, String summary) {
		JSONObject data = new JSONObject();
		try {
			data.put("ID", String.valueOf(id));
			data.put("StatType", String.valueOf(mode));
			data.put("Label", label == null ? "" : label);
			data.put("Title", title == null ? "" : title);
			data.put("Summary", summary == null ? "" : summary);
		} catch (JSONException e) {
			return;
		}
		String body = data.toString();
		HashMap<String, String> headers = new HashMap<String, String>();
		addCommonParams(headers, context, body);
		new HttpPoster(URL).post(headers, body);
	}
}
