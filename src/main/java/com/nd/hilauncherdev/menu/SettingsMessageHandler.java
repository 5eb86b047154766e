/*
 * Rewrites the item 13 description on the settings screen when a message arrives with what equal
 * to 1 and a Boolean in obj; messages with any other code change nothing.
 */
package com.nd.hilauncherdev.menu;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class SettingsMessageHandler extends Handler {
    final SystemSettingsActivity activity;

    SettingsMessageHandler(SystemSettingsActivity systemSettingsActivity) {
        activity = systemSettingsActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 更新设置项13的状态描述
                Boolean enable = (Boolean) msg.obj;
                TextView desc = (TextView) activity.findViewById(R.id.system_settings_item13_desc);
                // The label becomes ": " followed by the true or false string, for example ": "
                // plus system_settings_item13_true when obj is true.
                desc.setText(": " + ((enable) ? activity.getResources().getText(R.string.system_settings_item13_true) : activity.getResources().getText(R.string.system_settings_item13_false)));
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }
}
