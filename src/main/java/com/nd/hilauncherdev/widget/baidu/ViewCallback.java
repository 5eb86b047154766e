/*
 * Callback run with a view, as SpannedTextCallback does for the marquee.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

public abstract interface ViewCallback
{
  public abstract void onItemClick(View view);
}
