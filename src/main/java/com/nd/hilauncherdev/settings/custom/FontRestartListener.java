package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

/**
 * "Restart now" of the font dialog: the picked font is stored and installed as the system font,
 * which restarts the phone.
 */
final class FontRestartListener implements DialogInterface.OnClickListener {

	final FontItemClickListener owner;
	private final ViewHolder holder;

	FontRestartListener(FontItemClickListener owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.preference.setFontPath(holder.path);
		owner.preference.getDialog().dismiss();
		ExecutorPools.executeCached(new FontInstallTask(owner.preference, holder.path));
	}
}
