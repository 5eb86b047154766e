package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The battery service's binder interface: whether the phone is on the charger, and the trickle
 * charge time left (ms).
 */
public interface IBatteryService extends IInterface {

	boolean isCharging() throws RemoteException;

	long getChargeTime() throws RemoteException;
}
