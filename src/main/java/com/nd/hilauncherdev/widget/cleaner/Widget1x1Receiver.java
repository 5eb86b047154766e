/*
 * Calls the 1x1 widget's reload for every intent it receives, without checking the action or
 * extras.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class Widget1x1Receiver extends BroadcastReceiver
{
  final CleanerWidget1x1 widget;

  Widget1x1Receiver(CleanerWidget1x1 widget)
  {
    this.widget = widget;
  }

  public final void onReceive(Context context, Intent intent)
  {
    this.widget.reload();
  }
}
