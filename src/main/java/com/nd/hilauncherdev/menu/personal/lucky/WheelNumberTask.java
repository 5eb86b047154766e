/*
 * Sends the user's chosen draw number to the server in a signed request and reports the outcome to
 * the activity's handler. A reply with Code 0 sends message 5. An empty reply, any other code or
 * any exception sends message 6.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.kitset.Md5Hasher;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 选择抽奖号码请求
 */
final class WheelNumberTask implements Runnable {

	private final String number;
	final LuckyMainActivity activity;

	WheelNumberTask(LuckyMainActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public final void run() {
		boolean success;
		// 发送选择号码的结果
		try {
			// The random index both selects the signing key and is sent as Ts, so the two must
			// stay the same value.
			int randomIndex = PayHelper.randomIndex();
			String imei = LuckyMainActivity.getImei(activity);
			String imsi = LuckyMainActivity.getImsi(activity);
			// The signature hashes, in this order, lastDrawId, the raw number, the device
			// identifiers, the index and the selected key. The number is URL-encoded only in the
			// query, never in the hash.
			String sign = Md5Hasher.md5(String.valueOf(activity.lastDrawId) + number + imei + imsi + randomIndex + PayHelper.signKeys[randomIndex]);
			String url = String.format(
				"http://service.example/Activity.ashx/WheelNumber"
				+ "?ProtocolVersion=%s"
				+ "&Mt=4&Themetype="
				+ 40000
				+ "&DivideVersion=0"
				+ "&SupPhone=%s"
				+ "&SupFirm=%s"
				+ "&SessionId=%s"
				+ "&Imei=%s"
				+ "&Imsi=%s"
				+ "&Number=%s"
				+ "&Ts=%s"
				+ "&Sign=%s",
				"2.0",
				activity.imei,
				activity.imsi,
				activity.extraParam,
				imei,
				imsi,
				URLEncoder.encode(number, "UTF-8"),
				Integer.valueOf(randomIndex),
				sign
			);
			url += CuidParams.getCuidParam();
			HttpFetcher client = new HttpFetcher(url);
			String result = client.fetch(new HashMap(0));
			if (result != null && !result.equals("")) {
				JsonObjectWrapper json = new JsonObjectWrapper(result);
				int code = json.getInt("Code");
				success = code == 0;
			} else {
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if (success) {
			activity.handler.sendEmptyMessage(5);
		} else {
			activity.handler.sendEmptyMessage(6);
		}
	}
}
