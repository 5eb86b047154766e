/*
 * Click handler that shows a short toast while no key is selected, and otherwise calls access$3300
 * on the edit view.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class HoleSelectClickListener implements View.OnClickListener {
    final SceneEditView editView;

    HoleSelectClickListener(SceneEditView view) {
        editView = view;
    }

    public final void onClick(View view) {
        if (editView.selectedKey == null) {
            ToastUtils.showShortToast(editView.getContext(), 0x7f0b09a8);
            return;
        } else {
            SceneEditView.access$3300(editView);
            return;
        }
    }
}
