package com.nd.hilauncherdev.widget.shop.server;

import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the widget shop's server, which can't be had. Behind the launcher's stand-in address
 * (LauncherStandInServer) it answers WidgetShopApi's requests to /soft/widget.aspx from the
 * categories and widgets it is given: action 1 the categories, action 2 a page of a category's
 * widgets (all widgets, newest first, when no category is asked for), action 4 a widget's file.
 * Point the launcher at it with the system property launcher.server set to {@link #start()}'s answer.
 */
public final class WidgetShopStandInServer extends LauncherStandInServer.Part {

	/** A widget the shop offers, with its file (a plugin jar or an apk). */
	public static final class Widget {
		public final String identifier;
		public final String name;
		public final String categoryId;
		public String description = "";
		public int versionCode = 1;
		/** 1 a launcher widget, 2 a my-phone plugin (ShopTypes). */
		public int type = 1;
		/** Whether it is an apk that the system installs. */
		public boolean needInstall;
		public byte[] file = new byte[0];
		public final List<String> previews = new ArrayList<String>();

		public Widget(String identifier, String name, String categoryId) {
			this.identifier = identifier;
			this.name = name;
			this.categoryId = categoryId;
		}
	}

	private final List<String[]> categories = new ArrayList<String[]>();
	private final List<Widget> widgets = new ArrayList<Widget>();
	/** When a widget was added last: the shop's latest time. */
	private String latestTime = "";

	public synchronized void addCategory(String id, String name) {
		categories.add(new String[] {id, name});
	}

	/** Adds a widget; the newest comes first in the lists. */
	public synchronized void addWidget(Widget widget) {
		widgets.add(0, widget);
		latestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public synchronized boolean answer(Request request) throws Exception {
		if (!request.path.equals("/soft/widget.aspx"))
			return false;
		String action = request.query("action");
		JSONObject reply = new JSONObject().put("Code", 0);
		if ("1".equals(action)) {
			JSONArray items = new JSONArray();
			for (String[] category : categories)
				items.put(new JSONObject().put("cateId", category[0]).put("cateName", category[1]));
			reply.put("Result", new JSONObject().put("items", items));
		} else if ("2".equals(action)) {
			reply.put("Result", page(request.query("cid"), request.query("pageindex", 1), request.query("pagesize", 10)));
		} else if ("4".equals(action) && find(request.query("identifier")) != null) {
			request.send(200, "application/octet-stream", find(request.query("identifier")).file);
			return true;
		} else {
			reply.put("Code", 1);
		}
		request.send(reply);
		return true;
	}

	/** One page (from 1) of a category's widgets, or of all when no category is given. */
	private JSONObject page(String categoryId, int index, int size) throws Exception {
		List<Widget> found = new ArrayList<Widget>();
		for (Widget widget : widgets) {
			if (categoryId == null || widget.categoryId.equals(categoryId))
				found.add(widget);
		}
		index = Math.max(1, index);
		size = Math.max(1, size);
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
			Widget widget = found.get(i);
			JSONArray previews = new JSONArray();
			for (String preview : widget.previews)
				previews.put(base + "/images/" + preview);
			items.put(new JSONObject().put("resId", widget.identifier).put("name", widget.name).put("name2", widget.name)
					.put("thumb", widget.identifier + ".png").put("preview", widget.previews.isEmpty() ? widget.identifier + ".png" : widget.previews.get(0))
					.put("identifier", widget.identifier).put("pCate", widget.categoryId).put("cCate", widget.categoryId)
					.put("version", String.valueOf(widget.versionCode)).put("versionCode", String.valueOf(widget.versionCode))
					.put("size", (widget.file.length + 1023) / 1024 + "K").put("desc", widget.description)
					.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(widget.file))))
					.put("authorType", 0).put("needInstall", widget.needInstall ? 1 : 0).put("widgetType", widget.type)
					.put("previewList", previews));
		}
		return new JSONObject().put("atLastPage", index * size >= found.size()).put("pageIndex", index).put("pageSize", size)
				.put("pageCount", (found.size() + size - 1) / size).put("recordCount", found.size())
				.put("imgPrefix", base + "/images/").put("latestTime", latestTime).put("refreshTime", 0).put("items", items);
	}

	private Widget find(String identifier) {
		for (Widget widget : widgets) {
			if (widget.identifier.equals(identifier))
				return widget;
		}
		return null;
	}
}
