package com.nd.hilauncherdev.framework.view.prompt;

import android.graphics.Canvas;

/**
 * 具有“新功能”小标识的视图接口
 * 
 */
public interface PromptView {

	/**
	 * 通过分组编号关闭“新功能”标识
	 * @param pnum 标识组号
	 */
	void onPromptAction(int pnum);

	/**
	 * 绘制“新功能”标识
	 * @param canvas 视图画布
	 */
	void drawPrompt(Canvas canvas);

	/**
	 * 设置“新功能”标记key
	 * @param key 标识key
	 */
	void setPromptKey(String key);

	/**
	 * 触发系统重绘
	 */
	void invalidate();

}
