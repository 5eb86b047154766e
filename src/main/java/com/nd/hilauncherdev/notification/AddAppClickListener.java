/*
 * Opens the app chooser dialog from the notification tools activity and waits for its result under
 * request code 1. Shortcuts already in the activity's app list are passed to the chooser in the
 * extra "selected".
 */
package com.nd.hilauncherdev.notification;

import android.content.Intent;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class AddAppClickListener implements View.OnClickListener {
    final NotificationToolsActivity activity;
    
    AddAppClickListener(NotificationToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent choiceIntent = new Intent(activity, AppChooseDialogActivity.class);
        // With a null or empty list, no "selected" extra is attached.
        if (activity.appList != null && activity.appList.size() > 0) {
            List temp = new ArrayList();
            for (int i = 0; i < activity.appList.size(); i++) {
                // Only entries whose itemType is 0 are converted with toSerializable. All others
                // are left out of the extra.
                if (((ShortcutInfo) activity.appList.get(i)).itemType == 0)
                    temp.add (((ShortcutInfo) activity.appList.get(i)).toSerializable());
            }
            // The ArrayList is cast to Serializable so the whole list travels in one extra.
            choiceIntent.putExtra("selected", (Serializable) temp);
        }
        // Request code 1 identifies this launch when the result comes back to the activity.
        activity.startActivityForResult(choiceIntent, 1);
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
