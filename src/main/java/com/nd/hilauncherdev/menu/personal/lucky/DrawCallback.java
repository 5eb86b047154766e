package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;

/** The buttons of the draw result dialog (LuckyPromptDialog): share, draw history, confirm the prize. */
interface DrawCallback {
	void onShareClick();

	void onHistoryClick();

	void onPrizeConfirm(Dialog dialog, String prize);
}
