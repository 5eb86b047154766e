/*
 * Closes the first dialog and starts a backup through DrawerBackupHelper.runBackup, but only when
 * the drawer's current sliding page is its app page; otherwise it shows a short toast and stops.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

final class ExportClickListener implements android.view.View.OnClickListener {

	private final Dialog dialog;
	private final DrawerMainView v;
	private final Context context;
	
	ExportClickListener(Dialog dialog1, DrawerMainView imstart2, Context context1) {
		super();
		dialog = dialog1;
		v = imstart2;
		context = context1;
	}
	
	@Override
	public final void onClick(View v1) {
		dialog.dismiss();
		if (v.getSlidingView().getCurrentPage() != v.getAppPage()) {
			Toast.makeText(context, 2131429871, Toast.LENGTH_SHORT).show();
			return;
		}
		
 		DrawerBackupHelper.runBackup(v);
	}
}
