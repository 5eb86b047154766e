/*
 * Binder base class for the local theme interface. It decodes incoming transactions into calls to
 * applyTheme and refreshList, which subclasses implement. Through asInterface, callers get either
 * the local object or a proxy that packs the calls for the binder.
 */
package com.nd.hilauncherdev.theme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocalThemeServiceStub extends Binder implements ILocalThemeService {

	public LocalThemeServiceStub() {
		// Registers this object under the descriptor so that queryLocalInterface finds it in the
		// same process.
		this.attachInterface(this, "com.nd.hilauncherdev.theme.ILocalThemeService");
	}

	/**
	 * Returns null for a null binder, the object itself when it is in this process, and otherwise
	 * a proxy that sends calls through the binder.
	 */
	public static ILocalThemeService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iInterface = obj.queryLocalInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
		if (iInterface != null && (iInterface instanceof ILocalThemeService)) {
			return (ILocalThemeService) iInterface;
		}
		return new LocalThemeServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// This code asks which interface the binder serves; the reply is the descriptor string.
		case 1598968902: {
			reply.writeString("com.nd.hilauncherdev.theme.ILocalThemeService");
			return true;
		}
		case 1: {
			data.enforceInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
			// The sender must write a string and then an int, in that order; any nonzero int reads
			// as true.
			applyTheme(data.readString(), data.readInt() != 0);
			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
			// Reads two strings: the theme id and then the module id.
			this.refreshList(data.readString(), data.readString());
			reply.writeNoException();
			return true;
		}
		}
		// Any other code goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
