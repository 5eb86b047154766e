package com.nd.hilauncherdev.drawer.ordering;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** Sorting the drawer's apps, and keeping the order. */
@RunWith(RobolectricTestRunner.class)
public class AppSortTest {
    private static ShortcutInfo app(String title, int useCount, long installed) {
        ShortcutInfo app = new ShortcutInfo();
        app.title = title;
        app.useCount = useCount;
        app.updateTime = installed;
        return app;
    }

    @Test
    public void foldersComeFirstThenAppsByNameInstallTimeOrUse() {
        ShortcutInfo alpha = app("Alpha", 1, 30), beta = app("Beta", 5, 10);
        FolderInfo folder = new FolderInfo();
        folder.title = "Zeta";
        List items = new ArrayList(Arrays.asList(beta, folder, alpha));
        Collections.sort(items, AppSortComparator.BY_NAME);
        assertEquals(Arrays.asList(folder, alpha, beta), items);
        Collections.sort(items, AppSortComparator.BY_INSTALL_TIME);
        assertEquals(Arrays.asList(folder, beta, alpha), items);
        Collections.sort(items, AppSortComparator.BY_UPDATE_TIME);
        assertEquals(Arrays.asList(folder, alpha, beta), items);
        Collections.sort(items, AppSortComparator.BY_USE_COUNT);
        assertEquals(Arrays.asList(folder, beta, alpha), items);
    }

    @Test
    public void theChosenOrderIsKeptInTheDrawersStore() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String name : new String[] {"Cherry", "Alpha", "Beta"}) {
            ComponentName component = new ComponentName("com.example." + name, "com.example.Main");
            ActivityInfo info = packages.addActivityIfNotPresent(component);
            info.nonLocalizedLabel = name;
            packages.addIntentFilterForActivity(component, filter);
        }
        AppDataFactory.getInstance().loadAppList(context);
        List stored = AppDataFactory.queryAppItems(context, true);
        Collections.sort(stored, AppSortComparator.BY_NAME);
        AppHideHelper.saveItemOrder(context, stored);

        List<String> titles = new ArrayList<>();
        for (Object item : AppDataFactory.queryAppItems(context, true)) {
            if (item instanceof ShortcutInfo && ((ShortcutInfo) item).componentName.getPackageName().startsWith("com.example.")) {
                titles.add(String.valueOf(((ShortcutInfo) item).title));
            }
        }
        assertEquals(Arrays.asList("Alpha", "Beta", "Cherry"), titles);
    }
}
