/*
 * Idle handler that builds the launcher's navigation view when the main message queue goes idle,
 * and it returns false, so the queue removes it after one call.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.os.MessageQueue;
import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.NavigationView;

/**
 * Handles queue-idle signal, responsible for inflating the navigation bar view once the
 * launcher is ready.
 */
final class NavigationViewIdleHandler implements MessageQueue.IdleHandler {
  final Launcher launcher;

  NavigationViewIdleHandler(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final boolean queueIdle() {
    if (launcher.navigationView == null) {
      try {
        int navigationBarViewId = R.layout.launcher_navigation;
        // The layout is inflated without a parent, so the view is added to the single-screen
        // container by hand below.
        launcher.navigationView = (NavigationView) launcher.getLayoutInflater().inflate(navigationBarViewId, null);
        launcher.resetTopAndBottomPaddingForLauncher(launcher.navigationView);
        final View pluginView = NavigationView.createPluginView(launcher);
        // If no plugin view is created, the inflated view stays in launcher.navigationView but is
        // not attached. Because the field is then set, the null check skips inflation on any later
        // call.
        if (pluginView != null) {
          launcher.navigationView.addView(pluginView);
          launcher.navigationView.pluginView = pluginView;
          launcher.navigationView.attachActivity((Activity) launcher);
          launcher.getSingleScreenContainer().addView(launcher.navigationView);
          launcher.navigationView.markAttached();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }
}
