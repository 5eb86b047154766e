/*
 * Callbacks that an AwardDialog forwards its button clicks to; onSubmit receives the typed phone
 * text.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.app.Dialog;

public interface AwardDialogListener {
    public void onSubmit(Dialog dialog, String number);
    public void onShare();
    public void onConfirm();
}
