package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of {@link IDownloadManagerService}. The service runs in the caller's process, so
 * clients use the binder itself.
 */
public abstract class DownloadManagerServiceStub extends Binder implements IDownloadManagerService {

	static final String DESCRIPTOR = "com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService";

	public DownloadManagerServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IDownloadManagerService asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof IDownloadManagerService ? (IDownloadManagerService) local : null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
