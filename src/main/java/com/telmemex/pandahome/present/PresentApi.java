/*
 * Client for two present endpoints. Each call posts a JSON body holding the channel under "Chl",
 * with common parameters added by HttpRequest, to a URL built from an action number. It then maps
 * the JSON reply into a result object. The two methods differ in how they report failure.
 */
package com.telmemex.pandahome.present;

import android.content.Context;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PresentApi {

    private static final int ACTION_FETCH_PRESENT_INFO = 5022;
    private static final int ACTION_FETCH_COIN = 5023;

    /**
     * Action 5022 yields the base path followed by "/5022".
     */
    private static String buildActionUrl(int action) {
        return "http://api.present.example/action.ashx/DistributeAction/"
                + action;
    }

    /**
     * 获取领取红包的信息
     */
    public static PresentInfo fetchPresentInfo(Context context, String channel) {
        PresentInfo presentInfo = new PresentInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Chl", channel);
            String postData = jsonObject.toString();
            Map<String, String> params = new HashMap<String, String>();
            HttpRequest.addCommonParams(params, context.getApplicationContext(), postData);
            HttpResponse2 httpResult = new HttpRequest(buildActionUrl(ACTION_FETCH_PRESENT_INFO))
                    .post(params, postData);
            // Returns null for no response, for a non-success response or for any exception, so
            // callers receive an object only on success.
            if (httpResult == null) {
                return null;
            }
            if (httpResult.isSuccess()) {
                String response = httpResult.getResponse();
                JSONObject json = new JSONObject(response);
                // optInt and optString give 0 and "" for missing keys, so an incomplete reply
                // still produces an object.
                presentInfo.resultCode = json.optInt("ResultCode");
                presentInfo.url = json.optString("Url");
                presentInfo.message = json.optString("Msg");
                return presentInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 领取积分奖励
     */
    public static CoinRewardResult fetchCoinReward(Context context,
            String channel) {
        CoinRewardResult coinReward = new CoinRewardResult();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Chl", channel);
            String postData = jsonObject.toString();
            Map<String, String> params = new HashMap<String, String>();
            HttpRequest.addCommonParams(params, context.getApplicationContext(), postData);
            HttpResponse2 httpResult = new HttpRequest(buildActionUrl(ACTION_FETCH_COIN))
                    .post(params, postData);
            // A null response leaves resultCode at its default 0, and an object is still returned;
            // CoinFetchTask shows that case as the empty view.
            if (httpResult != null) {
                if (httpResult.isSuccess()) {
                    String response = httpResult.getResponse();
                    JSONObject json = new JSONObject(response);
                    // Success is marked locally with 1; the reply body is read only for the coin
                    // count and the detail.
                    coinReward.resultCode = 1;
                    coinReward.coinNumber = json.optInt("CoinNumber");
                    coinReward.presentDetail = json.optString("PresentDetail");
                } else {
                    // This is the value CoinFetchTask compares with 5023002.
                    coinReward.resultCode = httpResult.getResultCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception makes this method return null, which CoinFetchTask shows as a
            // network error.
            return null;
        }
        return coinReward;
    }
}
