/*
 * Builds the query URL for the update check from the current version name and code, a software id,
 * a manual flag and device details.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.framework.http.HttpFetcher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 升级URL
 */
public final class UpdateUrls {

    public static String baseUrl = "http://update.example/";
    /**
     * Computed once when the class loads, so assigning baseUrl later does not change indexUrl.
     */
    public static final String indexUrl = baseUrl + "index.ashx";

    public static String buildUpdateUrl(String currentVersionName, int currentVersionCode, String id, boolean readmore) {
        StringBuffer result = new StringBuffer(indexUrl);
        HttpFetcher.appendParam(result, "mt", "4");
        HttpFetcher.appendParam(result, "qt", "1502");
        HttpFetcher.appendParam(result, "fwversion", "ALL");
        HttpFetcher.appendParam(result, "version", currentVersionName);
        HttpFetcher.appendParam(result, "versioncode", String.valueOf(currentVersionCode));
        HttpFetcher.appendParam(result, "softid", id);
        HttpFetcher.appendParam(result, "branch", "PandaHome3");//一次网络请求加branch标记
        // Ismanual is 1 when readmore is true, else 0. The phone number and manufacturer are
        // URL-encoded here, while the other values go to appendParam as given.
        HttpFetcher.appendParam(result, "Ismanual", String.valueOf(readmore ? 1 : 0));
        HttpFetcher.appendParam(result, "Supfirm", DeviceUtils.getFirmwareName());
        HttpFetcher.appendParam(result, "SupPhone", StringUtils.urlEncode(DeviceUtils.getPhoneNumber()));
        HttpFetcher.appendParam(result, "Company", StringUtils.urlEncode(DeviceUtils.getManufacturer()));
        return result.toString();
    }
}
