/*
 * Notified when a load finishes without producing a bitmap.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.hotwords;

public abstract interface FailureCallback
{
  public abstract void onFailed();
}
