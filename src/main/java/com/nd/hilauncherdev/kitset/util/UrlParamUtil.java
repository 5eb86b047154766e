package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The query parameters that every server address gets: product, phone platform, version and CUID.
 */
public final class UrlParamUtil {

	public static String getCommonParams() {
		String version = DeviceUtils.getVersionName(ContextHolder.getContext());
		return "&pid=" + ContextHolder.pid + "&mt=4&DivideVersion=" + StringUtils.urlEncode(version)
				+ CuidParams.getCuidParam();
	}
}
