/*
 * Submits the phone number typed in the award dialog to the wheel number service. It reports the
 * outcome to the main activity's handler as message 5 (success) or 6 (failure), sending exactly
 * one of the two per run.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.framework.http.DownloadRequest;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;

import java.net.URLEncoder;
import java.util.HashMap;

final class LuckyNumberTask implements Runnable {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;
    /**
     * 填写的数据
     */
    private final String number;

    LuckyNumberTask(LuckyMainActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    public final void run() {
    	// success starts true and becomes false on a null or empty reply, on a JSON Code other
    	// than 0, or on any exception, including parse errors.
    	boolean success = true;
    	try {
			int ts = PayHelper.randomIndex();
			String imei = LuckyMainActivity.getImei(activity);
			String imsi = LuckyMainActivity.getImsi(activity);
			// The signature uses the raw number, while the URL carries it UTF-8 encoded; for
			// example, a plus sign is sent as %2B. ts also selects signKeys[ts], so it must be a
			// valid index.
			String sign = Md5Utils.md5Hex(activity.signSecret + number + imei + imsi + ts + LuckyMainActivity.signKeys[ts]);
			String url = String.format("http://lucky.service.example/Activity.ashx/WheelNumber?ProtocolVersion=%s&Mt=4&Themetype=40000&DivideVersion=0&SupPhone=%s&SupFirm=%s&SessionId=%s&Imei=%s&Imsi=%s&Number=%s&Ts=%s&Sign=%s",
					"2.0", activity.supPhone, activity.supFirm, activity.sessionId, imei, imsi, URLEncoder.encode(number, "UTF-8"), ts, sign);
			url += CuidParams.getCuidParam();
			String resultString = new DownloadRequest(url).execute(new HashMap<String, String>(0));
			if (resultString == null || resultString.equals("")) {
				success = false;
			} else {
				JsonObjectWrapper jsonObj = new JsonObjectWrapper(resultString);
				if (jsonObj.getInt("Code") != 0) {
					success = false;
				}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    		success = false;
    	}
		if (success) {
			activity.handler.sendEmptyMessage(5); // 提交手机号成功
		} else {
			activity.handler.sendEmptyMessage(6); // 提交手机号失败
		}
    }
}
