/*
 * Receives download broadcasts and copies their state onto the matching market item in the tab's
 * result list. The broadcast's download_url extra is compared with the hint of each result's
 * appMarketItem extra. The matched item gets the broadcast state, and for state 0 also the
 * progress, and then its observers are notified. A missing URL, an empty or null list, or an
 * unmatched URL returns without changes, and any exception is logged instead of thrown.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

import java.util.Iterator;
import java.util.List;

final class AppDownloadReceiver extends BroadcastReceiver
{
  final SearchAppTab tab;

  private AppDownloadReceiver(SearchAppTab tab)
  {
    this.tab = tab;
  }

  /**
   * The byte argument only selects this constructor over the private one and is ignored.
   */
  AppDownloadReceiver(SearchAppTab tab, byte unused)
  {
    this(tab);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    try
    {
      String url = intent.getStringExtra("download_url");
      if (url != null)
      {
        List items = this.tab.resultAdapter.getItems();
        if ((items != null) && (items.size() != 0))
        {
          Iterator iterator = items.iterator();
          SearchObservable found = null;
          // The last market item with the broadcast's download URL wins
          while (iterator.hasNext())
          {
            // Results without an appMarketItem extra yield null and are skipped.
            SearchObservable candidate = (SearchObservable)((SearchResult)iterator.next()).getExtra((Object)"appMarketItem");
            if ((candidate != null) && (url.equals(candidate.getHint())))
              found = candidate;
          }
          if (found == null)
          {
            Log.i("SearchAppTab", "@@@@@ return by not found ResultItem @@@@@");
            return;
          }
          // A broadcast without a state extra counts as state 6. A state-0 broadcast with progress
          // 40 sets state 0 and position 40, and a missing progress extra gives position 0.
          int state = intent.getIntExtra("state", 6);
          found.setSortOrder(state);
          if (state == 0)
            found.setPosition(intent.getIntExtra("progress", 0));
          found.notifyObservers();
          return;
        }
      }
    }
    catch (Exception exception)
    {
      Log.w("com.nd.hilauncherdev", "DownloadReceiver.onReceive exception:" + exception.toString());
    }
  }
}
