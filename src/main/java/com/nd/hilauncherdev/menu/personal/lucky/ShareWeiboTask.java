/*
 * Sends the activity's current share details to the share-to-Weibo service. Only when the reply is
 * non-empty and its Code is 0 does it pass the reply's Desc text to showShareResult. Any other
 * outcome, including an exception, ends with no message to the user, only a printed stack trace.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.framework.http.DownloadRequest;
import com.nd.hilauncherdev.kitset.util.CuidParams;

import java.net.URLEncoder;
import java.util.HashMap;

final class ShareWeiboTask implements Runnable {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;

    ShareWeiboTask(LuckyMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
    	try {
	    	// String.valueOf turns a null shareMsg into the text "null" before encoding. The other
	    	// fields go into the URL unencoded.
	    	String url = String.format("http://lucky.service.example/Activity.ashx/ShareToWeibo?ProtocolVersion=%s&Mt=4&Themetype=40000&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&ShareId=%s&ShareType=%s&Msg=%s&Coin=%s&Unit=%s",
	    			"2.0", activity.sessionId, LuckyMainActivity.getImei(activity), 
	    			LuckyMainActivity.getImsi(activity), activity.shareId, activity.shareType, URLEncoder.encode(String.valueOf(activity.shareMsg), "UTF-8"), activity.coin, activity.unit);
			url += CuidParams.getCuidParam();
			String resultString = new DownloadRequest(url).execute(new HashMap<String, String>(0));
			if (resultString == null || resultString.equals("")) {
				return;
			}                         
			JsonObjectWrapper jsonObj = new JsonObjectWrapper(resultString);
			if (jsonObj.getInt("Code") != 0) {
				return;
			}
			String desc = jsonObj.getString("Desc");
			LuckyMainActivity.showShareResult(activity, desc);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
}
