/*
 * Submits the confirmed prize text through the activity reached via the PrizeActionListener's
 * owner. It then dismisses the prize-entry dialog captured at construction, not the confirm dialog
 * that was clicked.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 奖品确认点击事件监听
 */
final class PrizeConfirmClickListener implements DialogInterface.OnClickListener {

	private final String prize;
	private final Dialog dialog;
	final PrizeActionListener owner;

	PrizeConfirmClickListener(PrizeActionListener owner, String prize,
			Dialog dialog) {
		this.owner = owner;
		this.prize = prize;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// 确认奖品信息
		LuckyMainActivity.submitPrize(owner.owner, prize);
		dialog.dismiss();
	}
}
