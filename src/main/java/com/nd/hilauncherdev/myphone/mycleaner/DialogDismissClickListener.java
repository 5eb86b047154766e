/*
 * Wraps an optional dialog listener: it forwards the click when one was given and then always
 * dismisses the dialog, so a null listener simply closes it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

final class DialogDismissClickListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogDismissClickListener(android.content.DialogInterface.OnClickListener listener)
    {
        super();
        this.listener = listener;
    }
	public void onClick(DialogInterface dialog, int which)
	{
		if(listener != null)
			listener.onClick(dialog, which);
		dialog.dismiss();
	}
	private final android.content.DialogInterface.OnClickListener listener;
}
