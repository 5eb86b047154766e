/*
 * Client side of the battery service binding. It keeps the proxy received on connect and tells an
 * optional callback. The query methods copy the charging state and remaining time from the service
 * into BatteryService's static fields.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BatteryServiceConnection implements ServiceConnection {

	private IBatteryService            service   = null;
	private BatteryServiceCallback callback  = null;

	public BatteryServiceConnection(){
	}

	public BatteryServiceConnection(BatteryServiceCallback callback){
		this.callback = callback;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder binder) {
		try {
			service = BatteryServiceStub.asInterface(binder);
			if (callback != null) {
				callback.onConnected();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On failure, including a call made before connecting while the proxy is null, the exception
	 * is printed and the last static value is returned.
	 */
	public final boolean queryTrickle() {
		try {
			BatteryService.isTrickle = service.isCharging();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return BatteryService.isTrickle;
	}

	public final long queryLeftMillis() {
		try {
			BatteryService.leftTimeMillis = service.getChargeTime();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return BatteryService.leftTimeMillis;
	}

	public final boolean isConnected() {
		return service != null;
	}
}
