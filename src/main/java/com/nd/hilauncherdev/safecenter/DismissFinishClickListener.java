/*
 * Dialog button handler that dismisses the dialog and then finishes the owning activity, so
 * cancelling the prompt also closes that screen.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.DialogInterface;

final class DismissFinishClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final SafeCenterTempActivity activity;
	
	DismissFinishClickListener(SafeCenterTempActivity activity1) {
		activity = activity1;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		activity.finish();
	}
}
