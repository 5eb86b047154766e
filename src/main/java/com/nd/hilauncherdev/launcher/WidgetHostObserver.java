package com.nd.hilauncherdev.launcher;

import android.database.ContentObserver;
import android.os.Handler;

final class WidgetHostObserver extends ContentObserver
{
  final Launcher launcher;

  public WidgetHostObserver(Launcher paramLauncher)
  {
    super(new Handler());
    this.launcher = paramLauncher;
  }

  @Override
  public final void onChange(boolean paramBoolean)
  {
    this.launcher.receiverHelper.startListening();
  }
}
