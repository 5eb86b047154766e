package com.nd.hilauncherdev.recommend;

/** A scene shortcut's recommended app: its name and where its apk is downloaded from. */
public final class RecommendMeta {
	public String name;
	public String downloadUrl;
}
