/*
 * Runnable that packs one error text into a fixed-form JSON report and posts it to the shop's
 * report action with headers filled by HttpRequest. ShopHintHelper submits it to a cached executor
 * after dropping empty errors.
 */
package com.nd.hilauncherdev.shop.util;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorReportTask implements Runnable {
	private final String errorInfo;
	
	private final Context context;
	
	ErrorReportTask(String errorInfo, Context context){
		this.errorInfo = errorInfo;

		this.context = context;
	}
	
	@Override
	public final void run() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("errortype", 14);
			jsonObject.put("errorsource", "ThemeShop");
			jsonObject.put("errorinfo", errorInfo);
			jsonObject.put("Interfacecode", "4");
		} catch (JSONException e) {
			// A failed put is only printed; the report is still sent with whatever fields were
			// added before it.
			e.printStackTrace();
		}

		String content = jsonObject.toString();

		HashMap<String, String> params = new HashMap<String, String>();
		HttpRequest.fillHeaders(params, context, content, AppContextHolder.appKey);

		String url = "http://shop.example/action.ashx/commonaction/4";

		new HttpRequest(url).post(params, content);
	}
}
