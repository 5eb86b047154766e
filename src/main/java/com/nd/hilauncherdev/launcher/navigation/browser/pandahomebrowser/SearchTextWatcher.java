/*
 * Reacts to every edit of the browser's search box by toggling the clear and voice buttons, and
 * opens the history suggestions when the box becomes empty; only onTextChanged does any work.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
        implements TextWatcher
{
    final PandahomeBrowserActivity activity;

    SearchTextWatcher(PandahomeBrowserActivity microSearchActivity)
    {
        this.activity = microSearchActivity;
    }

    public final void afterTextChanged(Editable arg0)
    {
    }

    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        String editString = null;
        // Whitespace-only text trims to "" and counts as empty, so "  " still opens the suggestion
        // list.
        if (!TextUtils.isEmpty(text)) editString = text.toString().trim();
        if (TextUtils.isEmpty(editString)) {
            // The voice button comes back only when a voice search activity exists.
            if (activity.hasVoiceSearch) activity.voiceButton.setVisibility(View.VISIBLE); else
                activity.voiceButton.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.GONE);
            activity.switchMode(activity.MODE_SUGGEST);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.voiceButton.setVisibility(View.GONE);
        }
    }
}
