/*
 * Single no-argument action that WeakCallbackRegistry runs when its key is dispatched.
 */
package com.nd.hilauncherdev.drawer.listener;

public interface Callback
{
  public abstract void execute();
}
