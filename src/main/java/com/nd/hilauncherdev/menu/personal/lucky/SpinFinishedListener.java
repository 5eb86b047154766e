/*
 * Holds a draw result until the wheel stops, then passes it, with the handler's activity, to
 * LuckyMainActivity.handleDrawResult.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

final class SpinFinishedListener implements SpinEndListener {

	final MainHandler handler;
	private final LuckyDrawResult result;

	SpinFinishedListener(MainHandler handler, LuckyDrawResult result) {
        this.handler = handler;
        this.result = result;
	}

    @Override
	public final void onSpinEnd() {
        LuckyMainActivity.handleDrawResult(this.handler.activity, this.result);
    }

}
