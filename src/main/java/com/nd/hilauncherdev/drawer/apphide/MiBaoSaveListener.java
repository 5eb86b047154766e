/*
 * Mode-2 button handler that checks all three answers are filled and overwrites the stored
 * questions. It uses the same index|answer form as the next-step listener, then closes the screen
 * and confirms with a toast.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

final class MiBaoSaveListener implements OnClickListener {
final MiBaoActivity activity;
MiBaoSaveListener(MiBaoActivity activity){
	this.activity = activity;
}
@Override
public final void onClick(View v) {
    boolean canNext = true;
    // Any empty field shows a toast and leaves the stored value untouched.
    if (StringUtils.isEmpty(activity.firstEdit.getText())
            || StringUtils.isEmpty(activity.secondEdit.getText())
            || StringUtils.isEmpty(activity.thirdEdit.getText())) {
        Toast.makeText(activity, activity.getString(R.string.mibao_in_not_null), Toast.LENGTH_LONG).show();
        canNext = false;
    }

    if (canNext) {
        try {
            List datas = activity.dataProvider.getItems();
            // Indices come from the full question list, so they match what loadSpinners looks up
            // on the next visit.
            int firstQuestion = datas.indexOf(activity.spinnerFirst.getSelectedItem());
            StringBuilder builder = new StringBuilder();
            builder.append(firstQuestion);
            // Each answer is URL-encoded so a "|" inside it cannot break the split on reload.
            builder.append("|").append(URLEncoder.encode(activity.firstEdit.getText().toString(), "utf-8"));
            builder.append("|").append(datas.indexOf(activity.spinnerSecond.getSelectedItem()));
            builder.append("|").append(URLEncoder.encode(activity.secondEdit.getText().toString(), "utf-8"));
            builder.append("|").append(datas.indexOf(activity.spinnerThird.getSelectedItem()));
            builder.append("|").append(URLEncoder.encode(activity.thirdEdit.getText().toString(), "utf-8"));

            DrawerPrefs.getInstance().setMibaoQuestions(builder.toString());
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }

        // finish only schedules the close, so the activity can still serve as the toast's context
        // here.
        activity.finish();
        Toast.makeText(activity, activity.getString(R.string.mibao_save_success), Toast.LENGTH_SHORT).show();
    }
}
}
