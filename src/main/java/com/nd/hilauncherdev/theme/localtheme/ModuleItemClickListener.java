/*
 * Any tap on an item of the module detail list, whatever its position, opens the activity's
 * confirm dialog through showConfirmDialog.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.AdapterView;

final class ModuleItemClickListener implements AdapterView.OnItemClickListener {
    final LocalModuleDetailActivity activity;

    ModuleItemClickListener(LocalModuleDetailActivity imported) {
        activity = imported;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int index,
            long position) {
        activity.showConfirmDialog();
    }
}
