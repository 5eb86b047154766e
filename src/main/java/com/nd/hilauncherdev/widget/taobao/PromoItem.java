/*
 * Plain data record for one promotion: its caption, image address and link.
 */
package com.nd.hilauncherdev.widget.taobao;

/**
 * 促销信息数据结构(用于Widget显示)
 */
public final class PromoItem {

	public String title;
	public String imageUrl;
	public String linkUrl;
}
