package com.nd.hilauncherdev.webconnect.versionupdate.view;

import com.nd.hilauncherdev.readme.ReadMeListener;

/**
 * Closes the version update guide when its last page is done.
 */
final class NewUserViewListener implements ReadMeListener {

	private final VersionUpdateSlidingView view;

	NewUserViewListener(VersionUpdateSlidingView view) {
		this.view = view;
	}

	@Override
	public void onComplete() {
		if (view.listener != null) {
			view.listener.onClose();
		}
	}
}
