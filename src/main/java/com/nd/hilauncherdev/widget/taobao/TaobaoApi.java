package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;

import com.nd.hilauncherdev.shop.ShopUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the taobao widget's promotions and recommended products from the launcher's server (the
 * address goes through the launcher.server setting, see ShopUtils.fetchUrl). Both answers are a
 * JSON array of objects: promotions with "title", "image" and "link"; products with "title",
 * "price", "discountPrice", "link", "image", "sales" and "shop". A failed load gives null.
 */
final class TaobaoApi {
	static final String PROMO_URL = "http://api.launcher.example/taobao/promos";
	static final String PRODUCT_URL = "http://api.launcher.example/taobao/products";

	private TaobaoApi() {
	}

	static List loadPromos(Context context) {
		JSONArray array = load(PROMO_URL);
		if (array == null)
			return null;
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			PromoItem item = new PromoItem();
			item.title = json.optString("title");
			item.imageUrl = json.optString("image");
			item.linkUrl = json.optString("link");
			list.add(item);
		}
		return list;
	}

	static List loadProducts(Context context) {
		JSONArray array = load(PRODUCT_URL);
		if (array == null)
			return null;
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			ProductItem item = new ProductItem();
			item.title = json.optString("title");
			item.price = json.optDouble("price", 0);
			item.discountPrice = json.optDouble("discountPrice", item.price);
			item.linkUrl = json.optString("link");
			item.imageUrl = json.optString("image");
			item.salesCount = json.optInt("sales");
			item.shopName = json.optString("shop");
			list.add(item);
		}
		return list;
	}

	private static JSONArray load(String url) {
		String answer = ShopUtils.fetchUrl(url, "utf-8");
		try {
			return answer == null ? null : new JSONArray(answer);
		} catch (Exception e) {
			return null;
		}
	}
}
