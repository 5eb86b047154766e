package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * The query parameters that every server address gets: product, phone platform, version and CUID.
 */
public final class UrlParamUtil {

	public static String getCommonParams() {
		String version = DeviceUtils.getVersionName(AppContextHolder.getContext());
		return "&pid=" + AppContextHolder.pid + "&mt=4&DivideVersion=" + StringUtils.urlEncode(version)
				+ CuidParams.getCuidParam();
	}
}
