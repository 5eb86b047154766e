/*
 * Fills a weather tip from JSON text. parseFromArray takes the first element of a JSON array, or
 * the whole text when it is not an array, and hands it to parseTip, which copies string fields out
 * of that object. One missing key fails the whole parse, and every text field is then reset rather
 * than left partly filled. version is never changed here, and error is only set through setError
 * or cleared on failure.
 */
package com.app.almanac;

import android.text.TextUtils;

import com.nd.calendar.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherTip implements Serializable {
    private String content = "";
    private String error = "";
    private String grade = "";
    private String sourceA = "";
    private String sourceB = "";
    private String color = "";
    private String source = "";
    private String time = "";
    private String weather = "";
    private int version = 0;

    /**
     * Returns true only when every getString succeeds. A missing key throws into the catch, then
     * falls through to the reset below, so fields read before the failure are overwritten too.
     */
    private boolean parseTip(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = JsonHelper.parseObject(json);
                this.weather = object.getString("weather");
                this.color = object.getString("color");
                this.source = object.getString("");
                this.grade = object.getString("grade");
                this.content = object.getString("content");
                this.sourceA = object.getString("");
                this.sourceB = object.getString("");
                this.time = object.getString("fbtime");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.weather = "";
        this.color = "";
        this.grade = "";
        this.content = "";
        this.sourceA = "";
        this.sourceB = "";
        this.source = "";
        this.time = "";
        this.error = "";
        return false;
    }

    public final String getWeather() {
        return this.weather;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final String getColor() {
        return this.color;
    }

    public final boolean parseFromArray(String jsonArr) {
        String tmp = jsonArr;
        boolean parsed = false;
        // Null or empty input returns false without calling parseTip. The fields keep their
        // previous values in that case, unlike after a failed parse.
        if (!TextUtils.isEmpty(jsonArr)) {
            try {
                // If the text is not a JSON array, or the array is empty, the exception leaves tmp
                // as the original text.
                tmp = new JSONArray(jsonArr).getString(0);
            } catch (Exception e) {
                // not an array: parse the input itself as a single object
            }
            parsed = parseTip(tmp);
        }
        return parsed;
    }

    public final String getSource() {
        return this.source;
    }
}
