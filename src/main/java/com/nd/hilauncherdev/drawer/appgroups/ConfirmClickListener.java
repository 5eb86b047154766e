/*
 * Acts on the confirm button of the choice dialog. If the first box is checked, it shows the
 * drawer's shared progress dialog and queues ReloadAppsTask on the secondary serial executor. If
 * the second box is checked, it reloads the app list on the spot, sorts it by name, and puts it
 * both on the app page and in DrawerBackupHelper.pendingItems. It then refreshes the pages and
 * shows the action bar. With neither box checked the click only closes the dialog.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.sort.SortComparators;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

import java.util.Collections;
import java.util.List;

final class ConfirmClickListener implements android.view.View.OnClickListener {

	final BackupDialogClickListener parent;
	private final Dialog dialog;
	private final CheckBox cb1;
	private final DrawerMainView imStart;
	private final Context context;
	private final CheckBox cb2;

	ConfirmClickListener(BackupDialogClickListener imstart1, Dialog dialog1, CheckBox checkbox, DrawerMainView imstart2, Context context1, CheckBox checkbox1) {
		super();

		parent = imstart1;
		dialog = dialog1;
		cb1 = checkbox;
		imStart = imstart2;
		context = context1;
		cb2 = checkbox1;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		if (cb1.isChecked()) {
			// The progress dialog is created once and kept on the view; later runs only reset its
			// message before showing it.
			if (imStart.progressDialog == null) {
				imStart.progressDialog = new ProgressDialog(context);
				imStart.progressDialog.setMessage(context.getText(2131429857));
				imStart.progressDialog.setCancelable(false);
			} else {
				imStart.progressDialog.setMessage(context.getText(2131429857));
			}
			imStart.progressDialog.show();
			BackgroundExecutors.runSerialSecondary(new ReloadAppsTask(this, context, imStart));
		} else if (cb2.isChecked()) {
			AppCacheManager.refresh();
			List l = AppCacheManager.loadApps(context, false);
			Collections.sort(l, SortComparators.nameComparator);
			List l2 = imStart.getAppPage().getAppItems();
			l2.clear();
			l2.addAll(l);
			DrawerBackupHelper.pendingItems.addAll(l);
			imStart.getSlidingView().notifyDataSetChanged();
			imStart.getSlidingView().refreshPages();
			DrawerBackupHelper.showActionBar(imStart);
		}
	}
}
