package com.nd.hilauncherdev.kitset.util;

/**
 * Applications that the root cleaner must leave alone, as a list of package names separated by
 * ";" kept in the settings; empty when there are none.
 */
public final class SuperUserUtil {

	public static String getExceedList() {
		return com.nd.hilauncherdev.datamodel.ContextHolder.getContext()
				.getSharedPreferences("configsp", android.content.Context.MODE_PRIVATE).getString("root_exceed_list", "");
	}
}
