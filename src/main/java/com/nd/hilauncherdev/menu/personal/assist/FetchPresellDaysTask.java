/*
 * Runs off the UI thread, started by PhoneCallActivity.fetchPresellDays. It posts a JSON request
 * for the "TicketPresellDays" parameter with a default of 60, then reads the day count and the
 * server time from the reply. It hands both to the UI thread through ShowDateRangeTask. The
 * finally block always clears activity.fetching under activity.lock, so a later call can start a
 * new fetch after a failure.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;

final class FetchPresellDaysTask implements Runnable {
    final PhoneCallActivity activity;

    FetchPresellDaysTask(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

	        JSONObject o = new JSONObject();
	        try {
	            o.put("ParamName", "TicketPresellDays");
	            o.put("DefaultValue", "60");
	
	            String params = o.toString();
	            Map headers = new HashMap();
	            HttpRequest.addCommonParams(headers, activity, params);
	            HttpResponse2 rt = new HttpRequest("http://api.example/action.ashx/commonaction/6").post(headers, params);
	            if (rt != null) {
	            	// Set as soon as any reply arrives and before parsing, so a reply that fails
	            	// to parse still stops further fetches.
	            	activity.fetched = true;
	                o = new JSONObject(rt.getBody());
	
	                int days = o.getInt("Value");
	                String timestamp = o.getString("ServerCurrentTime");
	                // The server time must match the activity's "yyyy-MM-dd HH:mm:ss" pattern; a
	                // parse error ends in the catch block, and the date range is left as it was.
	                Date serverTime = activity.timestampFormat.parse(timestamp);
	                activity.runOnUiThread(new ShowDateRangeTask(this, serverTime, days));
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	        	synchronized (activity.lock) {
	        		activity.fetching = false;
	        	}
	        }
    }

}
