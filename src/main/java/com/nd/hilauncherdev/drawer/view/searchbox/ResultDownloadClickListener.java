/*
 * Click handler for a search result that makes sure the result has a launch position, then
 * launches it after a short delay while recording the click. If the item has no position, it asks
 * the data provider for one and caches it on the item. When none is found, it shows a
 * file-not-found toast and stops. Otherwise it posts the delayed launch, records the click,
 * refreshes the search view, logs a statistic and submits the item's raw text as a search request.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequest;
import com.nd.hilauncherdev.drawer.view.searchbox.model.PositionBinding;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * 结果点击事件处理器
 */
final class ResultDownloadClickListener implements View.OnClickListener
{
  final SearchResultAdapter adapter;
  private final SearchResult item;

  /**
   * 构造函数
   * @param searchResultAdapter
   * @param searchResult
   */
  ResultDownloadClickListener(SearchResultAdapter searchResultAdapter, SearchResult searchResult)
  {
    this.adapter = searchResultAdapter;
    this.item = searchResult;
  }

  /*
   * （非 Javadoc）
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public final void onClick(View v)
  {
    if (item.getPositionInfo() == null)
    {
      PositionBinding localPositionBinding = adapter.searchView.dataProvider.findPosition(item);
      if (localPositionBinding == null)
      {
        String str = adapter.searchView.context.getResources().getString(R.string.file_not_found);
        Toast.makeText(adapter.searchView.context, str, Toast.LENGTH_SHORT).show();
        return;
      }
      item.setPositionInfo(localPositionBinding);
    }

    // The handler is bound to the calling thread's looper, so the steps after the post in this
    // method finish before the launch runs 100 ms later.
    Handler localHandler = new Handler();
    DelayedDownloadRunnable localDelayedDownloadRunnable = new DelayedDownloadRunnable(this, item);
    localHandler.postDelayed(localDelayedDownloadRunnable, 100L);
    adapter.searchView.dataProvider.recordClick(item, "searchbox");
    adapter.searchView.updateView();
    StatisticsUtil.record(adapter.searchView.getContext(), 14011006, "1");
    SearchRequest.submit(adapter.searchView.context, item.getRawText(), 1, 1);
  }
}
