package com.nd.hilauncherdev.kitset;

/**
 * The search channel ids under another name; they live in {@link BaiduChannelConfig}.
 */
public class ChannelConfig extends BaiduChannelConfig {

	private static final ChannelConfig instance = new ChannelConfig();

	public static ChannelConfig getInstance() {
		return instance;
	}
}
