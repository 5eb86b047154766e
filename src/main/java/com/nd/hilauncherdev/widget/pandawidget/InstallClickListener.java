/*
 * Dialog click handler that installs a given APK file using the owning preview view's context. The
 * dialog and button arguments are ignored, so any button starts the install.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;

import java.io.File;

final class InstallClickListener implements DialogInterface.OnClickListener {

	final PandaWidgetPreviewImageView owner;
	private final File apkFile;

	InstallClickListener(PandaWidgetPreviewImageView owner, File apkFile) {
		this.owner = owner;
		this.apkFile = apkFile;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		ApkInstaller.installApk(owner.getContext(), apkFile);
	}
}
