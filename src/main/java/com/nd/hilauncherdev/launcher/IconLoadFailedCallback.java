/*
 * Failure side of an icon load: holds the icon view, its shortcut and the launcher, and passes all
 * three to ActivityHelper.handleIconFailure when onFailed fires. IconLoadedCallback covers a
 * successful load for the same view and shortcut types.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.view.searchbox.hotwords.FailureCallback;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

final class IconLoadFailedCallback
  implements FailureCallback
{
  private final IconMaskTextView iconView;
  private final ShortcutInfo shortcutInfo;
  private final Launcher launcher;

  IconLoadFailedCallback(IconMaskTextView paramIconMaskTextView, ShortcutInfo paramShortcutInfo, Launcher paramLauncher)
  {
    this.iconView = paramIconMaskTextView;
    this.shortcutInfo = paramShortcutInfo;
    this.launcher = paramLauncher;
  }

  @Override
  public final void onFailed()
  {
    ActivityHelper.handleIconFailure(this.iconView, this.shortcutInfo, this.launcher);
  }
}
