package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

final class TopMenuClickListener
  implements View.OnClickListener
{
  final CleanerForTopMenu menu;

  TopMenuClickListener(CleanerForTopMenu paramCleanerForTopMenu)
  {
    this.menu = paramCleanerForTopMenu;
  }

  /**
   * Starts a new thread for each click, so killing apps stays off the UI thread.
   */
  public final void onClick(View paramView)
  {
    new Thread(new TopMenuCleanTask(this)).start();
  }
}
