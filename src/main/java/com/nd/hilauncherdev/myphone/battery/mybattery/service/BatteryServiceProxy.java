/*
 * Client-side Binder proxy for IBatteryService. Each method writes the interface token into a
 * pooled Parcel and sends it through the held IBinder with its own transaction code: 1 for
 * isCharging and 2 for getChargeTime. Flags 0 make the call wait for the reply. readException then
 * rethrows any error the remote side wrote before the result is read, and both parcels are
 * recycled in finally even when transact throws.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 和电池相关的服务代理
 * 
 */
final class BatteryServiceProxy implements IBatteryService {

	private IBinder remote;

	BatteryServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final boolean isCharging() throws RemoteException {
		boolean ret = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.nd.hilauncherdev.myphone.battery.mybattery.service.IBatteryService");
			this.remote.transact(1, data, reply, 0x0);
			reply.readException();
			// The remote side sends the boolean as an int, and any nonzero value reads as true.
			ret = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return ret;
	}

	@Override
	public final long getChargeTime() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		long ret;
		try {
			data.writeInterfaceToken("com.nd.hilauncherdev.myphone.battery.mybattery.service.IBatteryService");
			this.remote.transact(2, data, reply, 0x0);
			reply.readException();
			ret = reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return ret;
	}

}
