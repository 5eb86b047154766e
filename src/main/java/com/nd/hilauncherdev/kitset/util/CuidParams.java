package com.nd.hilauncherdev.kitset.util;

import java.net.URLEncoder;

import android.content.Context;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The phone's CUID (the id the statistics library gives it) as the servers' addresses take it.
 */
public final class CuidParams {

	public static String getDeviceId() {
		Context context = ContextHolder.getContext();
		return context == null ? "" : NdAnalytics.getCUID(context);
	}

	/** "&CUID=..." to append to a server address. */
	public static String getCuidParam() {
		try {
			return "&CUID=" + URLEncoder.encode(getDeviceId(), "UTF-8");
		} catch (Exception e) {
			return "&CUID=";
		}
	}
}
