package com.nd.hilauncherdev.menu.personal.avatar;

import java.io.Serializable;

/**
 * The checksum of a cached avatar and the day it was fetched (year * 1000 + day of year).
 */
final class CommentInfo implements Serializable {
	int day;
	String comment;
}
