/*
 * Shows a long toast reporting a failed theme import, with the owning importer's activity as its
 * context.
 */
package com.nd.hilauncherdev.theme.assit;

import android.widget.Toast;

final class ImportFailedToastRunnable implements Runnable {
    final ThemeImporter owner;

    ImportFailedToastRunnable(ThemeImporter themeimporter) {
        owner = themeimporter;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.activity, R.string.theme_import_failed, Toast.LENGTH_LONG).show();
    }
}
