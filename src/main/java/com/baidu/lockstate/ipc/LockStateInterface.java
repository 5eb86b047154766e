package com.baidu.lockstate.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The lock screen application's lock state service (descriptor
 * "com.baidu.screenlock.common.ILockStateService"), as the launcher calls it.
 */
public interface LockStateInterface extends IInterface {

	boolean isLocked() throws RemoteException;

	boolean isPasswordSet() throws RemoteException;

	void setLocked(boolean locked) throws RemoteException;

	void setLockState(String pkg, boolean locked) throws RemoteException;

	String getLockToken() throws RemoteException;

	boolean isLockRequested() throws RemoteException;

	String getLockOwner() throws RemoteException;
}
