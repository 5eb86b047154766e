/*
 * Dialog button handler that opens the detail page for a recommended app, using the stored context
 * and recommendation data.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.recommend.RecommendMeta;

/**
 * 打开详情类
 *
 */
final class OpenDetailListener implements DialogInterface.OnClickListener {
	/** 上下文 */
	private final Context context;
	
	/** Meta数据 */
	private final RecommendMeta meta;

	/**
	 * 构造方法
	 */
	OpenDetailListener(Context context, RecommendMeta meta) {
		this.context = context;
		this.meta = meta;
	}
	
	/**
	 * 打开应用详情页
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// The recommendation's download URL is what the detail page is opened with, so meta must
		// be set and carry that URL.
		ActivityLauncher.openDetail(context, meta.downloadUrl);
	}
}
