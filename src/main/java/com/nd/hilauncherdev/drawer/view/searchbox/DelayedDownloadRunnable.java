/*
 * Runnable that the download click listener posts with a delay; when it runs, it launches the
 * clicked search result through the search view's intent launcher at its stored position.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

/**
 * 延时启动任务
 */
final class DelayedDownloadRunnable implements Runnable
{
  final ResultDownloadClickListener listener;
  private final SearchResult item;

  /**
   * 构造函数
   * @param listener
   * @param item
   */
  DelayedDownloadRunnable(ResultDownloadClickListener listener, SearchResult item)
  {
	this.listener = listener;
    this.item = item;
  }

  /*
   * （非 Javadoc）
   * @see java.lang.Runnable#run()
   */
  public final void run()
  {
	  // The click listener fills in the item's position before posting this task.
	  listener.adapter.searchView.intentLauncher.launch(item.getPositionInfo());
  }
}
