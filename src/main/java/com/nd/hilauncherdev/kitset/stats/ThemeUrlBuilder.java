/*
 * Builds a resource-request URL whose query string carries device details from DeviceUtils
 * together with the caller's type, command, format, product id and optional label.
 */
package com.nd.hilauncherdev.kitset.stats;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.net.URLEncoder;

public final class ThemeUrlBuilder {
    public static String buildUrlWithExt(final int remoteType, final int commandType, final String format,
            final Context context, final int pid, final String label) {
        // Appends a fixed ExtName parameter after the complete query built by buildUrl.
        return buildUrl(remoteType, commandType, format, context, pid, label) + "&ExtName=" + 3;
    }

    private static String buildUrl(final int remoteType, final int commandType, final String format,
            final Context context, final int pid, final String label) {
        final String supPhone = DeviceUtils.getSupPhone();
        final String supFirm = DeviceUtils.getSupFirm();
        final String imei = DeviceUtils.getImei(context);
        // A null or empty format becomes "json"; any other format is lowercased, so "XML" gives
        // "xml".
        final String formatStr = TextUtils.isEmpty(format) ? "json" : format.toLowerCase();
        final int jailBroken = DeviceUtils.isRooted() ? 1 : 0;
        final String netWork = DeviceUtils.getNetworkType(context);
        final String divideVersion = DeviceUtils.getDivideVersion(context);
        // Device values are inserted unencoded, and a null value prints as "null".
        String url = String.format(
                "http://res.example/theme.ashx/ResContent?mt=%d&SupPhone=%s&SupFirm=%s&fid=%d&imei=%s&format=%s&JailBroken=%d&NetWork=%s&DivideVersion=%s&PID=%d&act=%d",
                4, supPhone, supFirm, remoteType, imei, formatStr, jailBroken,
                netWork, divideVersion, pid, commandType);
        try {
            if (!TextUtils.isEmpty(label)) {
                // Only the label is URL-encoded, as UTF-8. If encoding throws, the URL is kept
                // without the lbl parameter.
                url = url + "&lbl=" + URLEncoder.encode(label, "utf-8");
            }
        } catch (Exception e) {

        }

        // Replaces each whitespace character left in the unencoded device values with %20.
        url = url.replaceAll("\\s", "%20");

        return url;
    }
}
