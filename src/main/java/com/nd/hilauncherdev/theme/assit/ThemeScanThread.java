/*
 * Finds module and theme folders on storage that are not yet installed, then installs them or asks
 * the user. run records uninstalled module subfolders in the importer's pendingInstalls, then
 * scanThemeDirectories fills pendingFiles with uninstalled theme folders, sending duplicates to
 * themeList. The importer's needsRefresh flag picks the path: when false both lists are installed
 * at once and system themes are scanned; when true a non-empty pendingFiles posts message 0 to the
 * importer's handler.
 */
package com.nd.hilauncherdev.theme.assit;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import android.os.Process;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.module.ModuleManager;
import com.nd.hilauncherdev.theme.module.ModuleTypes;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;
import com.nd.hilauncherdev.theme.settings.ThemeSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class ThemeScanThread extends Thread {
    final ThemeImporter owner;
    /**
     * Checked after each scanned folder; once true, the scans stop and run skips the whole
     * install-or-prompt step.
     */
    private volatile boolean stopped;

    ThemeScanThread(ThemeImporter themeimporter) {
        super();
        stopped = false;
        owner = themeimporter;
    }

    /**
     * Two passes over the theme root, skipping folders that hold scene.xml: the first collects
     * md5Hex values of panda_theme.xml for installed themes and gathers uninstalled folders, the
     * second queues each gathered folder whose value is new. E.g. if uninstalled B and C share a
     * value no installed theme has, B goes to pendingFiles and C to themeList.
     */
    private void scanThemeDirectories() {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        owner.pendingFiles.clear();
        owner.themeList.clear();
        File file = new File(ThemeDirectories.getThemeDir());
        if (file.exists() && file.isDirectory()) {
            File afile[] = file.listFiles();
            int j = afile.length;
            int k = 0;
            while (k < j) {
                File file2 = afile[k];
                if (file2.isDirectory()) {
                    String s1 = (new StringBuilder()).append(ThemeDirectories.getThemeDir()).append("/").append(file2.getName()).append("/scene.xml").toString();
                    if (!(new File(s1)).exists()) {
                        if (ThemeManager.getInstance().isThemeInstalled(owner.activity, file2.getName())) {
                            String s2 = (new StringBuilder()).append(ThemeDirectories.getThemeDir()).append("/").append(file2.getName()).append("/panda_theme.xml").toString();
                            if ((new File(s2)).exists()) {
                                try {
                                    // An installed theme without panda_theme.xml contributes no
                                    // value, so it cannot mark a candidate as a duplicate.
                                    arraylist1.add(Md5Utils.md5Hex(s2));
                                } catch (Exception exception1) {
                                    exception1.printStackTrace();
                                }
                            }
                        } else {
                            arraylist.add(file2);
                        }
                        if (stopped)
                            return;
                    }
                }
                k++;
            }
        }
        Iterator iterator = arraylist.iterator();
        do {
            if (!iterator.hasNext())
                break;
            File file1 = (File) iterator.next();
            String s = (new StringBuilder()).append(ThemeDirectories.getThemeDir()).append("/").append(file1.getName()).append("/panda_theme.xml").toString();
            if ((new File(s)).exists()) {
                try {
                    String s3 = Md5Utils.md5Hex(s);
                    if (!arraylist1.contains(s3)) {
                        owner.pendingFiles.add(file1);
                        arraylist1.add(s3);
                    } else {
                        // A duplicate is not installed; its full folder path is handed to a
                        // ThemeAddThread for themeList.
                        String s4 = (new StringBuilder()).append(ThemeDirectories.getThemeDir()).append("/").append(file1.getName()).toString();
                        (new ThemeAddThread(this, s4)).start();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (stopped)
                    break;
            }
        } while (true);
    }

    @Override
    public final void run() {
        // The background priority keeps the scan off the UI's priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        (new ThemeParseThread()).start();
        // The parse thread above starts before this check, so it runs even when the reminder is
        // off and nothing is scanned; pendingInstalls then keeps whatever it held.
        if (!ThemeSettings.getInstance(owner.activity).shouldRemindExistLocalTheme())
            return;
        owner.pendingInstalls.clear();
        ThemeDatabase a2 = null;
        try {
            // One database handle serves every isModuleInstalled check and is closed in finally,
            // even after an exception.
            a2 = new ThemeDatabase(LauncherContextHolder.getContext());
            // a stop request ends the scan of all module types
            scan:
            for (int i = 0; i < ModuleTypes.TYPES.length; i++) {
                // Path is BASE_DIR plus the type key with each @ turned into a slash, then a
                // trailing slash: key x@y gives BASE_DIR followed by x/y/.
                File dir = new File((new StringBuilder()).append(LauncherContextHolder.BASE_DIR).append(ModuleTypes.TYPES[i][0].replace("@", "/")).append("/").toString());
                if (dir.exists() && dir.isDirectory()) {
                    File afile[] = dir.listFiles();
                    for (int k = 0; k < afile.length; k++) {
                        File file = afile[k];
                        if (file.isDirectory()) {
                            if (!ModuleManager.getInstance().isModuleInstalled(a2, ModuleTypes.TYPES[i][0], file.getName())) {
                                PendingThemeFile pendingthemefile = new PendingThemeFile();
                                // name stores the module type key rather than the folder name; the
                                // folder itself is kept in file.
                                pendingthemefile.name = ModuleTypes.TYPES[i][0];
                                pendingthemefile.file = file;
                                owner.pendingInstalls.add(pendingthemefile);
                            }
                            if (stopped)
                                break scan;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // An exception ends the module scan early, keeping what was added; the theme scan
            // below still runs.
            exception.printStackTrace();
        } finally {
            if (a2 != null)
                a2.close();
        }

        scanThemeDirectories();
        if (!stopped) {
            // Without needsRefresh both lists are installed with no prompt, a null or empty list
            // counting as success and the reminder turned off only if both succeed; with it set,
            // only a non-empty pendingFiles posts the prompt message, so pending modules alone
            // raise nothing.
            if (!owner.needsRefresh) {
                boolean flag;
                boolean flag1;
                try {
                    if (owner.pendingInstalls != null && owner.pendingInstalls.size() != 0) {
                        flag = owner.installPendingThemes();
                        Log.d("ThemeImportAssit", (new StringBuilder()).append("installModuleResult=").append(flag).toString());
                    } else {
                        Log.d("ThemeImportAssit", "module is empty...");
                        flag = true;
                    }
                    if (owner.pendingFiles != null && owner.pendingFiles.size() != 0) {
                        flag1 = owner.installPendingFiles();
                        Log.d("ThemeImportAssit", (new StringBuilder()).append("installThemeResult=").append(flag1).toString());
                    } else {
                        Log.d("ThemeImportAssit", "theme is empty...");
                        flag1 = true;
                    }
                    if (flag && flag1) {
                        Log.d("ThemeImportAssit", "setShouldRemindExistLocalTheme=false...");
                        ThemeSettings.getInstance(owner.activity).disableRemindExistLocalTheme();
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                // Runs after the install attempt whatever its result, since install exceptions are
                // caught above.
                owner.scanSystemTheme();
            } else if (owner.pendingFiles != null && owner.pendingFiles.size() != 0)
                owner.handler.sendEmptyMessage(0);
            else if (owner.pendingFiles != null)
                owner.pendingFiles.size();
        }
    }

}
