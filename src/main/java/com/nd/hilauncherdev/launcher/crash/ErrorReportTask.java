/*
 * Runnable that classifies a crash message and posts it to a remote reporting endpoint. It takes a
 * numeric error type from the first exception name found in the message. It takes a source tag
 * from the first module keyword found, and falls back to the crash handler's findWidgetPackage. It
 * then sends both values, with the detail text and extra info, as a JSON body. HttpRequest builds
 * the request headers for that body.
 */
package com.nd.hilauncherdev.launcher.crash;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;

/**
 * 服务器上报错误
 */
final class ErrorReportTask implements Runnable {
    final CrashHandler owner;
    private final String detailText;
    private final String extraInfo;
    private final String message;

    ErrorReportTask(CrashHandler owner, String message, String detailText, String extraInfo) {
        this.owner = owner;
        this.message = message;
        this.detailText = detailText;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void run() {
        int reportCode;
        String typeStr;
        // The first match in this order wins. A message containing both SQLiteException and
        // NullPointerException gets 302, and a message matching none gets 100.
        if (this.message.indexOf("Activity has leaked window") >= 0) {
            reportCode = 301;
        } else if (this.message.indexOf("SQLiteException") >= 0) {
            reportCode = 302;
        } else if (this.message.indexOf("NullPointerException") >= 0) {
            reportCode = 201;
        } else if (this.message.indexOf("IndexOutOfBoundsException") >= 0) {
            reportCode = 202;
        } else if (this.message.indexOf("BufferOverflowException") >= 0) {
            reportCode = 203;
        } else if (this.message.indexOf("ClassCastException") >= 0) {
            reportCode = 204;
        } else if (this.message.indexOf("IllegalArgumentException") >= 0) {
            reportCode = 205;
        } else if (this.message.indexOf("SecurityException") >= 0) {
            reportCode = 206;
        } else if (this.message.indexOf("IOException") >= 0) {
            reportCode = 207;
        } else if (this.message.indexOf("java.util.concurrent") >= 0) {
            reportCode = 208;
        } else if (this.message.indexOf("AbstractMethodError") >= 0) {
            reportCode = 209;
        } else if (this.message.indexOf("StackOverflowError") >= 0) {
            reportCode = 401;
        } else {
            reportCode = 100;
        }
        // Matching is a case-sensitive substring search, so "setting" also matches inside
        // "settings". When no keyword matches, the owner's findWidgetPackage picks the source from
        // the same message.
        if (this.message.indexOf("setting") >= 0) {
            typeStr = "setting";
        } else if (this.message.indexOf("navigation") >= 0) {
            typeStr = "navigation";
        } else if (this.message.indexOf("drawer") >= 0) {
            typeStr = "drawer";
        } else if (this.message.indexOf("personal") >= 0) {
            typeStr = "personal";
        } else if (this.message.indexOf("com.baidu.launcher.petfloat") >= 0) {
            typeStr = "petfloat";
        } else if (this.message.indexOf("myphone") >= 0) {
            typeStr = "myphone";
        } else {
            typeStr = this.owner.findWidgetPackage(this.message);
        }
        JSONObject json = new JSONObject();
        // A failed put is only logged, so the request is still sent with whatever fields were
        // already added.
        try {
            json.put("errortype", reportCode);
            json.put("errorsource", typeStr);
            // String.valueOf turns a null detail text into "null" instead of throwing. Three
            // newlines separate it from the extra info.
            json.put("errorinfo", String.valueOf(this.detailText) + "\n\n\n" + this.extraInfo);
            json.put("Interfacecode", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        HashMap map = new HashMap<>();
        // appendHeaders receives the same body string that post sends below.
        HttpRequest.appendHeaders(map, this.owner.context, jsonStr, AppContextHolder.appKey);
        new HttpRequest("http://service.example/action.ashx/commonaction/4").post(map, jsonStr);
    }
}
