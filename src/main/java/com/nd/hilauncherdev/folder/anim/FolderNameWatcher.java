/*
 * Resizes the rename field's container to fit the typed folder name. The name is measured with the
 * edit text's own paint, capped at the panel's maxRenameWidth, and padded by 12dp unless the
 * result is zero.
 */
package com.nd.hilauncherdev.folder.anim;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class FolderNameWatcher implements TextWatcher {

    final FolderPanel panel;

    FolderNameWatcher(FolderPanel panel) {
        this.panel = panel;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public final void afterTextChanged(Editable s) {
        final float measuredWidth = panel.renameEdit.getPaint().measureText(panel.renameEdit.getText().toString());
        final ViewGroup.LayoutParams layoutParams = panel.renameContainer.getLayoutParams();
        // Example: a name measuring 80px with a 200px cap gives 80px plus 12dp. A 300px name is
        // cut to 200px plus 12dp. An empty name gives width 0 with no padding, collapsing the
        // container.
        layoutParams.width = Math.min((int)measuredWidth, panel.maxRenameWidth);
        if (layoutParams.width != 0) {
            layoutParams.width += ScreenUtil.dipToPx(panel.renameEdit.getContext(), 12.0f);
        }

        panel.renameContainer.invalidate();
    }
}
