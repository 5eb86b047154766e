package com.nd.hilauncherdev.recommend.newrecommend;

/** Where the pictures of recommended apps are kept. */
public final class RecommendImg {
	public static final String imageDir = RecommendConfig.DATA_DIR + "image/";
}
