/*
 * Dialog button listener whose onClick is empty, so choosing its button runs no code of its own.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.DialogInterface;

final class AdvancedNoopClickListener implements DialogInterface.OnClickListener {

	final Context activity;

	AdvancedNoopClickListener(Context activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
