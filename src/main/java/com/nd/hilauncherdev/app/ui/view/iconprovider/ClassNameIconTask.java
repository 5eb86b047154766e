/*
 * Runs on the serial background executor: builds a theme key from the component class name, stores
 * the themed icon on the item and posts a callback so the handler is signalled.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import java.util.Locale;

final class ClassNameIconTask implements Runnable {
    private final Handler handler;
    private final ShortcutInfo item;
    final ClassNameIconProvider provider;

    ClassNameIconTask(ClassNameIconProvider provider, ShortcutInfo item, Handler handler) {
        this.provider = provider;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Lowercases with the English locale and turns dots into underscores, e.g. com.Foo.Main
        // becomes com_foo_main.
        String key = item.componentName.getClassName().toLowerCase(Locale.ENGLISH)
                .replaceAll("\\.", "_");
        Bitmap bit = FolderItemChecker.getThemeIcon(item, key);
        item.icon = bit;
        handler.post(new ClassNameIconCallback(this, handler));
    }
}
