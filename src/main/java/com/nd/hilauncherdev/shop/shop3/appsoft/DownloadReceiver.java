/*
 * Relays download broadcasts to the view's three adapters: an intent carrying download_url has its
 * state (default 6) and progress (default 0) passed to each non-null adapter's updateProgress, and
 * an adapter without an app for that URL ignores it. Intents lacking the URL are dropped.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver
  extends BroadcastReceiver
{
  final ThemeRecAppSoftsView view;
  
  private DownloadReceiver(ThemeRecAppSoftsView v)
  {
    view = v;
  }

  DownloadReceiver(ThemeRecAppSoftsView v, byte unused)
  {
    this(v);
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    String download_url = intent.getStringExtra("download_url");
    if (download_url != null)
    {
      int state = intent.getIntExtra("state", 6);
      int progress = intent.getIntExtra("progress", 0);
      if (view.topAdapter != null) {
        view.topAdapter.updateProgress(download_url, state, progress);
      }
      if (view.middleAdapter != null) {
        view.middleAdapter.updateProgress(download_url, state, progress);
      }
      if (view.bottomAdapter != null) {
        view.bottomAdapter.updateProgress(download_url, state, progress);
      }
    }
  }
}
