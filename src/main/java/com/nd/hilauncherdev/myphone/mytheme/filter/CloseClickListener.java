/*
 * Click handler that finishes the preview activity it was built with, closing that screen.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;

/**
 * 关闭按钮点击事件监视器
 */
final class CloseClickListener implements android.view.View.OnClickListener {

	CloseClickListener(OnlineFilterPreviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}

	final OnlineFilterPreviewActivity activity;
}
