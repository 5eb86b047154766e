/*
 * Plain data record for one product; image starts null and is filled in by the image callback once
 * the download finishes.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.Bitmap;

/**
 * 商品数据结构(用于Widget显示)
 */
public final class ProductItem {

	public String title;
	public double price;
	public double discountPrice;
	public String linkUrl;
	public String imageUrl;
	public Bitmap image;
	public int salesCount;
	public String shopName;
}
