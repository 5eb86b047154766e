/*
 * Posts one statistics event as JSON to a fixed stats endpoint. The body holds the id, a stat type
 * that is always 1 and, when requested, a fixed position value. The common request parameters are
 * built from the same JSON string. Any failure, network errors included, is printed and dropped,
 * so callers get no result.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

final class StatReportTask implements Runnable {

    private final String id;
    private final int statType;
    private final boolean withPosition;

    StatReportTask(String id, boolean withPosition) {
        this.id = id;
        this.statType = 1;
        this.withPosition = withPosition;
    }

    @Override
    public final void run() {
        try {
            JSONObject data = new JSONObject();
            data.put("ID", this.id);
            // Sent as a string, e.g. "1", not as a JSON number.
            data.put("StatType", String.valueOf(this.statType));
            if (withPosition) {
                data.put("Position", "70000000");
            }

            String em = data.toString();
            HashMap params = new HashMap();
            HttpRequest.addCommonParams(params, AppContextHolder.getContext(), em);
            new HttpRequest("http://stats.example/action.ashx/distributeaction/5014").post(params, em);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
