/*
 * Background task that reports a share to the service. It builds a request URL from the session
 * id, two values from the activity's access methods, and the share id and type, then appends the
 * Cuid parameters and sends it. When the JSON reply has Code 0, its Desc text goes to the
 * activity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import java.util.HashMap;

import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.framework.net.DownloadRequest;
import com.nd.hilauncherdev.kitset.util.CuidParams;

final class ShareWeiboTask2 implements Runnable {

    final LuckyMainActivity activity;

    ShareWeiboTask2(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String baseUrl = String.format("http://service.example/Activity.ashx/ShareToWeibo?ProtocolVersion=%s&Mt=4&Themetype=40000&DivideVersion=0&SessionId=%s&Imei=%s&Imsi=%s&ShareId=%s&ShareType=%s", "2.0", activity.sessionId, LuckyMainActivity.access$5100(this.activity), LuckyMainActivity.access$5200(this.activity), this.activity.shareId, this.activity.shareType);
            String url = String.valueOf(baseUrl) + CuidParams.getCuidParam();
            String response = new DownloadRequest(url).request(new HashMap(0));
            // A null or empty reply is ignored without any message.
            if(response != null && (!response.equals(""))) {
                JsonObjectWrapper json = new JsonObjectWrapper(response);
                // Any other Code value leaves the activity untouched.
                if(json.getInt("Code") == 0) {
                	String desc = json.getString("Desc");
                	LuckyMainActivity.access$2900(this.activity, desc);
                }
            }
        }
        catch(Exception e) {
            // Network and JSON errors are only printed, so a failed share gives the user no
            // feedback.
            e.printStackTrace();
        }
    }

}
