package com.nd.hilauncherdev.framework.view;

import android.view.View;

import android.graphics.drawable.Drawable;

/**
 * Per-tab layout data for MyPhoneViewPagerTab and ViewPagerTab, filled by its owner.
 */
final class TabHolder {

	TabHolder(View owner) {
		this.owner = owner;
	}

    final View owner;

	/**
	 * tab名称
	 */
	String title;
	/**
	 * tab名称宽度
	 */
	float textWidth;
	/**
	 * 中心X
	 */
	float centerX;
	/**
	 * 文字中心X
	 */
	float textCenterX;
	/**
	 * 文字绘制的y坐标
	 */
	float drawY;
	/**
	 * 缩放后宽度
	 */
	float scaledWidth;
	/**
	 * 缩放后高度
	 */
	float scaledHeight;

	Drawable icon;
}
