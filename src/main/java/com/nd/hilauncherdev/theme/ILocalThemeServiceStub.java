/*
 * Server side of ILocalThemeService: a Binder that decodes incoming transactions and calls the
 * abstract methods that a subclass such as LocalThemeServiceBinder implements. asInterface gives
 * callers the local object itself when the binder lives in the same process, and otherwise a proxy
 * that marshals each call.
 */
package com.nd.hilauncherdev.theme;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ILocalThemeServiceStub extends Binder implements ILocalThemeService {

	public ILocalThemeServiceStub() {
		// Registering under the descriptor lets queryLocalInterface in the same process return
		// this object, so asInterface can skip the proxy.
		this.attachInterface(this, "com.nd.hilauncherdev.theme.ILocalThemeService");
	}

	/**
	 * A null binder gives null. A binder in the same process yields the stub itself, and any other
	 * binder is wrapped in an ILocalThemeServiceProxy.
	 */
	public static ILocalThemeService asInterface(final IBinder obj) {
		if (obj == null) {
			return null;
		}
		final IInterface iin = obj.queryLocalInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
		if (iin != null && iin instanceof ILocalThemeService) {
			return (ILocalThemeService) iin;
		}
		return new ILocalThemeServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
		switch (code) {
		// For this code the reply carries only the descriptor string, and no interface check is
		// made.
		case 1598968902:
			reply.writeString("com.nd.hilauncherdev.theme.ILocalThemeService");
			return true;
		case 1: {
			// A parcel whose token is not this descriptor is rejected before any argument is read.
			data.enforceInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
			final String id = data.readString();
			final boolean rolling = data.readInt() != 0;
			this.applyTheme(id, rolling);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
			final String id = data.readString();
			final String module = data.readString();
			this.refreshModuleList(id, module);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.nd.hilauncherdev.theme.ILocalThemeService");
			String s;
			boolean b;
			boolean b2;
			s = data.readString();
			// Reads the fields in the proxy's write order: id, then verifyPassword, then
			// isFastBoot.
			if (data.readInt() != 0) {
				b = true;
			} else {
				b = false;
			}
			if (data.readInt() != 0) {
				b2 = true;
			} else {
				b2 = false;
			}
			this.applyThemeWithOptions(s, b, b2);
			reply.writeNoException();
			return true;
		}
		}
		// Any other code goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
