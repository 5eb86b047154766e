/*
 * Idle handler that builds the launcher's navigation view once the message queue it is added to
 * goes idle.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.os.MessageQueue;
import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.NavigationView;

final class NavigationViewLoader
  implements MessageQueue.IdleHandler
{
  final Launcher launcher;

  NavigationViewLoader(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public final boolean queueIdle()
  {
    // Skips all work when a navigation view already exists.
    if (this.launcher.navigationView == null)
    {
      try
      {
        this.launcher.navigationView = ((NavigationView)this.launcher.getLayoutInflater().inflate(2130903178, null));
        this.launcher.resetTopAndBottomPaddingForLauncher(this.launcher.navigationView);
        View localView = NavigationView.createPluginView(this.launcher);
        // The view is attached to placeholderView and marked loaded only when a plugin view is
        // created; otherwise it stays assigned to the launcher but unattached.
        if (localView != null)
        {
          this.launcher.navigationView.addView(localView);
          this.launcher.navigationView.pluginView = localView;
          this.launcher.navigationView.setActivity((Activity)this.launcher);
          this.launcher.placeholderView.addView(this.launcher.navigationView);
          this.launcher.navigationView.markLoaded();
        }
      }
      catch (Exception localException)
      {
        // Exceptions are printed and swallowed; if inflation itself threw, navigationView stays
        // null.
        localException.printStackTrace();
      }
    }
    // Returning false removes this handler from the queue, so it runs at most once per
    // registration.
    return false;
  }
}
