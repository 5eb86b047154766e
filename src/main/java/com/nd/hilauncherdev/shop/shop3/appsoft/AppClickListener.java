/*
 * Handles a tap on a row's action button: for a non-null app it binds the download service, clears
 * showAll, passes the button and app to the owning view, then reports a statistics event chosen by
 * fromModule.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.net.EventStat;

final class AppClickListener
  implements View.OnClickListener
{
  final ThemeRecAppSoftsView view;
  private AppInfo app;

  public AppClickListener(ThemeRecAppSoftsView master, AppInfo app)
  {
    this.view = master;
    this.app = app;
  }

  public final void onClick(View v)
  {
    if (this.app == null) {
      return;
    }
    this.view.bindDownloadService();
    this.view.showAll = false;

    Button button = (Button)v;
    this.view.handleAppButtonClick(button, this.app);

    if (this.view.fromModule)
      EventStat.reportEvent(this.view.context, "1203");
    else
      EventStat.reportEvent(this.view.context, "802");
  }
}
