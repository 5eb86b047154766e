/*
 * Voice result callback that copies the selected text into the activity's search edit field and
 * then dismisses the voice popup.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceResultListener;

final class SearchSuggestionListener
  implements VoiceResultListener
{
  final SearchActivity activity;

  SearchSuggestionListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onResultSelected(CharSequence text)
  {
    this.activity.searchEdit.setText(text);
    this.activity.voicePopup.dismiss();
  }
}
