/*
 * Handler tied to the top menu whose handleMessage does nothing, so sent messages are dropped. The
 * shown code uses it to post Runnables.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.os.Handler;
import android.os.Message;

final class TopMenuHandler extends Handler
{
  final CleanerForTopMenu menu;

  TopMenuHandler(CleanerForTopMenu menu)
  {
    this.menu = menu;
  }

  public final void handleMessage(Message msg)
  {
  }
}
