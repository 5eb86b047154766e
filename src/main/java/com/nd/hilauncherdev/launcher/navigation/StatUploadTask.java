/*
 * Uploads one statistics event as a JSON body with the id, a stat type fixed at 1 and, when
 * requested, a position field. It posts the body together with the common request parameters
 * through HttpRequest.
 */
package com.nd.hilauncherdev.launcher.navigation;

import java.util.HashMap;

import org.json.JSONObject;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.net.HttpRequest;

final class StatUploadTask implements Runnable {

    private final int statType;
    private final String statId;
    private final boolean withPosition;

    StatUploadTask(final String statId, final boolean isOpenNavigation) {
        super();

        this.statId = statId;
        this.statType = 1;
        this.withPosition = isOpenNavigation;
    }

    @Override
    public final void run() {
        // Any failure while building or posting is caught and printed, so a failed upload is lost
        // and not retried.
        try {
            JSONObject json = new JSONObject();
            json.put("ID", statId);
            json.put("StatType", String.valueOf(statType));

            // 需要时附带位置信息
            if (withPosition) {
                json.put("Position", "70000000");
            }

            String jsonStr = json.toString();
            HashMap params = new HashMap();
            // The common parameters are derived from the same JSON string that forms the body.
            HttpRequest.addCommonParams(params,
                    LauncherHelper.getContext(), jsonStr);
            HttpRequest client = new HttpRequest(
                    "http://stats.example/action.ashx/distributeaction/5014");
            client.post(params, jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
