/*
 * Calls the top menu's updateMemory for every intent it receives, without checking the action or
 * extras.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TopMenuRefreshReceiver extends BroadcastReceiver
{
  final CleanerForTopMenu menu;

  TopMenuRefreshReceiver(CleanerForTopMenu menu)
  {
    this.menu = menu;
  }

  public final void onReceive(Context context, Intent intent)
  {
    this.menu.updateMemory();
  }
}
