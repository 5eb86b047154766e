/*
 * Requests the lucky draw result from the activity server and hands the outcome to the activity's
 * handler. It signs the request with an MD5 of the last draw id, the device ids, a random index
 * and the key stored at that index. It then builds the query, fetches it, and posts message 3
 * carrying the parsed result, or message 4 on an empty reply or any exception.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Message;

import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.kitset.Md5Hasher;
import com.nd.hilauncherdev.kitset.util.CuidParams;
import com.nd.hilauncherdev.shop.ndcomplatform.PayHelper;

import java.util.HashMap;

/**
 * 请求开奖结果
 */
final class FetchResultRunnable implements Runnable {
	final LuckyMainActivity activity;

	FetchResultRunnable(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
            LuckyMainActivity.prepareRequest(this.activity);//准备请求数据
			// ts is sent in the query as well as used to pick the signing key from
			// PayHelper.signKeys, so the same index must go into both places.
			final int ts = PayHelper.randomIndex();
			final String imei = LuckyMainActivity.getImei(this.activity);//获取手机序列号
			final String imsi = LuckyMainActivity.getImsi(this.activity);//获取用户识别号码
			final String thirdSign = Md5Hasher.md5(this.activity.lastDrawId
					+ imei + imsi + ts + PayHelper.signKeys[ts]);//生成签名
			String url = String
					.format("http://lucky-host.example/Activity.ashx/WheelResult?ProtocolVersion=%s&Mt=4&Themetype=40000&SupPhone=%s&SupFirm=%s&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&Ts=%s&Sign=%s",
							"2.0", this.activity.imei,
							this.activity.imsi,
							this.activity.extraParam, imei, imsi, Integer.valueOf(ts), thirdSign);

			url = url + CuidParams.getCuidParam();
			HttpFetcher fetcher = new HttpFetcher(url);
			String postResult = fetcher.fetch(new HashMap<String, String>(0));
			// A null or empty body counts as failure, the same as an exception.
			if (postResult != null && !postResult.equals("")) {
				Message msg = new Message();
				msg.what = 3;//发出抽奖结果消息
				msg.obj = this.activity.parseDrawResponse(postResult);//赋值
				this.activity.handler.sendMessage(msg);
			} else {
				this.activity.handler
						.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
            this.activity.handler.sendEmptyMessage(4);
		}
	}
}
