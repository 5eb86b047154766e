/*
 * A client-side binder proxy for the lock-state interface. Each method obtains two pooled Parcels
 * and writes the interface token first, so the remote side can check the descriptor. It then
 * writes any arguments, calls transact with that method's fixed code (1 to 7), and lets
 * readException rethrow a remote failure before reading the reply. Both Parcels are recycled in
 * finally, so they go back to the pool even when transact or readException throws. Booleans travel
 * as ints, and any nonzero value means true.
 */
package com.baidu.lockstate.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class LockStateProxy implements LockStateInterface {
    /**
     * Every call is sent through this binder, and asBinder hands it back unchanged.
     */
    private IBinder remote;

    LockStateProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isLocked() throws RemoteException {
        // Starts as true and becomes false only when the reply int is exactly 0, so a reply of 1
        // or -1 both give true.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            // Flags 0 makes this a two-way call that blocks until the service writes its reply.
            this.remote.transact(1, data, reply, 0);
            // Must come before readInt, because the reply starts with the exception header;
            // skipping it would misread the result.
            reply.readException();
            if (reply.readInt() == 0) {
                result = false;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isPasswordSet() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = true;
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            if (reply.readInt() == 0) {
                result = false;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setLocked(boolean locked) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            // Arguments must be written in the order the service reads them: the token, then the
            // flag as 1 or 0.
            data.writeInt(locked ? 1 : 0);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setLockState(String pkg, boolean locked) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            // The package string goes before the flag. A null pkg is written as a null string, not
            // an empty one.
            data.writeString(pkg);
            data.writeInt(locked ? 1 : 0);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getLockToken() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // Returns whatever string the service wrote, which may be null.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isLockRequested() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Starts as false here, unlike isLocked, but the rule is the same: only a nonzero reply
        // gives true.
        boolean result = false;
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getLockOwner() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.screenlock.common.ILockStateService");
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
