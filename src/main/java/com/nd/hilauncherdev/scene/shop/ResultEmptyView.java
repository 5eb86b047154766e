/*
 * Shows a fixed layout when a result list is empty; only the two-argument XML constructor inflates
 * it, so the one-argument constructor gives an empty LinearLayout.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.android.launcher.R;

/**
 * 提供结果为空时的界面反馈.
 */
public class ResultEmptyView extends LinearLayout {

	public ResultEmptyView(Context context) {
		super(context);
	}
	
	public ResultEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.scene_shop_empty_result, this, true);
	}

}
