/*
 * Click handler that opens the full cleaner screen through MyCleanerLauncher with the launcher's
 * context, then calls the launcher's access$2200 helper.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerLauncher;

final class ThirdLauncherButtonListener
  implements View.OnClickListener
{
  final CleanerForThirdLauncher launcher;

  ThirdLauncherButtonListener(CleanerForThirdLauncher launcher)
  {
    this.launcher = launcher;
  }

  public final void onClick(View view)
  {
    MyCleanerLauncher.launchCleaner(this.launcher.context);
    CleanerForThirdLauncher.access$2200(this.launcher);
  }
}
