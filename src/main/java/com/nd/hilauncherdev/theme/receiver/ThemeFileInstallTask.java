/*
 * Runnable that installs a theme file from a path. It checks that the path names an existing
 * ".apt" file, parses it into a ThemeRecord and saves it, broadcasts ACTION_THEME_CHANGED, and
 * applies the theme when type is "1". The outcome goes to the receiver's handler as a Message with
 * a "message" string in its data bundle. A path that fails the checks raises the receiver's
 * notification instead, and a null path does nothing.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;

import java.io.File;

final class ThemeFileInstallTask implements Runnable {

    String path, type;
    final PandaSpaceThemeReceiver receiver;

    public ThemeFileInstallTask(PandaSpaceThemeReceiver receiver, String path, String type) {
        this.receiver = receiver;
        this.path = path;
        this.type = type;
    }

    @Override
    public final void run() {

        if (path != null) {
            File apt = new File(path);
            // The extension check is case-sensitive, so "x.APT" fails and leads to the
            // notification branch.
            if (path.endsWith(".apt") && apt.exists() && !apt.isDirectory()) {

                try {
                    // Throwable is caught, so a parse error, a failed cast or a failed save all
                    // end with the failure message instead of ending the worker thread.
                    ThemeRecord themeRecord = (ThemeRecord) ThemeParser.getInstance().parse(path);
                    themeRecord.save();

                    Intent themeChangeIntent = new Intent(ThemeUtils.ACTION_THEME_CHANGED);
                    receiver.context.sendBroadcast(themeChangeIntent);

                    // Only the exact string "1" applies the new theme; null or any other value
                    // just installs it.
                    if ("1".equals(type)) {
                        ThemeHelper.applyThemeSimple(receiver.context, themeRecord.getThemeId(), true, false);
                    }

                    // Success and failure send the same message shape and differ only in the text.
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString("message", receiver.context.getString(R.string.theme_install_finish));
                    msg.setData(b);
                    receiver.handler.sendMessage(msg);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString("message", receiver.context.getString(R.string.theme_install_failed));
                    msg.setData(b);
                    receiver.handler.sendMessage(msg);
                }
            } else {
                receiver.context.getString(R.string.theme_file_not_exist);

                receiver.showLocalThemeNotification();
            }
        }
    }
}
