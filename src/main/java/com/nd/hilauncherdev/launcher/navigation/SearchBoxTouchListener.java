/*
 * Touch handler for the search box. While a preset word is shown, it empties the input and
 * refreshes the clear buttons; otherwise it makes the input focusable by touch.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.MotionEvent;
import android.view.View;

final class SearchBoxTouchListener
  implements View.OnTouchListener
{
  final SearchActivity activity;

  SearchBoxTouchListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // The first touch clears the default word; otherwise the box becomes editable
    if (this.activity.wordPreset)
    {
      this.activity.searchInput.setText("");
      this.activity.updateClearButtons();
    }
    else
    {
      this.activity.searchInput.setFocusable(true);
      this.activity.searchInput.setFocusableInTouchMode(true);
    }
    // Returning false leaves the event unconsumed, so the input's own touch handling still runs
    // after this.
    return false;
  }
}
