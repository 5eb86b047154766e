package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class ThirdLauncherClickListener
  implements View.OnClickListener
{
  final CleanerForThirdLauncher launcher;

  ThirdLauncherClickListener(CleanerForThirdLauncher launcher)
  {
    this.launcher = launcher;
  }

  public final void onClick(View view)
  {
    // Clicks are ignored while a clean or spin runs; ready is false from the click to the end of
    // the animation.
    if (this.launcher.ready)
    {
      this.launcher.ready = false;
      this.launcher.handler.postDelayed(new ThirdLauncherClickTask(this), 100L);
    }
  }
}
