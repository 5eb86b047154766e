/*
 * Handles a tap on a search result's download row. It binds the tab's download service, then
 * branches on the state code the item returns from getCount. States -1, 1, 2 and 6 set the item to
 * state 4, relabel the button, clear its background and hand a StatusUpdateTask to
 * ThreadUtil.runCached. State 0 sets the item to state 1, puts the item's page size into the
 * button text and hands off a ProgressUpdateTask instead.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.hotwords.ImageLoader;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;

final class AppDownloadClickListener
  implements View.OnClickListener
{
  final SearchAppTab tab;
  com.nd.hilauncherdev.drawer.view.searchbox.model.SearchObservable item;

  public AppDownloadClickListener(SearchAppTab tab, com.nd.hilauncherdev.drawer.view.searchbox.model.SearchObservable item)
  {
    this.tab = tab;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    this.tab.bindDownloadService();
    Button button = (Button)view.findViewById(2131165564);
    int state = this.item.getCount();
    Resources resources = this.tab.getContext().getResources();
    switch (state)
    {
    case -1:
    case 1:
    case 2:
    case 6:
      // When the title is empty, the keyword is filled with the image loader's cache path for the
      // item's source URL before the task is queued.
      if (TextUtils.isEmpty(this.item.getTitle()))
      {
        SearchObservable observable = this.item;
        ImageLoader.getInstance();
        observable.setKeyword(ImageLoader.getCachePath(this.item.getSourceUrl()));
      }
      button.setText(resources.getString(2131428067));
      this.item.setSortOrder(4);
      button.setBackgroundDrawable(null);
      ThreadUtil.runCached(new StatusUpdateTask(this));
      break;
    case 0:
      this.item.setSortOrder(1);
      button.setText(resources.getString(2131428071, new Object[] { Integer.valueOf(this.item.getPageSize()) }));
      ThreadUtil.runCached(new ProgressUpdateTask(this));
      break;
    // Any other state code leaves the button and the item untouched and starts no task.
    default:
      break;
    }
  }
}
