/*
 * Places a hidden icon's view on the workspace, first adding a screen when the tag's screen index
 * needs one.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

final class HiddenIconScreenTask
  implements Runnable
{
  final Launcher launcher;
  private final HiddenIconTag tag;

  HiddenIconScreenTask(Launcher launcher, HiddenIconTag tag)
  {
    this.launcher = launcher;
    this.tag = tag;
  }

  @Override
  public final void run()
  {
    if (ScreenViewGroup.isEditMode())
    {
      // In edit mode the last child index is compared: with 3 children, screen 2 adds an animated
      // screen and placement is deferred 300 ms through HiddenIconDelayedTask.
      if (this.tag.screen == -1 + this.launcher.workspace.getChildCount())
      {
        this.launcher.workspace.addScreenAnimated();
        // wait for the new screen before placing the item
        this.launcher.workspace.postDelayed(new HiddenIconDelayedTask(this, this.tag), 300L);
      }
      else
      {
        Launcher.addHiddenIconView(this.launcher, this.tag);
        this.launcher.refreshWorkspace();
      }
    }
    else
    {
      // Outside edit mode the index one past the end, such as 3 with 3 children, gets a plain new
      // screen before the icon is added right away.
      if (this.tag.screen == this.launcher.workspace.getChildCount())
        this.launcher.workspace.addScreen();
      Launcher.addHiddenIconView(this.launcher, this.tag);
    }
  }
}
