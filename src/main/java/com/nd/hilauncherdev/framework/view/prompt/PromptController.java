/*
 * Decides whether a "new feature" badge is drawn on a PromptView, using a PromptRecord loaded once
 * from PromptDatabase in the constructor. The shown flag gates drawPrompt; dismissPrompt clears
 * it, saves the record and asks the view to repaint.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;

/**
 * “新功能”提示视图控制器
 * <p/>
 * 根据{@link PromptRecord}数据绘制“新功能”视图
 * 
 */
public final class PromptController {

	private boolean shown = false;
	private PromptView view;
	private PromptDatabase database;
	private PromptRecord record;
	public Context context;
	private String promptKey;

	public PromptController(String key, PromptView targetView, Context context) {
		promptKey = key;
		view = targetView;
		this.context = context;
		database = new PromptDatabase(context);
		if (key != null) {
			record = database.queryRecord(key);
			if (record != null) {
				if (record.getIsPrompt() == 1
						&& record.getVersionCode() <= NetworkUtils.getAppVersionCode(context)) {
					// The badge shows only when isPrompt is 1 and the record's versionCode is at
					// or below the app version. For example, versionCode 5300 shows at app version
					// 5300 or later and stays hidden at 5299.
					shown = true;
				}
			}
		}
	}

	public final void dismissPrompt(int pnum) {
		if (record != null 
				&& record.getIsPrompt() == 1
				&& record.getPnum() == pnum
				&& record.getVersionCode() <= NetworkUtils.getAppVersionCode(context)) {
			record.setIsPrompt(0);
			shown = false;
			database.saveRecord(record);
			view.invalidate();
		}
	}

	public final void drawPrompt(Canvas canvas) {
		if (shown) {
			if (view != null) {
				view.drawPrompt(canvas);
			}
		}
	}

}
