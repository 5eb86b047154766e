package com.nd.hilauncherdev.launcher.model;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the model's worker: removes the stored items of a package that was removed (the home
 * screen's and the drawer's), then tells the home screen on the UI thread.
 */
final class RemoveAppTask implements Runnable {

    private final BaseLauncherModel model;
    private final ModelCallbacks callbacks;
    private final String packageName;

    RemoveAppTask(BaseLauncherModel model, ModelCallbacks callbacks, String packageName) {
        this.model = model;
        this.callbacks = callbacks;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Rows whose intent starts an activity of the package.
        model.application.getContentResolver().delete(ItemUris.getNotifyUri(), "intent like ?",
                new String[] { "%component=" + packageName + "/%" });
        // The drawer's rows of the package, as the drawer's own uninstall deletes them.
        List stored = AppDataFactory.queryAppComponents(model.application);
        List drawerItems = new ArrayList();
        for (int i = 0; stored != null && i < stored.size(); i++) {
            if (packageName.equals(((ShortcutInfo) stored.get(i)).componentName.getPackageName())) {
                drawerItems.add(stored.get(i));
            }
        }
        AppHideHelper.removeItems(model.application, drawerItems);
        model.taskQueue.post(new Runnable() {
            public void run() {
                if (callbacks == model.callbacks) {
                    callbacks.bindAppsRemoved(packageName);
                }
            }
        });
    }
}
