/*
 * Binds to a lock-state service in another package and sends it lock requests over a binder. The
 * constructor starts an asynchronous bind. The binder callbacks set and clear the shared service
 * field. lock() first calls ensureBound, which binds again when needed and polls that field, and
 * then calls setLocked. unbind drops the binding and clears the field, so the next lock() starts
 * from an unbound state.
 */
package com.baidu.lockstate.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public final class LockStateConnection
  implements ServiceConnection
{
  private Context context;
  /**
   * Volatile because the binder callbacks write it on the main thread, while the polling loop in
   * ensureBound may read it on another thread.
   */
  private volatile LockStateInterface service = null;
  
  public LockStateConnection(Context context)
  {
    this.context = context;
    if (this.service == null)
    {
      Intent intent = new Intent();
      intent.setClassName("cn.com.nd.s", "com.baidu.screenlock.common.LockStateService");
      intent.addCategory("android.intent.category.DEFAULT");
      // The boolean result is ignored here; the binder only arrives later, through
      // onServiceConnected.
      context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.service = null;
  }
  
  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    try
    {
      // If wrapping the binder fails, the exception is logged and service stays null, so later
      // lock() calls see no connection.
      this.service = LockStateStub.asInterface(binder);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public final void lock()
  {
    // ensureBound may block for up to three seconds. If binding fails or the field is still null,
    // lock() does nothing.
    if ((ensureBound()) && (this.service != null)) {
      try
      {
        // A RemoteException is only logged, so the caller gets no sign that the lock request
        // failed.
        this.service.setLocked(true);
        return;
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
  
  /**
   * Releases the binding; the service is bound again by the next lock().
   */
  public final void unbind()
  {
    try
    {
      // Unbinding a connection that is not bound throws, so the exception is caught, and the field
      // is cleared either way.
      this.context.unbindService(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.service = null;
  }
  
  private boolean isServiceBound()
  {
    try
    {
      if (this.service != null) {
        return true;
      }
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Synchronized so that only one caller at a time binds and polls for the connection.
   */
  private synchronized boolean ensureBound()
  {
    if (isServiceBound()) {
      return true;
    }
    try
    {
      Intent intent = new Intent();
      intent.setClassName("cn.com.nd.s", "com.baidu.screenlock.common.LockStateService");
      intent.addCategory("android.intent.category.DEFAULT");
      // bindService returns false when the service cannot be found; control then falls through to
      // return false.
      boolean bindResult = this.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
      if (bindResult) {
        // Waits up to three seconds for the service binder to arrive.
        long start = System.currentTimeMillis();
        // Polls without sleeping until onServiceConnected fills the field or three seconds pass.
        do
        {
          if (isServiceBound()) {
            return true;
          }
        } while (System.currentTimeMillis() - start < 3000L);
        return false;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // After an exception it tries to release any half-made binding before reporting failure.
      try
      {
        this.context.unbindService(this);
        return false;
      }
      catch (Exception ignored) {}
    }
    return false;
  }
}
