/*
 * Opens the icon preview for the module tapped in the module list: the position is resolved
 * through the module adapter, and a ModuleIconsPreviewActivity is started for a result with the
 * module id, the activity's app intent and a display name.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.theme.module.ModuleInfo;

final class ModulePreviewItemClickListener implements AdapterView.OnItemClickListener {
    final IconReplaceActivity activity;

    ModulePreviewItemClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ModuleInfo moduleinfo = activity.moduleAdapter.getModuleAt(i);
        // Positions that the adapter maps to no module are ignored, so no preview opens.
        if (moduleinfo != null) {
            Intent intent = new Intent(activity.context, ModuleIconsPreviewActivity.class);
            intent.setFlags(0x4000000);
            intent.putExtra("moduleId", moduleinfo.getId());
            intent.putExtra("intent", activity.appIntent);
            // LauncherHelper.useLocalName() decides whether the module's local or default name is
            // shown.
            if (LauncherHelper.useLocalName()) {
                intent.putExtra("name", moduleinfo.getLocalName());
            } else {
                intent.putExtra("name", moduleinfo.getDefaultName());
            }
            // Request code 5 differs from the 2 used for theme previews, so the two kinds of
            // result can be told apart.
            activity.startActivityForResult(intent, 5);
        }
    }
}
