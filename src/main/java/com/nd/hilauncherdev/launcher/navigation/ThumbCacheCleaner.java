/*
 * Background task that deletes the appthumb directory under the base directory held by
 * ContextHolder, removing everything stored in it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;

final class ThumbCacheCleaner
  implements Runnable
{
  final SearchActivity activity;

  ThumbCacheCleaner(SearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    FileUtil.deleteDirectory(ContextHolder.baseDir + "/appthumb");
  }
}
