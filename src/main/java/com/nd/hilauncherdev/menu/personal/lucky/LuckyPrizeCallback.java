/*
 * Bridges the prize view's completion back to the activity. onComplete passes the stored
 * PrizeResult to handlePrizeResult, reaching the activity through the handler.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

final class LuckyPrizeCallback implements ResultCallback {
	/**
	 * Handler
	 */
    final LuckyMainHandler handler;
    /**
     * 抽奖结果
     */
	private final PrizeResult result;

    LuckyPrizeCallback(LuckyMainHandler handler, PrizeResult result) {
        this.handler = handler;
        this.result = result;
    }

    public final void onComplete() {
    	LuckyMainActivity.handlePrizeResult(handler.activity, result);
    }
}
