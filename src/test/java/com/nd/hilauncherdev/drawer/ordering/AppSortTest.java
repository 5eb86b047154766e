/*
 * Checks the drawer's app orders three ways: the four AppSortComparator orders applied to
 * hand-built items that include a folder, a by-name order saved with AppHideHelper and read back
 * through AppDataFactory, and a version 2 data_center.db written before the launcher starts, whose
 * system-app flags must appear in the drawer's stored list. The last two tests use the app's real
 * stores under Robolectric, and the third polls while the launcher's loader thread fills the list.
 */
package com.nd.hilauncherdev.drawer.ordering;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** Sorting the drawer's apps, and keeping the order. */
@RunWith(RobolectricTestRunner.class)
public class AppSortTest {
    /**
     * Builds a bare app item; the install time given is stored in updateTime, the only time field
     * set here.
     */
    private static ShortcutInfo app(String title, int useCount, long installed) {
        ShortcutInfo app = new ShortcutInfo();
        app.title = title;
        app.useCount = useCount;
        app.updateTime = installed;
        return app;
    }

    @Test
    public void foldersComeFirstThenAppsByNameInstallTimeOrUse() {
        // Alpha is used once at time 30 and Beta five times at time 10; the folder's title Zeta
        // would sort last by name, so its first place in every order shows folders go ahead of
        // apps.
        ShortcutInfo alpha = app("Alpha", 1, 30), beta = app("Beta", 5, 10);
        FolderInfo folder = new FolderInfo();
        folder.title = "Zeta";
        List items = new ArrayList(Arrays.asList(beta, folder, alpha));
        Collections.sort(items, AppSortComparator.BY_NAME);
        assertEquals(Arrays.asList(folder, alpha, beta), items);
        // Starting from folder, Alpha, Beta, the install-time order expects Beta (10) before Alpha
        // (30), and the update-time order below expects the reverse; by use count, Beta's 5 leads
        // Alpha's 1.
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
        // The apps are registered out of name order, so the order checked at the end differs from
        // the registration order.
        for (String name : new String[] {"Cherry", "Alpha", "Beta"}) {
            ComponentName component = new ComponentName("com.example." + name, "com.example.Main");
            ActivityInfo info = packages.addActivityIfNotPresent(component);
            info.nonLocalizedLabel = name;
            packages.addIntentFilterForActivity(component, filter);
        }
        // The queried list is sorted in place and then saved as the drawer's order.
        AppDataFactory.getInstance().loadAppList(context);
        List stored = AppDataFactory.queryAppItems(context, true);
        Collections.sort(stored, AppSortComparator.BY_NAME);
        AppHideHelper.saveItemOrder(context, stored);

        List<String> titles = new ArrayList<>();
        for (Object item : AppDataFactory.queryAppItems(context, true)) {
            // Only the three test packages are kept, so other stored items do not affect the order
            // checked.
            if (item instanceof ShortcutInfo && ((ShortcutInfo) item).componentName.getPackageName().startsWith("com.example.")) {
                titles.add(String.valueOf(((ShortcutInfo) item).title));
            }
        }
        assertEquals(Arrays.asList("Alpha", "Beta", "Cherry"), titles);
    }

    /** The first start after an upgrade from the version that kept the drawer's list in data_center.db (version 2) takes that list over, with which apps came with the phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anOlderVersionsListIsTakenOverWithWhichAppsCameWithThePhone() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ComponentName atlas = new ComponentName("com.example.atlas", "com.example.atlas.Main");
        HomeScreenHand.installApp(notes, "Notepad");
        HomeScreenHand.installApp(atlas, "Atlas");
        // Writes the older store directly, with the test's own application table, before any
        // launcher has started.
        SQLiteDatabase old = context.openOrCreateDatabase("data_center.db", Context.MODE_PRIVATE, null);
        old.execSQL("create table application (_id integer primary key, app_package text, app_class text, label text, position integer,"
                + " parent_folder integer, update_time integer, use_count integer, is_system_app integer, is_folder integer)");
        ComponentName[] apps = { notes, atlas };
        // The index serves as both position and system flag: Notepad is row 0 with flag 0, and
        // Atlas is row 1 with flag 1; update_time and use_count stay null.
        for (int i = 0; i < apps.length; i++) {
            ContentValues row = new ContentValues();
            row.put("app_package", apps[i].getPackageName());
            row.put("app_class", apps[i].getClassName());
            row.put("label", i == 0 ? "Notepad" : "Atlas");
            row.put("position", i);
            row.put("parent_folder", -1);
            row.put("is_system_app", i); // Atlas came with the phone
            row.put("is_folder", 0);
            old.insert("application", null, row);
        }
        // Closing the file after stamping version 2 releases it before the launcher opens it.
        old.setVersion(2);
        old.close();

        DownloadServiceBinding.handOut();
        Robolectric.buildActivity(Launcher.class).setup().get().showDrawer(false);
        // -1 means the app is not yet in the stored list.
        int notesSystem = -1, atlasSystem = -1;
        // Polls up to 400 times, with a 50 ms sleep and a main-looper idle each time (about 20 s),
        // and stops once Atlas has been read.
        for (int i = 0; i < 400 && atlasSystem == -1; i++) { // the drawer's list is read on the loader thread
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            List stored = AppDataFactory.queryAppItems(context, true);
            // A null result before the list exists is treated as empty, so the loop simply tries
            // again.
            for (Object row : stored == null ? Collections.emptyList() : stored) {
                ShortcutInfo item = (ShortcutInfo) row;
                if (notes.equals(item.componentName)) {
                    notesSystem = item.isSystem;
                } else if (atlas.equals(item.componentName)) {
                    atlasSystem = item.isSystem;
                }
            }
        }
        // An app never found keeps -1, so the assertion fails and shows that value.
        assertEquals("Notepad was installed by the user", 0, notesSystem);
        assertEquals("Atlas came with the phone", 1, atlasSystem);
    }
}
