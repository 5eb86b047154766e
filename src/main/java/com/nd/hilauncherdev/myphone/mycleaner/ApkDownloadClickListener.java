/*
 * Handles a dialog button click by opening MyCleanerActivity with extras that name the target
 * screen and set a download flag, then closes the dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ApkDownloadClickListener
	implements DialogInterface.OnClickListener
{

	ApkDownloadClickListener(Context context)
	{
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		if(listener != null)
			listener.onClick(dialog, which);

		Intent intent = new Intent();
		intent.setClass(context, MyCleanerActivity.class);
		intent.putExtra("target_activity", "MyCleanerApkActivity");
		intent.putExtra("MyCleanerApkActivity_Download", true);
		context.startActivity(intent);
		// The dialog is dismissed only after the activity start is requested, so it closes
		// whichever button this listener was attached to.
		dialog.dismiss();
	}

	private final Context context;
	private final DialogInterface.OnClickListener listener = null;
}
