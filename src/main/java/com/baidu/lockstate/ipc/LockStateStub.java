package com.baidu.lockstate.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the lock state service's binder into its interface: the service's own object when it
 * runs in this process, else a proxy that calls it across processes.
 */
public final class LockStateStub {

	static final String DESCRIPTOR = "com.baidu.screenlock.common.ILockStateService";

	public static LockStateInterface asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof LockStateInterface) {
			return (LockStateInterface) local;
		}
		return new LockStateProxy(binder);
	}
}
