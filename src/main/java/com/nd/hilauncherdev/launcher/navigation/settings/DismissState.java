package com.nd.hilauncherdev.launcher.navigation.settings;

/**
 * Shared flag between the hide dialog's button listeners and its dismiss listener.
 */
final class DismissState {
  // Whether an action (hide or cancel) has occurred
  boolean actionTaken;
}
