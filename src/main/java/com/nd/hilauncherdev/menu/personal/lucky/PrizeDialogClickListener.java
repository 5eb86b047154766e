package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.DialogInterface;

/** The prize confirmation's cancel button: back to the result dialog. */
final class PrizeDialogClickListener implements DialogInterface.OnClickListener {
	final PrizeActionListener owner;

	PrizeDialogClickListener(PrizeActionListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
