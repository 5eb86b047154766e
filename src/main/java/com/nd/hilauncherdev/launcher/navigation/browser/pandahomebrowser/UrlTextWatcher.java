/*
 * Toggles the voice and clear buttons as the address input changes; only onTextChanged acts.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class UrlTextWatcher implements TextWatcher {
    final PandahomeBrowserActivity activity;

    UrlTextWatcher(PandahomeBrowserActivity activity1) {
        activity = activity1;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String s;
        if (TextUtils.isEmpty(charsequence)) {
            s = null;
        } else {
            s = charsequence.toString();
            // Trimming makes whitespace-only input count as empty.
            s = s.trim();
        }
        if (TextUtils.isEmpty(s)) {
            // Empty input shows the voice button only when voice search is enabled, hides the
            // clear button and switches to panel 2.
            if (activity.voiceSearchEnabled) {
                activity.voiceButton.setVisibility(View.VISIBLE);
            } else {
                activity.voiceButton.setVisibility(View.GONE);
            }
            activity.clearButton.setVisibility(View.GONE);
            activity.switchPanel(2);
            return;
        } else {
            // Any text shows the clear button and always hides the voice button.
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.voiceButton.setVisibility(View.GONE);
            return;
        }
    }
}
