/*
 * Subclasses supply isCharging and getChargeTime, and onTransact unpacks incoming calls into them.
 * asInterface gives callers this object itself or a BatteryServiceProxy over the binder.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of IBatteryService: answers transaction 1 (isCharging) and 2 (getChargeTime) in the
 * order BatteryServiceProxy reads them.
 */
public abstract class BatteryServiceStub extends Binder implements IBatteryService {

	/**
	 * This must equal the token the caller writes; enforceInterface rejects a transaction whose
	 * token differs.
	 */
	static final String DESCRIPTOR = "com.nd.hilauncherdev.myphone.battery.mybattery.service.IBatteryService";

	public BatteryServiceStub() {
		// Registering the descriptor lets queryLocalInterface in asInterface find this object when
		// caller and service share a process.
		attachInterface(this, DESCRIPTOR);
	}

	/** The local object in the same process, else a proxy over the binder. */
	public static IBatteryService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IBatteryService) {
			return (IBatteryService) local;
		}
		return new BatteryServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case 1:
			data.enforceInterface(DESCRIPTOR);
			boolean charging = isCharging();
			reply.writeNoException();
			// The boolean travels as an int, 1 for true and 0 for false.
			reply.writeInt(charging ? 1 : 0);
			return true;
		case 2:
			data.enforceInterface(DESCRIPTOR);
			long time = getChargeTime();
			reply.writeNoException();
			reply.writeLong(time);
			return true;
		default:
			// Unknown codes go to Binder, which handles its own system transactions and returns
			// false for the rest.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
