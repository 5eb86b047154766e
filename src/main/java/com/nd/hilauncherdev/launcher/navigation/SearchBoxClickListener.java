/*
 * Click handler that dismisses the activity's voice popup first and then starts a voice search
 * from the activity, passing the constant 20130603.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.VoiceSearchPopup;

final class SearchBoxClickListener
  implements View.OnClickListener
{
  final SearchActivity activity;

  SearchBoxClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.voicePopup.dismiss();
    VoiceSearchPopup.startVoiceSearch(this.activity, 20130603);
  }
}
