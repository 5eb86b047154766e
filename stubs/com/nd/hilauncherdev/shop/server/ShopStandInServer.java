package com.nd.hilauncherdev.shop.server;

import org.json.JSONArray;
import org.json.JSONObject;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Stand-in for the theme shop's server and the update server, which can't be had. Behind the
 * launcher's stand-in address (LauncherStandInServer) it answers the requests that ShopApi and the
 * soft update make, from the themes, tags, modules and the release it is given: theme lists (by
 * category, tag, search word, author, rank, recommendation, related theme, daily pick), the daily
 * calendar (themes by the day they came out), the category page's categories and tags, the tags
 * placed on the shop's pages, the search page's words and pictures, a theme's details and its apps,
 * a series' details, the hot modules, the module types, their modules and a module's details, an
 * event plan's theme list (any path under /eventplan), the theme, module and app files, the newest
 * release and its apk, and a theme's comments (a page of them, their average score; a comment sent
 * is kept). It has no ads, sells nothing (every purchase stays unpaid) and knows no user; the
 * user's orders (purchases, recharges) are the ones a test hands it, none at first.
 * Point the launcher at it with the system property launcher.server set to {@link #start()}'s answer.
 */
public final class ShopStandInServer extends LauncherStandInServer.Part {

	/** A theme the shop offers, with its file. */
	public static final class Theme {
		public final String id;
		public final String name;
		public final String author;
		public final String tags;
		/** Mode of the theme list it belongs to (the request's Mo). */
		public int category;
		public int price;
		public int hot;
		public String description = "";
		public byte[] file = new byte[0];
		/** 1 for a theme, 2 for a series of themes (the ids of its themes in members). */
		public int type = 1;
		public String[] members = new String[0];
		/** The day it came out (yyyy-MM-dd), for the daily calendar; none leaves it out of it. */
		public String day = "";
		/** The apps that go with it (the theme's app list). */
		public final List<App> apps = new ArrayList<App>();
		/** Its comments, the first shown first. */
		public final List<Comment> comments = new ArrayList<Comment>();

		public Theme(String id, String name, String author, String tags, int hot) {
			this.id = id;
			this.name = name;
			this.author = author;
			this.tags = tags;
			this.hot = hot;
		}
	}

	/** An app that goes with a theme, with its apk. */
	public static final class App {
		public final String packageName;
		public final String name;
		public int versionCode = 1;
		public byte[] apk = new byte[0];

		public App(String packageName, String name) {
			this.packageName = packageName;
			this.name = name;
		}
	}

	/** A comment on a theme: who wrote it, its text, its score (1 to 5) and when (yyyy/MM/dd HH:mm). */
	public static final class Comment {
		public final String user;
		public final String text;
		public final int score;
		public String date = "";

		public Comment(String user, String text, int score) {
			this.user = user;
			this.text = text;
			this.score = score;
		}
	}

	private final List<Theme> themes;
	/** The shop's tags: id, name, and the top category (id, name) each sits under. */
	private final List<Object[]> tags = new ArrayList<Object[]>();
	/** The module types (id, name, client marker) and the modules (id, type id, name). */
	private final List<Object[]> moduleTypes = new ArrayList<Object[]>();
	private final List<Object[]> modules = new ArrayList<Object[]>();
	/** The file every module downloads as. */
	public byte[] moduleFile = new byte[0];
	/** The user's purchases (id, name, type, time, coins) and recharges (coins, time), as a test hands them over. */
	private final List<Object[]> purchases = new ArrayList<Object[]>();
	private final List<Object[]> recharges = new ArrayList<Object[]>();
	private final String releaseName;
	private final int releaseCode;
	private final String releaseNotes;
	private final byte[] releaseApk;

	public ShopStandInServer(List<Theme> themes, String releaseName, int releaseCode, String releaseNotes, byte[] releaseApk) {
		this.themes = new ArrayList<Theme>(themes);
		this.releaseName = releaseName;
		this.releaseCode = releaseCode;
		this.releaseNotes = releaseNotes;
		this.releaseApk = releaseApk;
	}

	/** Adds a tag of the category page; a theme carries it when its tags list the tag's id. */
	public synchronized void addTag(int id, String name, int categoryId, String categoryName) {
		tags.add(new Object[] {id, name, categoryId, categoryName});
	}

	/** Adds a theme (or a series, type 2) to those the shop offers. */
	public synchronized void addTheme(Theme theme) {
		themes.add(theme);
	}

	/** Adds a module type of the category tab ("icons", "widget@lockscreen" ... as client marker). */
	public synchronized void addModuleType(int typeId, String name, String clientMarker) {
		moduleTypes.add(new Object[] {typeId, name, clientMarker});
	}

	/** Adds a free module of a type. */
	public synchronized void addModule(int moduleId, int typeId, String name) {
		modules.add(new Object[] {moduleId, typeId, name});
	}

	/** Adds a purchase to the user's orders: what was bought (its id, name and type, 2 a theme), when, for how many coins. */
	public synchronized void addPurchase(int resId, String name, int resType, String payTime, int coins) {
		purchases.add(new Object[] {resId, name, resType, payTime, coins});
	}

	/** Adds a recharge of coins to the user's orders. */
	public synchronized void addRecharge(int coins, String time) {
		recharges.add(new Object[] {coins, time});
	}

	public synchronized boolean answer(Request request) throws Exception {
		String path = request.path;
		if (path.startsWith("/files/m") && path.endsWith(".zip")) {
			request.send(200, "application/octet-stream", moduleFile);
		} else if (path.startsWith("/files/")) {
			Theme theme = find(path.substring(7).replace(".apt", ""));
			if (theme == null)
				return false;
			request.send(200, "application/octet-stream", theme.file);
		} else if (path.startsWith("/apps/") && app(path.substring(6).replace(".apk", "")) != null) {
			request.send(200, "application/vnd.android.package-archive", app(path.substring(6).replace(".apk", "")).apk);
		} else if (path.endsWith("/getdata.aspx") && "4".equals(request.query("action"))) {
			Theme theme = find(request.query("resid"));
			request.send(theme == null ? new JSONObject().put("Code", 1).put("Msg", "no such theme") : themeApps(theme));
		} else if (path.endsWith("/service/getcomment.aspx") || path.endsWith("/service/getdata.aspx")) {
			Theme theme = find(request.query("ResourceID"));
			request.send(comments(theme == null ? new ArrayList<Comment>() : theme.comments, request));
		} else if (path.startsWith("/eventplan")) {
			request.send(eventPlan(request.query("pi"), request.query("ps")));
		} else if (path.equals("/apk/latest.apk")) {
			request.send(200, "application/vnd.android.package-archive", releaseApk);
		} else if (path.endsWith("/index.ashx")) {
			request.send(200, "text/xml", update(request.query("versioncode")).getBytes("UTF-8"));
		} else if (path.matches("/action\\.ashx/(themeaction|payaction|otheraction|userinfoaction|soonaction)/\\d+")) {
			String[] route = path.split("/");
			JSONObject reply = action(route[2], Integer.parseInt(route[3]), request.body.length() > 0 ? new JSONObject(request.body) : new JSONObject());
			request.send(200, "application/json", (reply == null ? "{}" : reply.toString()).getBytes("UTF-8"), "ResultCode", reply == null ? "1" : "0");
		} else {
			return false;
		}
		return true;
	}

	/** The answer of one shop action; null for one it does not take (a failed answer). */
	private JSONObject action(String group, int action, JSONObject request) throws Exception {
		if (group.equals("themeaction")) {
			switch (action) {
			case 4003:
				return page(filter("category", String.valueOf(request.optInt("Mo"))), request);
			case 4005:
			case 4032:
				return page(filter("tag", request.optString("TagId", request.optString("TagIds"))), request);
			case 4007:
				return page(filter("word", request.optString("Key")), request);
			case 4037:
				return page(filter("author", request.optString("Author")), request);
			case 4008:
			case 4038:
			case 4009:
				return page(ranked(), request);
			case 4035:
				return page(related(request.optString("ThemeId")), request);
			case 4011:
				return categories();
			case 4031:
				return tagList();
			case 4004:
				return tagPlaces();
			case 4025:
			case 4026:
				return words(action == 4025 ? "KeyList" : "HotImageList");
			case 4010:
				Theme theme = find(request.optString("ThemeId"));
				return theme == null ? null : detail(theme);
			case 4047:
				Theme series = find(request.optString("SerialId"));
				return series == null || series.type != 2 ? null : seriesDetail(series);
			case 4013:
				return hotModules(request);
			case 4046:
				return calendar(request.optLong("StartDate"), request.optLong("EndDate"));
			case 4016:
				return moduleTypeList();
			case 4017:
				return modulePage(request.optInt("TypeId"), request);
			case 4022:
				return moduleDetail(request.optInt("ModuleId"));
			default:
				return null;
			}
		}
		if (group.equals("otheraction")) {
			// No ads are held; statistics reports are taken.
			return action == 9004 ? new JSONObject().put("AdList", new JSONArray()) : action == 9005 ? new JSONObject() : null;
		}
		if (group.equals("payaction")) {
			// Nothing is sold: nothing was bought, the balance is empty, orders are refused; the
			// order lists (1002 purchases, 1001 recharges) hold what a test handed over.
			if (action == 1002 || action == 1001)
				return orders(action == 1002, request);
			if (action == 1006)
				return new JSONObject().put("BoughtStatus", 0);
			if (action == 1008)
				return new JSONObject().put("CoinBalance", "0").put("ActivityCoin", "0");
			return null;
		}
		return null;
	}

	/** One page (PageNo from 1, PageSize) of the purchases or the recharges, with the count of all. */
	private JSONObject orders(boolean bought, JSONObject request) throws Exception {
		List<Object[]> list = bought ? purchases : recharges;
		int size = Math.max(1, request.optInt("PageSize", 15));
		int index = Math.max(1, request.optInt("PageNo", 1));
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
			Object[] o = list.get(i);
			items.put(bought ? new JSONObject().put("ResId", o[0]).put("Resname", o[1]).put("Restype", o[2]).put("PayTime", o[3])
					.put("CoinPrice", o[4]) : new JSONObject().put("CoinNumber", o[0]).put("RechargeTime", o[1]));
		}
		return new JSONObject().put("TotalCount", list.size()).put(bought ? "ThemeList" : "RechargeList", items);
	}

	private List<Theme> filter(String by, String value) {
		List<Theme> found = new ArrayList<Theme>();
		String wanted = value == null ? "" : value.toLowerCase(Locale.US);
		for (Theme theme : themes) {
			boolean match = by.equals("category") ? String.valueOf(theme.category).equals(value)
					: by.equals("author") ? theme.author.equalsIgnoreCase(value)
					: by.equals("tag") ? ("," + theme.tags + ",").contains("," + value + ",")
					: wanted.length() > 0 && (theme.name.toLowerCase(Locale.US).contains(wanted)
							|| theme.tags.toLowerCase(Locale.US).contains(wanted));
			if (match)
				found.add(theme);
		}
		return found;
	}

	/** Themes sharing a tag with the given one, the given one left out. */
	private List<Theme> related(String id) {
		List<Theme> found = new ArrayList<Theme>();
		Theme theme = find(id);
		if (theme != null) {
			for (String tag : theme.tags.split(",")) {
				for (Theme other : filter("tag", tag)) {
					if (other != theme && !found.contains(other))
						found.add(other);
				}
			}
		}
		return found;
	}

	/** The top categories with their tags (4011). */
	private JSONObject categories() throws Exception {
		JSONArray parents = new JSONArray();
		List<Integer> seen = new ArrayList<Integer>();
		for (Object[] tag : tags) {
			if (seen.contains(tag[2]))
				continue;
			seen.add((Integer) tag[2]);
			JSONArray children = new JSONArray();
			for (Object[] child : tags) {
				if (child[2].equals(tag[2]))
					children.put(new JSONObject().put("CatId", child[0]).put("Name", child[1]));
			}
			parents.put(new JSONObject().put("CatId", tag[2]).put("Name", tag[3]).put("CatList", children));
		}
		return new JSONObject().put("ParentCatList", parents);
	}

	/** All tags with the category each sits under (4031). */
	private JSONObject tagList() throws Exception {
		JSONArray list = new JSONArray();
		for (Object[] tag : tags) {
			list.put(new JSONObject().put("TagId", tag[0]).put("TagName", tag[1]).put("CataId", tag[2])
					.put("IconUrl", base + "/images/tag" + tag[0] + ".png"));
		}
		return new JSONObject().put("TagList", list);
	}

	/** The tags placed on the shop's pages (4004): each opens its theme list (Type 0). */
	private JSONObject tagPlaces() throws Exception {
		JSONArray list = new JSONArray();
		for (Object[] tag : tags) {
			list.put(new JSONObject().put("TagId", tag[0]).put("Name", tag[1]).put("Type", 0)
					.put("IconUrl", base + "/images/tag" + tag[0] + ".png"));
		}
		return new JSONObject().put("TagList", list);
	}

	/** The search page's words (4025) or hot pictures (4026): the themes' names, most popular first. */
	private JSONObject words(String listName) throws Exception {
		JSONArray list = new JSONArray();
		for (Theme theme : ranked()) {
			list.put(new JSONObject().put("Name", theme.name).put("ImgUrl", theme.id + ".png"));
		}
		return new JSONObject().put("RecordCount", list.length()).put("ImgPre", base + "/images/").put(listName, list);
	}

	private List<Theme> ranked() {
		List<Theme> sorted = new ArrayList<Theme>(themes);
		Collections.sort(sorted, new Comparator<Theme>() {
			public int compare(Theme a, Theme b) {
				return b.hot - a.hot;
			}
		});
		return sorted;
	}

	/** One page (PageIndex from 1, PageSize) of the themes, with the count of all. */
	private JSONObject page(List<Theme> list, JSONObject request) throws Exception {
		int size = Math.max(1, request.optInt("PageSize", 20));
		int index = Math.max(1, request.optInt("PageIndex", 1));
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++)
			items.put(summary(list.get(i)));
		return new JSONObject().put("RecordCount", list.size()).put("ImgPre", base + "/images/").put("ThemeList", items);
	}

	/** An event plan's page (pi from 1, ps) of all themes, most popular first. */
	private JSONObject eventPlan(String pi, String ps) throws Exception {
		int size = ps == null ? 20 : Math.max(1, Integer.parseInt(ps));
		int index = pi == null ? 1 : Math.max(1, Integer.parseInt(pi));
		List<Theme> list = ranked();
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
			Theme theme = list.get(i);
			items.put(new JSONObject().put("resId", theme.id).put("name", theme.name).put("icon", theme.id + ".png")
					.put("price", String.valueOf(theme.price)));
		}
		JSONObject result = new JSONObject().put("pageIndex", index).put("pageSize", size)
				.put("pageCount", (list.size() + size - 1) / size).put("recordCount", list.size())
				.put("imgPrefix", base + "/images/").put("items", items);
		return new JSONObject().put("Code", 0).put("Result", result);
	}

	/** A series with its themes (4047). */
	private JSONObject seriesDetail(Theme series) throws Exception {
		JSONArray list = new JSONArray();
		for (String id : series.members) {
			Theme theme = find(id);
			if (theme != null) {
				list.put(new JSONObject().put("ResId", theme.id).put("Name", theme.name).put("Free", theme.price == 0 ? 1 : 0)
						.put("Price", theme.price).put("ResStatus", theme.price == 0 ? 1 : 0)
						.put("DownloadUrl", base + "/files/" + theme.id + ".apt")
						.put("Preview", new JSONArray().put(base + "/images/" + theme.id + ".png")));
			}
		}
		return new JSONObject().put("Name", series.name).put("Desc", series.description).put("IconUrl", base + "/images/" + series.id + ".png")
				.put("Free", series.price == 0 ? 1 : 0)
				.put("Price", series.price).put("PromationPrice", series.price).put("ResStatus", series.price == 0 ? 1 : 0)
				.put("DownloadNum", String.valueOf(series.hot)).put("ResList", list);
	}

	/** The module types with the count of their modules (4016). */
	private JSONObject moduleTypeList() throws Exception {
		JSONArray list = new JSONArray();
		for (Object[] type : moduleTypes) {
			int count = 0;
			for (Object[] module : modules) {
				if (module[1].equals(type[0]))
					count++;
			}
			list.put(new JSONObject().put("TypeId", type[0]).put("Name", type[1]).put("ClientMarker", type[2])
					.put("ContentCount", count).put("CoverUrl", base + "/images/type" + type[0] + ".png"));
		}
		return new JSONObject().put("TypeList", list);
	}

	/** One page of the modules, as the shop's front page lists them (4013), in the order given. */
	private JSONObject hotModules(JSONObject request) throws Exception {
		int size = Math.max(1, request.optInt("PageSize", 20));
		int index = Math.max(1, request.optInt("PageIndex", 1));
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(modules.size(), index * size); i++) {
			Object[] module = modules.get(i);
			items.put(new JSONObject().put("ThemeId", module[0]).put("Name", module[2]).put("Free", 1).put("Price", 0)
					.put("Icon", "m" + module[0] + ".png").put("DownloadUrl", base + "/files/m" + module[0] + ".zip"));
		}
		return new JSONObject().put("RecordCount", modules.size()).put("ImgPre", base + "/images/").put("ThemeList", items);
	}

	/** One page of a type's modules (4017). */
	private JSONObject modulePage(int typeId, JSONObject request) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object[] module : modules) {
			if (module[1].equals(typeId))
				found.add(moduleSummary(module));
		}
		int size = Math.max(1, request.optInt("PageSize", 20));
		int index = Math.max(1, request.optInt("PageIndex", 1));
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++)
			items.put(found.get(i));
		return new JSONObject().put("RecordCount", found.size()).put("ImgPre", base + "/images/").put("ModuleList", items);
	}

	private JSONObject moduleSummary(Object[] module) throws Exception {
		String marker = "";
		for (Object[] type : moduleTypes) {
			if (type[0].equals(module[1]))
				marker = (String) type[2];
		}
		return new JSONObject().put("ModuleId", module[0]).put("Name", module[2]).put("TypeId", module[1])
				.put("Type", module[1]).put("Free", 1).put("Price", 0).put("PromationPrice", 0)
				.put("Icon", "m" + module[0] + ".png").put("Desc", "").put("ClientMarker", marker)
				.put("DownloadUrl", base + "/files/m" + module[0] + ".zip");
	}

	/** A module's details (4022); null for one it does not hold. */
	private JSONObject moduleDetail(int moduleId) throws Exception {
		for (Object[] module : modules) {
			if (module[0].equals(moduleId))
				return moduleSummary(module).put("ImgPre", base + "/images/").put("Imgs", new JSONArray())
						.put("Author", "").put("Size", "0").put("ResStatus", 1).put("IsCollect", 0);
		}
		return null;
	}

	private JSONObject summary(Theme theme) throws Exception {
		return new JSONObject().put("ThemeId", theme.id).put("Name", theme.name).put("Hot", theme.hot)
				.put("Free", theme.price == 0 ? 1 : 0).put("Price", theme.price).put("PromationPrice", theme.price)
				.put("Icon", theme.id + ".png").put("Desc", theme.description)
				.put("DownloadUrl", base + "/files/" + theme.id + ".apt").put("ThemeType", theme.type).put("DiscountRate", 1);
	}

	private JSONObject detail(Theme theme) throws Exception {
		return summary(theme).put("Author", theme.author).put("Tags", theme.tags).put("Imgs", new JSONArray())
				.put("Size", String.valueOf(theme.file.length)).put("DownloadNum", String.valueOf(theme.hot))
				.put("ResStatus", theme.price == 0 ? 1 : 0).put("Identifier", theme.id).put("ResType", 2);
	}

	/** The themes that came out from one day to another (4046), by day, the latest first. */
	private JSONObject calendar(long from, long to) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		TreeMap<Long, JSONArray> days = new TreeMap<Long, JSONArray>(Collections.reverseOrder());
		for (Theme theme : themes) {
			long day = theme.day.length() == 0 ? -1 : format.parse(theme.day).getTime();
			if (day >= from && day <= to) {
				if (!days.containsKey(day))
					days.put(day, new JSONArray());
				days.get(day).put(summary(theme));
			}
		}
		JSONArray list = new JSONArray();
		for (Long day : days.keySet())
			list.put(new JSONObject().put("Day", day).put("Themes", days.get(day)));
		return new JSONObject().put("ImgPre", base + "/images/").put("List", list);
	}

	/** A page of a theme's comments (GetComment.aspx), their average score (act 203), or a comment sent (act 201). */
	private JSONObject comments(List<Comment> comments, Request request) throws Exception {
		if ("201".equals(request.query("act"))) {
			Comment comment = new Comment(String.valueOf(request.query("UserName")), request.query("Content"), request.query("Score", 0));
			comment.date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new java.util.Date());
			boolean kept = find(request.query("ResourceID")) != null && comments.add(comment);
			return new JSONObject().put("result", new JSONObject().put("code", kept ? 0 : 1).put("dtls", kept ? "" : "no such theme"));
		}
		if ("203".equals(request.query("act"))) {
			int sum = 0;
			for (Comment comment : comments)
				sum += comment.score;
			return new JSONObject().put("avg", comments.isEmpty() ? 0 : Math.round((float) sum / comments.size()));
		}
		int size = Math.max(1, request.query("PageSize", 20));
		int index = Math.max(1, request.query("PageIndex", 1));
		JSONArray list = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(comments.size(), index * size); i++) {
			Comment comment = comments.get(i);
			list.put(new JSONObject().put("i", i + 1).put("un", comment.user).put("p", comment.text).put("data", comment.date)
					.put("s", comment.score).put("ui", "").put("fc", ""));
		}
		return new JSONObject().put("t", comments.size()).put("ps", size).put("cp", index).put("tp", (comments.size() + size - 1) / size)
				.put("list", list);
	}

	/** The apps that go with a theme (getdata.aspx, action 4). */
	private JSONObject themeApps(Theme theme) throws Exception {
		JSONArray apps = new JSONArray();
		for (App app : theme.apps) {
			apps.put(new JSONObject().put("identifer", app.packageName).put("name", app.name)
					.put("versionCode", String.valueOf(app.versionCode)).put("versionName", String.valueOf(app.versionCode))
					.put("size", String.valueOf(app.apk.length)).put("apkdownurl", base + "/apps/" + app.packageName + ".apk")
					.put("iconUrl", base + "/images/" + app.packageName + ".png").put("detailurl", "").put("funcId", 0)
					.put("desc", "").put("type", 2)); // 2: an app to get
		}
		return new JSONObject().put("Code", 0).put("Msg", "").put("Result", new JSONObject().put("apps", apps).put("widgets", new JSONArray()));
	}

	private App app(String packageName) {
		for (Theme theme : themes) {
			for (App app : theme.apps) {
				if (app.packageName.equalsIgnoreCase(packageName))
					return app;
			}
		}
		return null;
	}

	private Theme find(String id) {
		for (Theme theme : themes) {
			if (theme.id.equals(id))
				return theme;
		}
		return null;
	}

	/** The update check's answer: the held release when it is newer than the asking version. */
	private String update(String versionCode) {
		int asking = 0;
		try {
			asking = Integer.parseInt(versionCode);
		} catch (Exception e) {
			// none given
		}
		// Code 0 gives the release; 9 says there is no newer one.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>")
				.append(releaseCode > asking ? 0 : 9).append("</code>");
		if (releaseCode > asking) {
			xml.append("<version>").append(releaseName).append("</version><versionCode>").append(releaseCode)
					.append("</versionCode><file>").append(base).append("/apk/latest.apk</file><content>")
					.append(releaseNotes).append("</content><smartUpdateType>0</smartUpdateType><wifiPreDownload>0</wifiPreDownload>");
		} else {
			xml.append("<version></version><versionCode>").append(asking).append("</versionCode>");
		}
		return xml.append("</result>").toString();
	}
}
