/*
 * Resets the system font choice: it sets the preference's font path to an empty string, closes its
 * dialog, reports the empty value to change listeners, then sends the font-changed notification.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

final class ResetFontClickListener implements DialogInterface.OnClickListener {
    ResetFontClickListener(SystemFontStylePreference preference) {
        this.preference = preference;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        preference.setFontPath("");
        preference.getDialog().dismiss();
        preference.callChangeListener("");
        SystemFontStylePreference.notifyFontChanged(preference);
    }
    final SystemFontStylePreference preference;
}
