package com.nd.hilauncherdev.recommend.newrecommend;

/** An app a theme's detail page recommends. */
public final class RecommendApp {
	public String title;
	public String name;
	public String summary;
	public String packageName;
	public String apkName;
	public String downloadPath;
	public String iconUrl;
	public String size;
}
