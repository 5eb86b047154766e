/*
 * A Runnable that keeps a reference to the receiver that created it; its run method returns
 * immediately.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

final class EmptyRunnable implements Runnable {

	final BatteryToggleReceiver	receiver;

	EmptyRunnable(final BatteryToggleReceiver batteryToggleReceiver) {
		receiver = batteryToggleReceiver;
	}

	@Override
	public final void run() {}

}
