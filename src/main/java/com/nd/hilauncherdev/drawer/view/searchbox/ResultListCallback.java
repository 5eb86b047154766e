/*
 * Callback that receives a list of search results once they are ready.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

public abstract interface ResultListCallback
{
  public abstract void onResultsReady(List results);
}
