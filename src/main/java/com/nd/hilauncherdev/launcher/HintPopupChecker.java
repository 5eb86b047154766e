/*
 * Runnable that calls HintPopupHelper.checkHint when run; the launcher it stores is not passed on.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.HintPopupHelper;

final class HintPopupChecker
  implements Runnable
{
  final Launcher launcher;

  HintPopupChecker(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public final void run()
  {
    HintPopupHelper.checkHint();
  }
}
