package com.nd.hilauncherdev.net;

import com.nd.hilauncherdev.net.LauncherStandInServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the content servers of the widgets and the filter screen, which can't be had.
 * Behind the launcher's stand-in address (LauncherStandInServer) it answers from the items it is
 * given: the shopping widget's promotions and products (taobao/promos, taobao/products), the case
 * figures of the h7n9 widget (Other.ashx/DiseaseMsg: refused while it holds none), the online
 * filter wallpapers (getdata.aspx, action 5: a page of ten by pi=, and each filter's file), and the
 * wallpaper swap's wallpapers (getdata.aspx, action 9: those of the tags asked for, all for tag 0,
 * and each picture). Point the
 * launcher at it with the system property launcher.server set to {@link #start()}'s answer.
 */
public final class ContentStandInServer extends LauncherStandInServer.Part {

	private static final int FILTERS_PER_PAGE = 10;

	/** A product of the shopping widget. */
	public static final class Product {
		public final String title;
		public final double price;
		public double discountPrice;
		public int sales;
		public String shop = "";

		public Product(String title, double price) {
			this.title = title;
			this.price = price;
			this.discountPrice = price;
		}
	}

	/** The cases of one province. */
	public static final class Cases {
		public final String province;
		public int diagnosed;
		public int deaths;
		public int cured;

		public Cases(String province) {
			this.province = province;
		}
	}

	/** An online filter wallpaper, with its file. */
	public static final class Filter {
		public final String id;
		public final String name;
		public byte[] file = new byte[0];

		public Filter(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** A wallpaper of the wallpaper swap, with its tag and picture. */
	public static final class Wallpaper {
		public final int id;
		public final String tag;
		public byte[] picture = new byte[0];

		public Wallpaper(int id, String tag) {
			this.id = id;
			this.tag = tag;
		}
	}

	/** The shopping widget's promotions: their titles. */
	public final List<String> promotions = new ArrayList<String>();
	public final List<Product> products = new ArrayList<Product>();
	public final List<Cases> cases = new ArrayList<Cases>();
	/** When the case figures were published (yyyy-MM-dd HH:mm). */
	public String casesPublished = "";
	public final List<Filter> filters = new ArrayList<Filter>();
	public final List<Wallpaper> wallpapers = new ArrayList<Wallpaper>();

	public synchronized boolean answer(Request request) throws Exception {
		String path = request.path;
		if (path.equals("/taobao/promos")) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < promotions.size(); i++)
				list.put(new JSONObject().put("title", promotions.get(i)).put("image", "").put("link", ""));
			request.send(list);
		} else if (path.equals("/taobao/products")) {
			JSONArray list = new JSONArray();
			for (Product product : products) {
				list.put(new JSONObject().put("title", product.title).put("price", product.price).put("discountPrice", product.discountPrice)
						.put("sales", product.sales).put("shop", product.shop).put("link", "").put("image", ""));
			}
			request.send(list);
		} else if (path.equals("/other.ashx/diseasemsg")) {
			JSONArray items = new JSONArray();
			for (int i = 0; i < cases.size(); i++) {
				Cases province = cases.get(i);
				items.put(new JSONObject().put("id", String.valueOf(i + 1)).put("province", province.province)
						.put("diagnostic", province.diagnosed).put("death", province.deaths).put("cure", province.cured));
			}
			// the widget reads an answer that begins with the code
			request.send(cases.isEmpty() ? "{\"code\":\"0\",\"desc\":\"no figures\"}"
					: "{\"code\":\"1\",\"pub\":" + JSONObject.quote(casesPublished) + ",\"items\":" + items + "}");
		} else if (path.endsWith("/getdata.aspx") && "5".equals(request.query("action"))) {
			int page = Math.max(1, request.query("pi", 1));
			JSONArray items = new JSONArray();
			for (int i = (page - 1) * FILTERS_PER_PAGE; i < Math.min(filters.size(), page * FILTERS_PER_PAGE); i++) {
				Filter filter = filters.get(i);
				items.put(new JSONObject().put("id", filter.id).put("name", filter.name).put("thumbUrl", base + "/images/filter" + filter.id + ".png")
						.put("downloadUrl", base + "/filters/" + filter.id + ".zip"));
			}
			request.send(new JSONObject().put("lastPage", page * FILTERS_PER_PAGE >= filters.size()).put("items", items));
		} else if (path.endsWith("/getdata.aspx") && "9".equals(request.query("action"))) {
			List<String> tags = Arrays.asList(String.valueOf(request.query("tagid")).split("\\|"));
			JSONArray list = new JSONArray();
			for (Wallpaper wallpaper : wallpapers) {
				if (tags.contains("0") || tags.contains(wallpaper.tag))
					list.put(new JSONObject().put("id", wallpaper.id).put("typeId", wallpaper.tag).put("url", base + "/wallpapers/" + wallpaper.id + ".jpg"));
			}
			request.send(new JSONObject().put("code", 0).put("list", list));
		} else if (path.startsWith("/wallpapers/") && wallpaper(path.substring(12).replace(".jpg", "")) != null) {
			request.send(200, "image/jpeg", wallpaper(path.substring(12).replace(".jpg", "")).picture);
		} else if (path.startsWith("/filters/") && filter(path.substring(9).replace(".zip", "")) != null) {
			request.send(200, "application/zip", filter(path.substring(9).replace(".zip", "")).file);
		} else {
			return false;
		}
		return true;
	}

	private Wallpaper wallpaper(String id) {
		for (Wallpaper wallpaper : wallpapers) {
			if (String.valueOf(wallpaper.id).equals(id))
				return wallpaper;
		}
		return null;
	}

	private Filter filter(String id) {
		for (Filter filter : filters) {
			if (filter.id.equals(id))
				return filter;
		}
		return null;
	}
}
