/*
 * Dialog button handler that clears the current scene through the SceneManager singleton got from
 * the stored context; which button was clicked is ignored.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 清除场景监听类
 *
 */
final class ClearSceneListener implements DialogInterface.OnClickListener {
	/** 上下文 */
	private final Context context;

	/**
	 * 构造方法
	 */
	ClearSceneListener(Context context) {
		this.context = context;
	}
	
	/**
	 * 清除场景
	 */
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		SceneManager.getInstance(context).clearScene();
	}
}
