/*
 * Shows the load screen's outcome for the two failure codes posted while syncing the wheel's
 * resources: 1 for no network and 2 for a failed sync. Both set the screen text the same way and
 * differ only in the toast shown. Any other code is ignored.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoadDataHandler extends Handler {

	final LuckyLoadDataActivity activity;

	LoadDataHandler(LuckyLoadDataActivity activity) {
        this.activity = activity;
	}

    @Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1://没网
                // The status line is the load info text followed by the no-connection text in
                // brackets, for example "info(no connection)" built from those two strings.
                LuckyLoadDataActivity.showMessage(this.activity, activity
                        .getString(R.string.lucky_view_load_data_info)
                        + "("
                        + activity.getString(R.string.no_internet_connection)
                        + ")");
                Toast.makeText(this.activity.context,
                        R.string.no_internet_connection, Toast.LENGTH_LONG)
                        .show();
                break;
            case 2://获取资源错误
                LuckyLoadDataActivity.showMessage(this.activity, activity
                        .getString(R.string.lucky_view_load_data_info)
                        + "("
                        + activity.getString(R.string.no_internet_connection)
                        + ")");
                Toast.makeText(this.activity.context,
                        R.string.lucky_view_load_data_error, Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }

}
