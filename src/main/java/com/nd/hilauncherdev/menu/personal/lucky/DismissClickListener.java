/*
 * Closes the award dialog it holds when the attached view is clicked; AwardDialog attaches it to
 * the close button.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	/**
	 * 提示框
	 */
    final AwardDialog dialog;

    DismissClickListener(AwardDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
