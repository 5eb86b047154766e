/*
 * Builds the result for picking the default icon: on click it packs the activity's default icon
 * and its icon flags into an Intent, returns it with RESULT_OK and closes the activity.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfirmResultClickListener implements View.OnClickListener {
    final IconReplaceActivity activity;

    ConfirmResultClickListener(IconReplaceActivity iconreplaceactivity) {
        activity = iconreplaceactivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("icon", activity.defaultIcon);
        intent.putExtra("isDefault", true);
        // Inverted here, so when skipIconMask is true the caller receives useIconMask false.
        intent.putExtra("useIconMask", !activity.skipIconMask);
        intent.putExtra("isShortcutIconResourceExist", activity.isShortcutIconResourceExist);
        intent.putExtra("isDockSpecialIcon", activity.isDockSpecialIcon);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
