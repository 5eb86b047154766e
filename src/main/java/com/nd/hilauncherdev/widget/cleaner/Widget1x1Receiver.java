package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class Widget1x1Receiver extends BroadcastReceiver
{
  final CleanerWidget1x1 widget;

  Widget1x1Receiver(CleanerWidget1x1 paramCleanerWidget1x1)
  {
    this.widget = paramCleanerWidget1x1;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.widget.reload();
  }
}
