/*
 * Dialog button handler whose only action is dismissing the dialog it was clicked in, without
 * touching any Wi-Fi state.
 */
package com.nd.hilauncherdev.wifi;

import android.content.DialogInterface;

/**
 * The dialog's return button: closes it.
 */
final class ConnectedReturnListener implements DialogInterface.OnClickListener {
	final WifiItemClickListener listener;

	ConnectedReturnListener(WifiItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
