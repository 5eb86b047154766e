/*
 * Opens a second dialog after the first one closes, but only while the drawer's app page is the
 * current sliding page; otherwise it shows a short toast instead. The second dialog has two
 * check-box rows that act as exclusive options. Whether app.zip exists in the hide helper's data
 * directory decides if the first row is usable and preselected. Its confirm button passes both
 * boxes to ConfirmClickListener, and its other button only closes it.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class BackupDialogClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
    	dialog.dismiss();
    	// Pages are compared by reference, so this passes only when the current page is that exact
    	// app page object. The first dialog is already gone either way.
    	if (imStart.getSlidingView().getCurrentPage() != imStart.getAppPage()) {
    		Toast.makeText(context, 2131429871, Toast.LENGTH_SHORT).show();
    		return;
    	}
        
        {
    	    RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(2130903056, null);
            // This local dialog hides the field of the same name. It, not the dismissed first
            // dialog, is what the confirm and dismiss listeners later close.
            Dialog dialog = (new AlertDialog.Builder(context)).create();
            dialog.show();
            dialog.getWindow().setContentView(layout);
            
            RelativeLayout checkbox1 = (RelativeLayout)layout.findViewById(2131165278);
            RelativeLayout checkbox2 = (RelativeLayout)layout.findViewById(2131165281);
            CheckBox cb1 = (CheckBox)layout.findViewById(2131165279);
            CheckBox cb2 = (CheckBox)layout.findViewById(2131165282);
            TextView tv = (TextView)layout.findViewById(2131165280);
            Button btn1 = (Button)layout.findViewById(2131165272);
            Button btn2 = (Button)layout.findViewById(2131165273);
            
            // The file name is appended without a separator, so dataDir must already end with one
            // for the path to point inside that directory.
            File file = new File((new StringBuilder(String.valueOf(AppHideHelper.dataDir))).append("app.zip").toString());
            boolean availBackup = false;
            if(file.exists())
            {
                long l = file.lastModified();
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                calendar.setTimeInMillis(l);
                String s = simpledateformat.format(calendar.getTime());
                availBackup = true;
                
                cb1.setChecked(true);
                cb2.setChecked(false);
                tv.setText(String.format(context.getString(2131429867), s));
            } else
            {
                cb1.setChecked(false);
                cb2.setChecked(false);
                tv.setText(context.getString(2131429870));
            }
            
            // With no backup file the first row gets no listener and its box stays unchecked, so
            // only the second option can be picked.
            if (availBackup) {
                checkbox1.setOnClickListener(new SelectFirstCheckListener(this, cb1, cb2));
            }
            checkbox2.setOnClickListener(new SelectSecondCheckListener(this, cb2, cb1));
            
            btn1.setOnClickListener(new ConfirmClickListener(this, dialog, cb1, imStart, 
                    context, cb2));
            btn2.setOnClickListener(new DismissClickListener(this, dialog));
        }
    }

    private final Dialog dialog;
	private final DrawerMainView imStart;
    private final Context context;

    BackupDialogClickListener(Dialog dialog1, DrawerMainView imstart1, Context context1)
    {
        super();
    	dialog = dialog1;
        this.imStart = imstart1;
        context = context1;
    }
}
