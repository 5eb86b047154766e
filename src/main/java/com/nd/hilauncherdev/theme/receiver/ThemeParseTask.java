/*
 * Parses a downloaded .apt theme file in the background and reports the outcome. run checks that
 * the path names an existing file ending in .apt, parses it into a theme record and saves it,
 * broadcasts that the apt list changed, and optionally applies the theme. It then posts a success
 * or failure string to the receiver's handler, which shows a notification. A path that fails the
 * check skips parsing and shows the notification directly.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.store.ThemeActions;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

import java.io.File;

/**
 * 主题解析任务
 */
final class ThemeParseTask implements Runnable {

    final PandaSpaceThemeReceiver receiver;

    String path;
    String type;

    public ThemeParseTask(PandaSpaceThemeReceiver receiver, String path, String type) {
        this.receiver = receiver;
        this.path = path;
        this.type = type;
    }

    @Override
    public final void run() {
        // A null path does nothing: there is no parse and no notification.
        if (path != null) {
            File aptfile = new File(path);
            if (path.endsWith(".apt") && aptfile.exists() && !aptfile.isDirectory()) {
                try {
                    ThemeRecord entry = (ThemeRecord) ThemeParser.getInstance().parse(path);
                    entry.save();

                    Intent intent = new Intent(ThemeActions.ACTION_THEME_MAIN_APT_LIST_CHANGED_BROADCAST);
                    receiver.context.sendBroadcast(intent);

                    // Type "1" applies the new theme right after saving; any other value,
                    // including null, only installs it.
                    if ("1".equals(type)) {
                        ThemeUtils.applyThemeWithFlags(receiver.context, entry.getThemeId(), true, false);
                    }

                    Message m = new Message();
                    Bundle b = new Bundle();
                    b.putString("message",
                            receiver.context.getString(R.string.theme_parsed_ok));
                    m.setData(b);
                    receiver.handler.sendMessage(m);
                } catch (Throwable e) {
                    e.printStackTrace();

                    Message m = new Message();
                    Bundle b = new Bundle();
                    b.putString("message",
                            receiver.context.getString(R.string.theme_parsed_fail));
                    m.setData(b);
                    receiver.handler.sendMessage(m);
                }

            } else {
                receiver.context.getString(R.string.themes_install_format_error);
                receiver.showLocalThemeNotification();
            }
        }
    }
}
