/*
 * ServiceConnection that binds to LocalThemeService on demand and forwards three theme calls
 * through the ILocalThemeService it receives. Each call first runs ensureServiceBound, which
 * starts a bind and waits for onServiceConnected to fill the volatile service field. If no
 * interface arrives, the call is dropped, and RemoteExceptions are only printed.
 */
package com.nd.hilauncherdev.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

public final class ThemeServiceConnection implements ServiceConnection {

	private Context context;

	/**
	 * Field initializers run before this body, so the service field is still null here and the
	 * download service is started on every construction.
	 */
	public ThemeServiceConnection(final Context c) {
		this.context = c;

		// 激活桌面下载服务（如果未激活）
		if (this.themeService == null) {
			this.context.startService(new Intent(this.context, DownloadServerService.class));
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		// Clearing the field makes the next call bind again.
		this.themeService = null;
	}

	@Override
	public final void onServiceConnected(final ComponentName className, final IBinder service) {
		// 绑定远程服务
		try {
			// Gives the stub itself when the service runs in this process, and a proxy otherwise.
			this.themeService = ILocalThemeServiceStub.asInterface(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 远程服务接口
	private volatile ILocalThemeService themeService = null;

	public final void applyTheme(final String themeId, final boolean showPreview) {
		// The null check runs after ensureServiceBound and reads the field a second time before
		// the call is made.
		if (this.ensureServiceBound() && this.themeService != null) {
			try {
				this.themeService.applyTheme(themeId, showPreview);
			} catch (RemoteException re) {
				re.printStackTrace();
			}
		}
	}

	public final void refreshModuleList(final String themeId, final String module) {
		if (this.ensureServiceBound() && this.themeService != null) {
			try {
				this.themeService.refreshModuleList(themeId, module);
			} catch (RemoteException re) {
				re.printStackTrace();
			}
		}
	}

	public final void applyThemeWithOptions(final String themeId, final boolean uninstallPrevious, final boolean isFastBoot) {
		if (this.ensureServiceBound() && this.themeService != null) {
			try {
				this.themeService.applyThemeWithOptions(themeId, uninstallPrevious, isFastBoot);
			} catch (RemoteException re) {
				re.printStackTrace();
			}
		}
	}

	/**
	 * Reads the volatile field that the connection callbacks write.
	 */
	private boolean isServiceBound() {
		try {
			return this.themeService != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Synchronized, so callers on different threads enter the bind-and-wait step one at a time.
	 */
	private synchronized boolean ensureServiceBound() {
		if (this.isServiceBound()) {
			return true;
		}
		boolean bindSuccess = false;
		try {
			// When the bind is accepted, this polls the field in a loop, returning true as soon as
			// the interface arrives and false once 3000 ms have passed. A refused bind returns
			// false.
			bindSuccess = this.context.bindService(new Intent(this.context, LocalThemeService.class), this, Context.BIND_AUTO_CREATE);
			if (bindSuccess) {
				final long startTime = System.currentTimeMillis();
				while (true) {
					if (this.isServiceBound()) {
						return true;
					} else if (System.currentTimeMillis() - startTime >= 3000) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			// On an exception it tries to unbind and then returns false.
			e.printStackTrace();
			try {
				this.context.unbindService(this);
				bindSuccess = false;
			} catch (Exception e2) {}
		}
		return bindSuccess;
	}
}
