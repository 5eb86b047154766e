/*
 * Holds the image text that downloadAvatar Base64-decodes and the name it stores as checksum.
 */
package com.nd.hilauncherdev.menu.personal.profile;

/**
 * 图片信息
 */
public final class ImageInfo {

	public String imageUrl;

	public String imageName;
}
