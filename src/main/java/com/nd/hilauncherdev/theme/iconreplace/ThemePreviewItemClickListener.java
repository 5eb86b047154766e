/*
 * Opens the icon preview for the theme tapped in the theme list: the position is resolved through
 * the theme adapter, and a ThemeIconsPreviewActivity is started for a result with the theme id,
 * the activity's app intent and a display name.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.theme.store.ThemeExtraInfo;

final class ThemePreviewItemClickListener implements AdapterView.OnItemClickListener {
    final IconReplaceActivity activity;

    ThemePreviewItemClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ThemeExtraInfo themeextrainfo = activity.themeAdapter.getThemeAt(i);
        // Positions that the adapter maps to no theme are ignored, so no preview opens.
        if (themeextrainfo != null) {
            Intent intent = new Intent(activity.context, ThemeIconsPreviewActivity.class);
            intent.setFlags(0x4000000);
            intent.putExtra("themeId", themeextrainfo.id);
            intent.putExtra("intent", activity.appIntent);
            // LauncherHelper.useLocalName() picks between the theme's local and default name.
            if (LauncherHelper.useLocalName()) {
                intent.putExtra("name", themeextrainfo.localName);
            } else {
                intent.putExtra("name", themeextrainfo.defaultName);
            }
            // Request code 2 keeps theme preview results apart from the module previews started
            // with 5.
            activity.startActivityForResult(intent, 2);
        }
    }
}
