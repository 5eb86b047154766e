/*
 * Parses one day's JSON record into sunrise and sunset times, an optional gmt string and a flag
 * telling whether its sysdate falls on the device's current calendar day. parse must run before
 * the getters mean anything. It resets sunrise, sunset and the flag first. Any failure is only
 * printed, so fields set before the failure keep their new values.
 */
package com.app.almanac;

import android.text.TextUtils;

import com.nd.calendar.util.DateHelper;
import com.nd.calendar.util.JsonHelper;

import java.util.Date;

import org.json.JSONObject;

public final class AlmanacDay {
    private String gmt = null;
    private Date sunrise;
    private Date sunset;
    private Date sysdate;
    private boolean today;

    public final Date getSunrise() {
        return this.sunrise;
    }

    public final void parse(String jsonStr) {
        this.sunrise = null;
        this.sunset = null;
        this.today = false;
        try {
            if (jsonStr != null) {
                JSONObject json = JsonHelper.parseObject(jsonStr);
                if (json.has("sysdate")) {
                    String sysdate = json.getString("sysdate");
                    if (!TextUtils.isEmpty(sysdate)) {
                        try {
                            this.sysdate = DateHelper.parseDate(sysdate);
                            this.sysdate = DateHelper.truncateToDay(this.sysdate);
                            Date now = new Date(System.currentTimeMillis());
                            // Year, month and day of month are compared in the default time zone.
                            // For example, a sysdate at any hour of the device's current date sets
                            // today to true.
                            if (this.sysdate.getYear() == now.getYear() && this.sysdate.getMonth() == now.getMonth() && this.sysdate.getDate() == now.getDate()) {
                                this.today = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // getString throws when sunrise or sunset is missing. The outer catch then leaves
                // both null and skips gmt, while gmt and sysdate keep values from an earlier
                // parse.
                String strSunrise = json.getString("sunrise");
                String strSunset = json.getString("sunset");
                this.sunrise = DateHelper.parseWithPattern(strSunrise, "");
                // java.util.Date.setYear(0) means year 1900, so only the time of day and calendar
                // date stay meaningful.
                this.sunrise.setYear(0);
                this.sunset = DateHelper.parseWithPattern(strSunset, "");
                this.sunset.setYear(0);
                if (json.has("gmt")) {
                    this.gmt = json.getString("gmt");
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final Date getSunset() {
        return this.sunset;
    }

    public final boolean isToday() {
        return this.today;
    }

    public final String getGmt() {
        return this.gmt;
    }
}
