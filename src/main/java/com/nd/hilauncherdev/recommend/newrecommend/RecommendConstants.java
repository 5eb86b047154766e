package com.nd.hilauncherdev.recommend.newrecommend;

/** The address the recommended apps' apks are downloaded from (apk name appended). */
public final class RecommendConstants {
	public static final String DOWNLOAD_URL = RecommendConfig.BASE_URL;
}
