/*
 * Menu entry that opens the restore dialog. It closes the menu and refuses with a toast unless the
 * app page is showing, then inflates the rollback layout into a new dialog. Whether a backup zip
 * exists sets the starting checkbox state and the tip text, and decides whether the all-apps row
 * gets a click listener. The confirm and cancel buttons get ClassifyConfirmListener and
 * DialogDismissListener over the same dialog and checkboxes.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.view.View;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class ClassifyMenuListener implements View.OnClickListener {
    private final android.app.Dialog dialog;
    private final DrawerMainView drawerView;
    private final android.content.Context context;

    ClassifyMenuListener(android.app.Dialog dialog, DrawerMainView drawerView, android.content.Context context) {
        this.dialog = dialog;
        this.drawerView = drawerView;
        this.context = context;
    }

    public final void onClick(android.view.View v) {
        this.dialog.dismiss();
        // Only available while the app page is the current page
        if (this.drawerView.getSlidingView().getCurrentSection() != this.drawerView.getAppPage()) {
            android.widget.Toast.makeText(this.context, R.string.drawer_classify_cancelled, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        final android.widget.RelativeLayout layout = (android.widget.RelativeLayout) android.view.LayoutInflater.from(this.context).inflate( R.layout.app_classify_rollback, null);
        android.app.Dialog restoreDialog = new android.app.AlertDialog.Builder(this.context).create();
        // show() comes before setContentView so the AlertDialog has set up its window first; the
        // custom layout then replaces the builder's content.
        restoreDialog.show();
        restoreDialog.getWindow().setContentView(layout);
        final android.widget.RelativeLayout allAppsLayout = (android.widget.RelativeLayout) layout.findViewById(R.id.packageapp_restore_btn);
        final android.widget.RelativeLayout userAppsLayout = (android.widget.RelativeLayout) layout.findViewById(R.id.packageapp_restore_original_btn);
        final android.widget.CheckBox allAppsCheck = (android.widget.CheckBox) layout.findViewById(R.id.packageapp_restore_check);
        final android.widget.CheckBox userAppsCheck = (android.widget.CheckBox) layout.findViewById(R.id.packageapp_restore_orginal_check);
        final android.widget.TextView backupTimeText = (android.widget.TextView) layout.findViewById(R.id.packageapp_restore_tip);
        android.widget.Button confirmButton = (android.widget.Button) layout.findViewById(R.id.common_dialog_left_button);
        android.widget.Button cancelButton = (android.widget.Button) layout.findViewById(R.id.common_dialog_right_button);
        // No separator is added here, so AppHideHelper.dataDir must end with one for the path to
        // point inside that folder.
        final File backupZipFile = new File(new StringBuilder(String.valueOf(AppHideHelper.dataDir)).append(
                "app.zip").toString());
        boolean hasBackupFile = false;
        if (backupZipFile.exists()) {
            // The file's last-modified time is formatted as year-month-day hours:minutes:seconds
            // in the device's default time zone and inserted into the restore_tip string.
            long lastModified = backupZipFile.lastModified();
            final Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTimeInMillis(lastModified);
            String formattedTime = dateFormat.format(calendar.getTime());
            // With a backup present, the all-apps box starts ticked, so a plain confirm takes the
            // all-apps branch of ClassifyConfirmListener.
            allAppsCheck.setChecked(true);
            userAppsCheck.setChecked(false);
            hasBackupFile = true;
            backupTimeText.setText(String.format(this.context.getString( R.string.restore_tip), formattedTime));
        } else {
            allAppsCheck.setChecked(false);
            userAppsCheck.setChecked(false);
            backupTimeText.setText(this.context.getString( R.string.drawer_backup_time_unknown));
        }
        // Without a backup the all-apps row gets no listener and both boxes start unticked.
        // Confirming then does nothing beyond closing the dialog unless the user-apps box becomes
        // ticked.
        if (hasBackupFile) {
            allAppsLayout.setOnClickListener(new AllAppsOptionListener(this, allAppsCheck, userAppsCheck));
        }
        userAppsLayout.setOnClickListener(new UserAppsOptionListener(this, userAppsCheck, allAppsCheck));
        confirmButton.setOnClickListener(new ClassifyConfirmListener(this, restoreDialog, allAppsCheck, this.drawerView, this.context, userAppsCheck));
        cancelButton.setOnClickListener(new DialogDismissListener(this, restoreDialog));
    }
}
