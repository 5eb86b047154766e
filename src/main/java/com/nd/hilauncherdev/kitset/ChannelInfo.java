package com.nd.hilauncherdev.kitset;

/**
 * The search channel ids under another name; they live in {@link BaiduChannelConfig}.
 */
public class ChannelInfo extends BaiduChannelConfig {

	private static final ChannelInfo instance = new ChannelInfo();

	public static ChannelInfo getInstance() {
		return instance;
	}
}
