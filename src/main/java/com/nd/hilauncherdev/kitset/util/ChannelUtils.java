package com.nd.hilauncherdev.kitset.util;

/**
 * The channel helpers under another name; they live in {@link ChannelUtil}.
 */
public class ChannelUtils extends ChannelUtil {
}
