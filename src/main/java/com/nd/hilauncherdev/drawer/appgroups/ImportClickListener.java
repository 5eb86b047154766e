/*
 * Handles the toolbar's import button. It closes the launcher's panel if one is open, shows the
 * drawer's shared non-cancelable progress dialog, and queues ImportTask on the secondary serial
 * executor so the import runs off the UI thread.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

final class ImportClickListener implements android.view.View.OnClickListener {

	private final DrawerMainView v;
	private final Context context;
	
    ImportClickListener(DrawerMainView imstart1, Context context1)
    {
        super();
        v = imstart1;
        context = context1;
    }

    @Override
    public final void onClick(View view)
    {
        if(v.launcher.getPanelManager().isOpened())
            v.launcher.getPanelManager().close();
        
           
        // Created once per view and reused; only the message is reset.
        if(v.progressDialog == null)
        {
            v.progressDialog = new ProgressDialog(context);
            v.progressDialog.setMessage(context.getText(2131429857));
            v.progressDialog.setCancelable(false);
        } else
        {
        	v.progressDialog.setMessage(context.getText(2131429857));
        }
   
        v.progressDialog.show();            
        BackgroundExecutors.runSerialSecondary(new ImportTask(this, context, v));            
    }

}
