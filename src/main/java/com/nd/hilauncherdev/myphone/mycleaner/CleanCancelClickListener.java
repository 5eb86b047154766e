/*
 * Dialog button handler that calls a static helper of MycleanerMemoryActivity with the stored
 * context and then dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;
import android.content.DialogInterface;

final class CleanCancelClickListener
    implements DialogInterface.OnClickListener
{

	public void onClick(DialogInterface dialog, int which)
	{
		 MycleanerMemoryActivity.downloadQqSecure(context);
		 dialog.dismiss();
	}

	CleanCancelClickListener(Context context)
	{
		this.context = context;
	}

	private final Context context;
}
