/*
 * Content observer that restarts listening on the launcher's receiverHelper whenever the observed
 * content changes.
 */
package com.nd.hilauncherdev.launcher;

import android.database.ContentObserver;
import android.os.Handler;

final class WidgetHostObserver extends ContentObserver
{
  final Launcher launcher;

  public WidgetHostObserver(Launcher launcher)
  {
    // new Handler() binds to the constructing thread's Looper, so that thread must have one, and
    // onChange is delivered there.
    super(new Handler());
    this.launcher = launcher;
  }

  @Override
  public final void onChange(boolean selfChange)
  {
    this.launcher.receiverHelper.startListening();
  }
}
