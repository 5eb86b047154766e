/*
 * Click handler that opens the system wireless settings screen in a new task, and shows a short
 * toast from a string resource if the launch throws.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class NetworkSettingsClickListener implements View.OnClickListener {

	private final Context context;

	NetworkSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		try{
			Intent mIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			// FLAG_ACTIVITY_NEW_TASK lets the launch work from a Context that is not an Activity.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ActivityLauncher.startActivity(context, mIntent);
		}catch (Exception e){
			Toast.makeText(context, R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT).show();
		}
	}
}
