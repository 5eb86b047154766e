/*
 * Holds one parsed draw reply; LuckyMainHandler shows the prize only for resultCode 0 and hands
 * prizeId to the wheel view.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

final class PrizeResult {
	/**
	 * 活动界面
	 */
    final LuckyMainActivity activity;
    
	/**
	 * 接口返回码：0成功
	 */
	public int resultCode;
	/**
	 * 返回信息
	 */
	public String message;
	/**
	 * 类型
	 */
	public int prizeType;
	/**
	 * 价值
	 */
	public int prizeValue;
	/**
	 * ID
	 */
	public int prizeId;
	/**
	 * 数量
	 */
	public int prizeCount;

	PrizeResult(LuckyMainActivity activity) {
		this.activity = activity;
	}
}
