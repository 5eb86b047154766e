/*
 * Dialog button handler that deletes the favorites rows whose intent column equals the
 * screen-preview shortcut URI, posts a RemoveShortcutsTask, then closes the move-desk activity.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.launcher.model.ItemUris;

final class ClearShortcutsClickListener implements DialogInterface.OnClickListener {
	
	
	final MoveDeskItemPreActivity activity;
	ClearShortcutsClickListener(MoveDeskItemPreActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		AppContextHolder.getContext().getContentResolver().delete(
				ItemUris.getContentUri(),
				"intent=?", new String[]{DockShortcutHelper.screenPreviewIntentUri});
        // The Handler binds to the calling thread's looper, so the posted task runs only after
        // this click callback returns and finish() has been requested.
        Handler handler = new Handler();
        handler.post(new RemoveShortcutsTask(this));
        activity.finish();
	}

}
