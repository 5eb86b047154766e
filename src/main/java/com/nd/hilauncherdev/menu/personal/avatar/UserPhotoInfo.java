package com.nd.hilauncherdev.menu.personal.avatar;

/**
 * The user's photo as the shop server sends it: the encoded picture and the checksum that the
 * next request passes back.
 */
public class UserPhotoInfo {
	public String imageData;
	public String comment;
}
