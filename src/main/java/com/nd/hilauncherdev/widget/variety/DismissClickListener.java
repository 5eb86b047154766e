/*
 * Handles the dialog's finish button: it asks VarietyTemplateDialog to save the template, and only
 * when saving succeeds does it show a saved toast and close the dialog.
 */
package com.nd.hilauncherdev.widget.variety;

import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class DismissClickListener implements View.OnClickListener {
    final VarietyTemplateDialog owner;

    /**
     * 退出dialog的点击事件
     */
    DismissClickListener(VarietyTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A failed save shows no message and leaves the dialog open, so the user can keep editing.
        if (VarietyTemplateDialog.saveTemplate(owner)) {
            MessageHelper.showShortToastById(AppContextHolder.getContext(), R.string.variety_custom_style_saved);
            owner.dismiss();
        }
    }
}
