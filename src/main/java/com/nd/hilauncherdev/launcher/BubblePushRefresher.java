/*
 * Refreshes bubbles and push work: bubbles are loaded before they are checked, then the
 * PushManager singleton executes against the launcher.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.push.PushManager;

final class BubblePushRefresher
  implements Runnable
{
  final Launcher launcher;

  BubblePushRefresher(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    BubbleManager.loadBubbles();
    BubbleManager.checkBubbles();
    PushManager.getInstance().execute(this.launcher);
  }
}
