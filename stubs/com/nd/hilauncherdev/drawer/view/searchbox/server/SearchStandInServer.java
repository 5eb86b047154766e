package com.nd.hilauncherdev.drawer.view.searchbox.server;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the search servers and the app market, which can't be had. Behind the launcher's
 * stand-in address (LauncherStandInServer) it answers from the hot words, apps and videos it is
 * given: the hot words (Theme.ashx/BDHotKeyv3: all, a page of ten with page=, or those that contain
 * kw=), the apps found for a keyword (getdata.aspx, action 2), an app's detail page
 * (soft/phone/detail.aspx), apk (soft/download.aspx) and icon (soft/icon/PACKAGE.png), the
 * upgrades of the installed apps (distributeaction/5025: the market's newer versions), and the
 * in-app search's videos and apps
 * (inapp/search?kw=). A text is found where one of its words is in a title or name, in any case.
 * Point the launcher at it with the system property launcher.server set to {@link #start()}'s answer.
 */
public final class SearchStandInServer extends LauncherStandInServer.Part {

	private static final int WORDS_PER_PAGE = 10;

	/** A hot word; type 1 an app (its package in url), 2 a web page (url), 4 a video. */
	public static final class Word {
		public final String word;
		public final String type;
		public String url = "";

		public Word(String word, String type) {
			this.word = word;
			this.type = type;
		}
	}

	/** An app of the market, with its apk. */
	public static final class App {
		public final String packageName;
		public final String name;
		public String summary = "";
		public int versionCode = 1;
		public byte[] apk = new byte[0];
		public byte[] icon = new byte[0];

		public App(String packageName, String name) {
			this.packageName = packageName;
			this.name = name;
		}
	}

	/** A video of the in-app search, with its actors, its episodes (name, address) and the app that plays it. */
	public static final class Video {
		public final String title;
		public final String type;
		public int total;
		public final List<String[]> episodes = new ArrayList<String[]>();
		public String appPackage = "";
		public String actors = "";

		public Video(String title, String type) {
			this.title = title;
			this.type = type;
		}
	}

	public final List<Word> words = new ArrayList<Word>();
	public final List<App> apps = new ArrayList<App>();
	public final List<Video> videos = new ArrayList<Video>();

	public synchronized boolean answer(Request request) throws Exception {
		String path = request.path;
		if (path.equals("/theme.ashx/bdhotkeyv3")) {
			request.send(hotWords(request.query("kw"), request.query("page", 0)));
		} else if (path.endsWith("/getdata.aspx") && "2".equals(request.query("action"))) {
			JSONArray found = new JSONArray();
			for (App app : apps) {
				if (matches(app.name, request.query("keyword")))
					found.put(app(app));
			}
			request.send(new JSONObject().put("Apps", found));
		} else if (path.equals("/soft/phone/detail.aspx") && app(request.query("identifier")) != null) {
			App app = app(request.query("identifier"));
			request.send(200, "text/html; charset=utf-8", ("<html><body><h1>" + escape(app.name) + "</h1><p>" + escape(app.summary)
					+ "</p><p>" + app.versionCode + "</p></body></html>").getBytes("UTF-8"));
		} else if (path.equals("/soft/download.aspx") && app(request.query("identifier")) != null) {
			request.send(200, "application/vnd.android.package-archive", app(request.query("identifier")).apk);
		} else if (path.startsWith("/soft/icon/") && app(path.substring(11, path.length() - 4)) != null) {
			request.send(200, "image/png", app(path.substring(11, path.length() - 4)).icon);
		} else if (path.equals("/inapp/search")) {
			request.send(inapp(request.query("kw")));
		} else if (path.equals("/action.ashx/distributeaction/5025")) {
			request.send(upgrades(new JSONArray(new JSONObject(request.body).getString("Apps"))));
		} else {
			return false;
		}
		return true;
	}

	/** The hot words: those that contain the text, else a page (from 1), else all; with the count of pages. */
	private JSONObject hotWords(String text, int page) throws Exception {
		List<Word> found = new ArrayList<Word>();
		for (Word word : words) {
			if (text == null || word.word.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US)))
				found.add(word);
		}
		int from = text == null && page > 0 ? (page - 1) * WORDS_PER_PAGE : 0;
		int to = text == null && page > 0 ? Math.min(found.size(), page * WORDS_PER_PAGE) : found.size();
		JSONArray list = new JSONArray();
		for (int i = from; i < to; i++) {
			Word word = found.get(i);
			list.put(new JSONObject().put("Word", word.word).put("Type", word.type).put("Url", word.url)
					.put("Identifier", word.type.equals("1") ? word.url : ""));
		}
		return new JSONObject().put("PageCount", (words.size() + WORDS_PER_PAGE - 1) / WORDS_PER_PAGE).put("Words", list);
	}

	/** The in-app search's answer: the videos and apps found for the text. */
	private JSONObject inapp(String text) throws Exception {
		JSONArray foundVideos = new JSONArray();
		for (Video video : videos) {
			if (!matches(video.title, text))
				continue;
			JSONArray episodes = new JSONArray();
			for (String[] episode : video.episodes)
				episodes.put(new JSONObject().put("name", episode[0]).put("url", episode[1]));
			App player = app(video.appPackage);
			foundVideos.put(new JSONObject().put("title", video.title).put("type", video.type).put("total", video.total)
					.put("actors", video.actors).put("updated", video.episodes.size()).put("episodes", episodes).put("app", player == null ? null : app(player)));
		}
		JSONArray foundApps = new JSONArray();
		for (App app : apps) {
			if (matches(app.name, text))
				foundApps.put(app(app));
		}
		return new JSONObject().put("videos", foundVideos).put("apps", foundApps);
	}

	/** The market's apps that are newer than the installed ones of the same package (the apps' upgrades). */
	private JSONObject upgrades(JSONArray installed) throws Exception {
		JSONArray found = new JSONArray();
		for (int i = 0; i < installed.length(); i++) {
			App app = app(installed.getJSONObject(i).optString("pname"));
			if (app != null && app.versionCode > installed.getJSONObject(i).optInt("vcode")) {
				found.put(new JSONObject().put("Pkn", app.packageName).put("Name", app.name).put("Size", app.apk.length)
						.put("Vcode", String.valueOf(app.versionCode)).put("Durl", "")
						.put("DownUrl", base + "/soft/download.aspx?identifier=" + app.packageName));
			}
		}
		return new JSONObject().put("Apps", found);
	}

	/** An app as the lists give it (the in-app search's names and the market's both). */
	private JSONObject app(App app) throws Exception {
		return new JSONObject().put("name", app.name).put("package", app.packageName).put("size", app.apk.length)
				.put("icon", base + "/soft/icon/" + app.packageName + ".png")
				.put("Id", app.packageName).put("Title", app.name).put("Package", app.packageName).put("Summary", app.summary)
				.put("Version", String.valueOf(app.versionCode)).put("VersionCode", app.versionCode);
	}

	private App app(String packageName) {
		for (App app : apps) {
			if (app.packageName.equals(packageName))
				return app;
		}
		return null;
	}

	/** Whether one of the text's words is in the name, in any case. */
	private static boolean matches(String name, String text) {
		for (String word : String.valueOf(text).toLowerCase(Locale.US).split("\\s+")) {
			if (word.length() > 0 && name.toLowerCase(Locale.US).contains(word))
				return true;
		}
		return false;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
