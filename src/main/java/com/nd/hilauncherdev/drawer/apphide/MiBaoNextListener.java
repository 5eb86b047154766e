/*
 * Mode-0 button handler that saves the questions and answers once all three answers are filled. It
 * writes them in the index|answer form that MiBaoActivity parses, then finishes. Unless it was
 * launched from preferences, it first opens the hidden-app screen with its gesture tip.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

final class MiBaoNextListener implements OnClickListener {
final MiBaoActivity activity;
MiBaoNextListener(MiBaoActivity activity){
	this.activity = activity;
}
@Override
public final void onClick(View v) {
    boolean canNext = true;
    // If any field is empty, a toast is shown and nothing is stored or opened.
    if (StringUtils.isEmpty(activity.firstEdit.getText())
            || StringUtils.isEmpty(activity.secondEdit.getText())
            || StringUtils.isEmpty(activity.thirdEdit.getText())) {
        Toast.makeText(activity, activity.getString(R.string.mibao_in_not_null), Toast.LENGTH_LONG).show();
        canNext = false;
    }

    if (canNext) {
        try {
            List datas = activity.dataProvider.getItems();
            // The index is taken in the full question list, not the spinner's shortened adapter.
            // With A, B, C, D and a spinner showing A, D with D chosen, 3 is stored.
            int firstQuestion = datas.indexOf(activity.spinnerFirst.getSelectedItem());
            StringBuilder builder = new StringBuilder();
            builder.append(firstQuestion);
            // URL-encoding turns a "|" in an answer into %7C, so it cannot split the stored value
            // apart.
            builder.append("|")
                    .append(URLEncoder.encode(activity.firstEdit.getText().toString(), "utf-8"));
            builder.append("|").append(datas.indexOf(activity.spinnerSecond.getSelectedItem()));
            builder.append("|")
                    .append(URLEncoder.encode(activity.secondEdit.getText().toString(), "utf-8"));
            builder.append("|").append(datas.indexOf(activity.spinnerThird.getSelectedItem()));
            builder.append("|")
                    .append(URLEncoder.encode(activity.thirdEdit.getText().toString(), "utf-8"));

            DrawerPrefs.getInstance().setMibaoQuestions(builder.toString());
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }

        // A true fromPreference extra just returns to the caller.
        if(activity.getIntent() != null && activity.getIntent().getBooleanExtra("fromPreference", false)){
            //已设置密保，由偏好设置进入，返回偏好设置页
            activity.finish();
        }else{
            Intent intent = new Intent();
            intent.putExtra("showgesturetip", true);
            intent.setClass(activity, AppHideActivity.class);
        	ActivityLauncher.startActivitySafely(activity, intent);
            activity.finish();
        }
    }

}
}
