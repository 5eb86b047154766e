/*
 * Runs one blocking in-app search: search builds the request address from the URL-encoded keyword,
 * reads the whole response body as UTF-8 text, and parse turns its JSON into a SearchResult of
 * VideoItem and RelatedItem arrays. A null connection, a status other than 200, a thrown exception
 * or an empty result all end in null, and a connection that was opened is disconnected in every
 * case.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.util.Log;

import com.nd.hilauncherdev.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * In-app search: asks the search server for the videos and apps that match a keyword. The
 * request goes through HttpRequest, so the launcher.server setting decides where it is sent.
 */
public final class InappManager {
	private static final String TAG = "InappManager";
	static final String SEARCH_URL = "http://inapp/inapp/search?kw=";

	/** The result for keyword, or null when the search failed or found nothing. */
	public final SearchResult search(String keyword) {
		HttpURLConnection connection = null;
		try {
			// URLEncoder turns a keyword such as "a b" into "a+b", so spaces and non-ASCII letters
			// survive in the query string.
			connection = HttpRequest.openConnection(SEARCH_URL + URLEncoder.encode(keyword, "UTF-8"));
			if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			SearchResult result = parse(new JSONObject(read(connection.getInputStream())));
			// A result that isEmpty reports as empty is handed back as null, the same as a
			// failure.
			return result.isEmpty() ? null : result;
		} catch (Exception e) {
			Log.w(TAG, "in-app search failed", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * A missing "videos" or "apps" array leaves that SearchResult field unset; each array keeps
	 * the server's order, and an absent "app" object or list entry becomes a null RelatedItem.
	 */
	static SearchResult parse(JSONObject json) {
		SearchResult result = new SearchResult();
		JSONArray videos = json.optJSONArray("videos");
		if (videos != null) {
			result.videos = new VideoItem[videos.length()];
			for (int i = 0; i < videos.length(); i++) {
				JSONObject v = videos.optJSONObject(i);
				VideoItem video = new VideoItem();
				video.title = v.optString("title");
				video.type = v.optString("type");
				video.coverUrl = v.optString("cover");
				video.actors = v.optString("actors");
				video.director = v.optString("director");
				video.tags = v.optString("tags");
				// optInt yields 0 when a count is absent or not a number.
				video.totalEpisodes = v.optInt("total");
				video.updatedEpisodes = v.optInt("updated");
				video.relatedItem = parseApp(v.optJSONObject("app"));
				JSONArray episodes = v.optJSONArray("episodes");
				if (episodes != null) {
					video.episodes = new Episode[episodes.length()];
					for (int j = 0; j < episodes.length(); j++) {
						JSONObject e = episodes.optJSONObject(j);
						video.episodes[j] = new Episode();
						video.episodes[j].name = e.optString("name");
						video.episodes[j].url = e.optString("url");
					}
				}
				result.videos[i] = video;
			}
		}
		JSONArray apps = json.optJSONArray("apps");
		if (apps != null) {
			result.relatedItems = new RelatedItem[apps.length()];
			for (int i = 0; i < apps.length(); i++) {
				result.relatedItems[i] = parseApp(apps.optJSONObject(i));
			}
		}
		return result;
	}

	private static RelatedItem parseApp(JSONObject a) {
		if (a == null) {
			return null;
		}
		RelatedItem item = new RelatedItem();
		// name defaults to null, and title falls back to name, so an entry without a title shows
		// the app's name.
		item.name = a.optString("name", null);
		item.title = a.optString("title", item.name);
		item.iconUrl = a.optString("icon", null);
		item.packageName = a.optString("package", null);
		// A missing size reads as 0.
		item.size = a.optLong("size");
		return item;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
