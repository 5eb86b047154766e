/*
 * Dialog click handler that reads the password typed into editTextOne of the dialog layout. If
 * AppHideHelper accepts it, the handler starts the intent given at construction; otherwise it
 * shows a wrong-password toast.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class VerifyPasswordClickListener implements DialogInterface.OnClickListener {
    private final Intent intent;
    private final View dialogLayout;
    final AppHideSettingActivity activity;

    VerifyPasswordClickListener(AppHideSettingActivity appHideSettingActivity, View view, Intent intent) {
        this.activity = appHideSettingActivity;
        this.dialogLayout = view;
        this.intent = intent;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = (EditText) this.dialogLayout.findViewById(R.id.editTextOne);
        // Empty input is rejected with a not-set toast before any check, so checkPassword is never
        // called with an empty string.
        if (StringUtils.isEmpty((CharSequence) editText.getText().toString())) {
            Toast.makeText(this.activity, this.activity.getString(R.string.apphide_setting_password_not_set), Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppHideHelper.checkPassword(editText.getText().toString())) {
            // Nothing here finishes the setting activity; the target is started on top of it.
            ActivityLauncher.startActivity(this.activity, this.intent);
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.drawer_hide_password_not_right), Toast.LENGTH_SHORT).show();
        }
    }
}
