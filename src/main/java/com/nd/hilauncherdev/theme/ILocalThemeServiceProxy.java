/*
 * Client side of ILocalThemeService. Each call writes the interface token and then its arguments
 * into a Parcel, sends it to the remote Binder under a fixed code and rethrows any exception the
 * far side recorded in the reply. Codes 1, 2 and 3 and the order of writes must match what
 * ILocalThemeServiceStub.onTransact reads.
 */
package com.nd.hilauncherdev.theme;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ILocalThemeServiceProxy implements ILocalThemeService {

	private IBinder remote;

	ILocalThemeServiceProxy(final IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final void applyTheme(final String id, final boolean rolling) throws RemoteException {
		// Both parcels come from the shared pool and are returned in finally, even when transact
		// throws.
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.nd.hilauncherdev.theme.ILocalThemeService");
			data.writeString(id);
			// Booleans travel as int 1 or 0, and the stub reads any non-zero value as true.
			data.writeInt(rolling ? 1 : 0);
			// Flags 0 make the call two-way, so it blocks until the remote method has returned.
			this.remote.transact(1, data, reply, 0);
			// Rethrows an exception the stub wrote; after writeNoException on the far side it
			// returns normally.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void refreshModuleList(final String id, final String module) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.nd.hilauncherdev.theme.ILocalThemeService");
			data.writeString(id);
			data.writeString(module);
			this.remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void applyThemeWithOptions(final String themeId,
			final boolean verifyPassword, final boolean isFastBoot)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.nd.hilauncherdev.theme.ILocalThemeService");
			_data.writeString(themeId);
			_data.writeInt(verifyPassword ? 1 : 0);
			// Written after verifyPassword; the stub reads the two ints back in the same order.
			_data.writeInt(isFastBoot ? 1 : 0);
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}

}
