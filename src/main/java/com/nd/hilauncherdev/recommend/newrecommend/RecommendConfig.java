package com.nd.hilauncherdev.recommend.newrecommend;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/** Where the recommended apps' data and icons are kept, and where their apks are fetched from. */
public final class RecommendConfig {
	public static final String DATA_DIR = ContextHolder.baseDir + "recommend/";
	public static final String ICON_DIR = DATA_DIR + "icon/";
	public static final String BASE_URL = "http://download.launcher.example/recommend";
}
