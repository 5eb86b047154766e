/*
 * Editor-action handler for the search input. Action id 0 sends the current text to the web tab's
 * browser search and hides the soft keyboard; every other action is reported as unhandled.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final SearchActivity activity;

  SearchEditorActionListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    boolean handled;
    // Only action id 0 is consumed; returning false for other ids leaves them to the text view's
    // default handling.
    if (actionId == 0)
    {
      this.activity.searchWebTab.openBrowserSearch(this.activity.searchInput.getText());
      ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchInput.getWindowToken(), 0);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
