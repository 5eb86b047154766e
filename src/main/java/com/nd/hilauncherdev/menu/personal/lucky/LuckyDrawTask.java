/*
 * Performs one wheel draw request and reports the outcome to the main activity's handler. Message
 * 3 carries the parsed PrizeResult, and message 4 signals failure. Before the request it shows the
 * loading state. It then signs the request with an MD5 of the secret, the device identifiers and a
 * random key index.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Message;

import com.nd.hilauncherdev.framework.http.DownloadRequest;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;

import java.util.HashMap;

final class LuckyDrawTask implements Runnable {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;

    LuckyDrawTask(LuckyMainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
    	try {
	    	LuckyMainActivity.showLoading(activity);
			// ts is both sent to the server and used to pick signKeys[ts], so randomIndex must
			// stay within that array's bounds.
			int ts = PayHelper.randomIndex();
			String imei = LuckyMainActivity.getImei(activity);
			String imsi = LuckyMainActivity.getImsi(activity);
			String sign = Md5Utils.md5Hex(activity.signSecret + imei + imsi + ts + LuckyMainActivity.signKeys[ts]);
			String url = String.format("http://lucky.service.example/Activity.ashx/WheelResult?ProtocolVersion=%s&Mt=4&Themetype=40000&SupPhone=%s&SupFirm=%s&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&Ts=%s&Sign=%s",
					"2.0", activity.supPhone, activity.supFirm, activity.sessionId, imei, imsi, ts, sign);
			url += CuidParams.getCuidParam();
			String resultString = new DownloadRequest(url).execute(new HashMap<String, String>(0));
			// A null or empty body ends as message 4, as does any exception, including one thrown
			// by parsePrizeResult.
			if (resultString == null || resultString.equals("")) {
				activity.handler.sendEmptyMessage(4); // 抽奖中出错
				return;
			}                         
			Message msg = new Message();
			msg.what = 3;
			msg.obj = activity.parsePrizeResult(resultString);
			activity.handler.sendMessage(msg);
    	} catch (Exception e) {
    		e.printStackTrace();
    		activity.handler.sendEmptyMessage(4); // 抽奖中出错
    	}
    }
}
