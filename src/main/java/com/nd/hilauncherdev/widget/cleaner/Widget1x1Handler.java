/*
 * Timer for the 1x1 cleaner widget: message 0 re-arms itself and refreshes the widget; other
 * message codes are ignored.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

final class Widget1x1Handler extends Handler
{
  final CleanerWidget1x1 widget;

  Widget1x1Handler(CleanerWidget1x1 widget)
  {
    this.widget = widget;
  }

  public final void handleMessage(Message msg)
  {
    int i = msg.what;
    if (i == 0)
    {
      // Reschedules itself every two minutes
      this.widget.refreshHandler.sendEmptyMessageDelayed(0, 120000L);
      // Refresh is skipped, not postponed, when a launcher exists and its screen group is busy;
      // the next try comes with the following tick. With no launcher it always refreshes.
      if ((LauncherHelper.getLauncher() == null) || (!ScreenViewGroup.isBusy()))
        this.widget.refresh();
    }
  }
}
