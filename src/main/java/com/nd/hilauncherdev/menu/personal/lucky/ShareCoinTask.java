/*
 * Reports a share to the server with coin details and shows the server's description when the
 * reply succeeds. The query is the one ShareStatusTask sends, plus a message, a coin count and a
 * unit. An empty reply or a non-zero Code shows nothing, and an exception is only logged.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.kitset.util.CuidParams;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 发起分享任务
 */
final class ShareCoinTask implements Runnable {

	final LuckyMainActivity activity;

	ShareCoinTask(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Only Msg is URL-encoded. String.valueOf turns a null message into the text "null",
			// and count and unit are boxed to fill their %s slots.
			String url = String.format(
				"http://service.example/Activity.ashx/ShareToWeibo"
				+ "?ProtocolVersion=%s"
				+ "&Mt=4&Themetype=40000&DivideVersion=0"
				+ "&SessionId=%s"
				+ "&Imei=%s"
				+ "&Imsi=%s"
				+ "&ShareId=%s"
				+ "&ShareType=%s"
				+ "&Msg=%s"
				+ "&Coin=%s"
				+ "&Unit=%s",
				"2.0",
				activity.extraParam, 
				LuckyMainActivity.getImei(activity), 
				LuckyMainActivity.getImsi(activity),
				activity.title,
				activity.subtitle,
				URLEncoder.encode(String.valueOf(activity.message), "UTF-8"),
				Integer.valueOf(activity.count),
				Integer.valueOf(activity.unit)
			);
			url += CuidParams.getCuidParam();
			String desc;
			HttpFetcher client = new HttpFetcher(url);
			String result = client.fetch(new HashMap(0));
			if (result != null && !result.equals("")) {
				JsonObjectWrapper json = new JsonObjectWrapper(result);
				int code = json.getInt("Code");
				// Only Code 0 leads to showShareResult; any other code is ignored.
				if (code == 0) {
					desc = json.getString("Desc");
					LuckyMainActivity.showShareResult(activity, desc);
				}
			}
		} catch (Exception e2) {
			 e2.printStackTrace();
		}
	}
}
