package com.nd.hilauncherdev.theme.assit;

import android.widget.Toast;

/**
 * Tells the user that the themes found on the storage card were imported.
 */
final class ImportFinishTask implements Runnable {

	final ThemeImporter owner;

	ImportFinishTask(ThemeImporter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.activity, R.string.theme_imoprt_finish, Toast.LENGTH_LONG).show();
	}
}
