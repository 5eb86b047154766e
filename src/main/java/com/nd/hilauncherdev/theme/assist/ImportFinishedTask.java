/*
 * Runnable that shows a long toast saying the theme import has finished, using the import
 * manager's activity as context.
 */
package com.nd.hilauncherdev.theme.assist;

import android.widget.Toast;

/**
 * 提示安装完成.
 */
final class ImportFinishedTask implements Runnable {
    final ThemeImportManager owner;

    ImportFinishedTask(ThemeImportManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.activity, R.string.theme_imoprt_finish, Toast.LENGTH_LONG).show();
    }
}
