/*
 * Mode-1 button handler that compares the three typed answers with the stored ones. When all
 * match, it opens the password setting screen and closes this one; otherwise it lists which
 * answers were wrong.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;

final class MiBaoVerifyListener implements OnClickListener {
final MiBaoActivity activity;
MiBaoVerifyListener(MiBaoActivity activity){
	this.activity = activity;
}
@Override
public final void onClick(View v) {
	boolean canNext = true;
    if (StringUtils.isEmpty(activity.firstEdit.getText())
            || StringUtils.isEmpty(activity.secondEdit.getText())
            || StringUtils.isEmpty(activity.thirdEdit.getText())) {
        Toast.makeText(activity, activity.getString(R.string.mibao_in_not_null), Toast.LENGTH_LONG).show();
        canNext = false;
    }

    if(canNext){
        // The comparison is exact String.equals, so case and spacing must match the decoded stored
        // answer.
        if(activity.firstEdit.getText().toString().equals(activity.answers.get(0)) &&
                activity.secondEdit.getText().toString().equals(activity.answers.get(1)) &&
                activity.thirdEdit.getText().toString().equals(activity.answers.get(2))){

            Intent intent = new Intent();
            // fromLauncher is false only when the launcher's drawer view exists and is showing.
            boolean isFromLauncher = !(LauncherHelper.getLauncher().drawerView != null && LauncherHelper.getLauncher().drawerView.isShowing());
            intent.putExtra("fromLauncher", isFromLauncher);
            intent.putExtra("SHOW_ANIMATION", true);
            intent.setClass(activity, AppHideEncriptSettingActivity.class);
            ActivityLauncher.startActivitySafely(activity, intent);
            
            activity.finish();
        }else{
	        	// Example: wrong answers one and three give error_1 + error_3 + error_4, formatted
	        	// into the verify failure text.
	        	String tip = "";
	            if(!activity.firstEdit.getText().toString().equals(activity.answers.get(0))){
	                tip += activity.getString(R.string.mibao_error_1);
	            }
	
	            if(!activity.secondEdit.getText().toString().equals(activity.answers.get(1))){
	                tip+= activity.getString(R.string.mibao_error_2);
	            }
	
	            if(!activity.thirdEdit.getText().toString().equals(activity.answers.get(2))){
	                tip+= activity.getString(R.string.mibao_error_3);
	            }
	            
	            // The closing error_4 text is appended whatever mismatched.
	            tip+= activity.getString(R.string.mibao_error_4);
	            
	
	            Toast.makeText(activity,
	            		String.format(activity.getString(R.string.verify_password_fail), tip),
	                    Toast.LENGTH_LONG).show();

        }
    }else{
        // Empty fields reach here after the toast above, so two toasts are queued.
        Toast.makeText(activity,
        		String.format(activity.getString(R.string.verify_password_fail), activity.getString(R.string.mibao_error_0)),
                Toast.LENGTH_SHORT).show();
    }

}
}
