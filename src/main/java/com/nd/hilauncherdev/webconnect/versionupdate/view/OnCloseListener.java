package com.nd.hilauncherdev.webconnect.versionupdate.view;

/**
 * Told when the version update guide is done and should close.
 */
public interface OnCloseListener {
	void onClose();
}
