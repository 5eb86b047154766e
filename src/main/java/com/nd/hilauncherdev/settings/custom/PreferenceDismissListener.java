/*
 * Dialog button handler that closes the SystemFontStylePreference's dialog, whichever button was
 * pressed, without changing any font setting.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

final class PreferenceDismissListener implements DialogInterface.OnClickListener {
    PreferenceDismissListener(SystemFontStylePreference preference) {
        this.preference = preference;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        preference.getDialog().dismiss();
    }

    final SystemFontStylePreference preference;
}
