/*
 * Long-click listener holding a HotwordFlatView; it returns false, so the long press is never
 * consumed and normal handling continues.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

final class HotwordLongClickListener implements View.OnLongClickListener {
    final HotwordFlatView hotwordView;
    HotwordLongClickListener(HotwordFlatView hotwordflatview) {
      super();
      hotwordView = hotwordflatview;
    }

    @Override
    public final boolean onLongClick(View view) {
      return false;
    }
  }
