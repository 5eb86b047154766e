/*
 * Thread that calls `InstallWidgetContainerView.reloadWidgets` for its view, keeping the reload
 * off the caller's thread; callers create and start a fresh instance each time.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

final class ReloadThread extends Thread {
	final InstallWidgetContainerView view;

	private ReloadThread(InstallWidgetContainerView view) {
		super();
		this.view = view;
	}

	ReloadThread(InstallWidgetContainerView view, byte b) {
		this(view);
	}

	public final void run() {
		super.run();
		InstallWidgetContainerView.reloadWidgets(this.view);
	}
}
