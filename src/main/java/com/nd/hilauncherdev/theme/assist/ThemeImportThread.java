/*
 * Background scan that finds uninstalled theme modules, theme packages and series packages, then
 * either installs them at once or asks the import manager's handler to show a dialog. It first
 * collects, per category, module subfolders not recorded in the theme database into the manager's
 * themePairs. scanThemeDirs then fills themeFiles, pendingFiles and seriesDirs. These lists live
 * on the shared manager and are cleared and refilled on each run, so the listeners that install
 * later read what the latest scan left. Nothing is scanned unless the theme manager reports ready,
 * and a stop flag checked between folders ends the scan early.
 */
package com.nd.hilauncherdev.theme.assist;

import android.os.Process;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.Md5Hasher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.module.ModuleManager;
import com.nd.hilauncherdev.theme.module.ThemeCategories;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描主题线程
 */
final class ThemeImportThread extends Thread {

    /**
     * Shared import manager: the scan writes its result lists here and reads its activity, handler
     * and needsRefresh flag from it.
     */
    final ThemeImportManager owner;

    /**
     * Volatile, so a write from another thread is seen by the scan loops without locking.
     */
    private volatile boolean stopRequested;

    ThemeImportThread(ThemeImportManager owner) {
        super();
        this.owner = owner;
        this.stopRequested = false;
    }

    @Override
    public final void run() {
        boolean hasTheme = owner.needsRefresh;
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // A separate theme parse thread starts at once and runs alongside this scan; it is not
        // waited for.
        new ThemeParseThread().start();
        // When the theme manager is not ready, no list is touched and nothing is installed.
        if (ThemeManager2.getInstance(owner.activity).isReady()) {
            if (owner.themePairs == null)
                owner.themePairs = new ArrayList<ThemePair>();
            // Cleared on each run so pairs from an earlier scan are not installed twice.
            owner.themePairs.clear();
            ThemeDatabase database = null;
            try {
                database = new ThemeDatabase(AppContextHolder.getContext());
                // Labelled so the stop check inside the inner loop can leave both loops at once.
                // Each category's first entry names its folder with "@" turned into a path
                // separator, e.g. "a@b" maps to the module dir plus "a/b/".
                scan:
                for (int i = 0; i < ThemeCategories.categories.length; ++i) {
                    // 判断该分类中是否有安装了的主题
                    File file = new File(
                            ThemeDirectories.getModuleDir()
                                    + ThemeCategories.categories[i][0].replace("@",
                                            "/") + "/");
                    if (file.exists() && file.isDirectory()) {
                        File subFiles[] = file.listFiles();
                        for (File dirFile : subFiles) {
                            // Only subfolders count as modules; plain files in a category folder
                            // are ignored.
                            if (dirFile.isDirectory()) {
                                ThemePair themePairTemp = null;
                                // 判断不重复才加入列表
                                // Only module folders not yet recorded in the database become
                                // pairs, so rescans do not add duplicates.
                                if (!ModuleManager.getInstance()
                                        .isModuleInstalled(database,
                                                ThemeCategories.categories[i][0],
                                                (dirFile.getName()))) {
                                    // The pair keeps the raw category key and the module folder
                                    // for applyThemePairs.
                                    themePairTemp = new ThemePair(this.owner);
                                    themePairTemp.category = ThemeCategories.categories[i][0];
                                    themePairTemp.themeDir = dirFile;
                                    owner.themePairs.add(themePairTemp);
                                }
                                if (stopRequested)
                                    break scan;
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // A failure during the module scan is logged, and the theme scan and install still
                // run with whatever pairs were collected.
                e.printStackTrace();
            } finally {
                // Closed in finally so the database is released on an exception or an early break.
                if (database != null)
                    database.close();
            }
            // 扫描主题目录
            scanThemeDirs();
            // A stop during either scan skips all installs and the completion call.
            if (stopRequested)
                return;
            // 目录扫描完毕检测结果
            if (!owner.needsRefresh) {
                // With no refresh requested, everything found is installed without asking. Each
                // result starts true, so an empty or null list counts as success.
                try {
                    boolean installModuleResult = true;
                    boolean installThemeResult = true;
                    boolean installThemeSeriesResult = true;
                    if (owner.themePairs == null
                            || owner.themePairs.size() == 0) {
                        Log.d("ThemeImportAssit", "module is empty...");
                    } else {
                        // 导入模块
                        installModuleResult = owner.applyThemePairs();
                        Log.d("ThemeImportAssit", "installModuleResult="
                                + installModuleResult);
                    }
                    if (owner.themeFiles == null
                            || owner.themeFiles.size() == 0) {
                        Log.d("ThemeImportAssit", "theme is empty...");
                    } else {
                        installThemeResult = owner.installThemeFiles();
                        Log.d("ThemeImportAssit", "installThemeResult="
                                + installThemeResult);                        
                    }
                    if (owner.seriesDirs == null  || owner.seriesDirs.size() == 0) {
                        Log.d("ThemeImportAssit", "theme series is empty...");
                    } else {
                        installThemeSeriesResult = owner.importSeries();
                        Log.d("ThemeImportAssit", "installThemeSeriesResult="
                                + installThemeSeriesResult);
                    }
                    // The theme manager reloads only if every install that ran succeeded. A false
                    // result skips the reload but still reaches the completion call.
                    if (installModuleResult && installThemeResult && installThemeSeriesResult) {
                        Log.d("ThemeImportAssit",
                                "setShouldRemindExistLocalTheme=false...");
                        ThemeManager2.getInstance(owner.activity).reload();
                    }
                } catch (Exception e) {
                    // An exception from any install is logged, and the completion call below still
                    // runs.
                    e.printStackTrace();
                }
                // 导入完毕并完成
                ThemeImportManager.onImportComplete(owner);
            } else {
                // 需要弹出对话框
                if (owner.themeFiles != null && owner.themeFiles.size() != 0) {
                    // With needsRefresh set, message 0 asks the handler to show the install
                    // dialog, but only when theme files were found. Module pairs or series found
                    // on their own send nothing.
                    owner.handler.sendEmptyMessage(0);
                } else {
                    if (owner.themeFiles != null) {
                        owner.themeFiles.size();
                    }
                }
            }
        }
    }

    /**
     * 扫描主题目录.
     */
    private void scanThemeDirs() {

        // Folders not registered with the theme manager; these are the import candidates.
        List<File> tmpDirs = new ArrayList<File>();
        // Md5Hasher digests of each panda_theme.xml, first for registered themes and then for each
        // accepted candidate. A candidate whose digest is already present is treated as a
        // duplicate.
        List<String> hashList = new ArrayList<String>();

        if (owner.themeFiles == null)
            owner.themeFiles = new ArrayList<File>();
        if (owner.seriesDirs == null)
            owner.seriesDirs = new ArrayList<File>();
        owner.themeFiles.clear();
        // Reset with the other lists; only duplicate candidates found below refill it, and they do
        // so through separate threads.
        owner.pendingFiles.clear();
        owner.seriesDirs.clear();

        File file = new File(AppContextHolder.themeDir);
        if (file.exists() && file.isDirectory()) {
            for (File subFile : file.listFiles()) {
                if (subFile.isDirectory()) {
                    File tmpFile = new File(AppContextHolder.themeDir + "/"
                            + subFile.getName() + "/scene.xml");
                    // Folders holding scene.xml are skipped entirely: they are neither candidates
                    // nor hashed.
                    if (!tmpFile.exists()) {
                        ThemeManager.init();
                        if (!ThemeManager
                                .isRegistered(owner.activity, subFile.getName())) {
                            tmpDirs.add(subFile);
                        } else {
                            // A registered theme adds only its digest, so an unregistered folder
                            // with the same digest is not imported again.
                            String _filePath = AppContextHolder.themeDir + "/"
                                    + subFile.getName() + "/panda_theme.xml";
                            File _file = new File(_filePath);
                            if (_file.exists()) {
                                try {
                                    String message_digest = Md5Hasher.md5(_filePath);
                                    
                                    hashList.add(message_digest);
                                    
                                } catch (Exception e) {
                                    // If hashing fails, the digest is not recorded, so a later
                                    // duplicate of this theme is not detected.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The stop check runs only for folders without scene.xml.
                        if (stopRequested)
                            return;
                    }
                }
            }
        }
        
        // In the second pass, a candidate becomes a theme file only if it has panda_theme.xml and
        // a new digest. E.g. for two unregistered folders with equal digests, the first joins
        // themeFiles and the second goes to pendingFiles.
        for (File subFile : tmpDirs) {
            //判断是否是主题包
            String _filePath = AppContextHolder.themeDir + "/"
                    + subFile.getName() + "/panda_theme.xml";
            File _file = new File(_filePath);
            if (_file.exists()) {
                try {
                    String message_digest = Md5Hasher.md5(_filePath);
                    if (!hashList.contains(message_digest)) {
                        owner.themeFiles.add(subFile);
                        hashList.add(message_digest);
                    } else {
                        // The duplicate's path is added on a new thread, so it may land in
                        // pendingFiles after this method has returned.
                        PendingThemeAdder adder = new PendingThemeAdder(this,
                                AppContextHolder.themeDir + "/"
                                        + subFile.getName());
                        adder.start();
                       
                    }
                    
                } catch (Exception e) {
                    // If hashing fails, the folder is neither imported nor marked pending.
                    e.printStackTrace();
                }   
                
                // The stop check runs only for candidates that have panda_theme.xml.
                if (stopRequested)
                    return;
            }
        }
        
        //scan series dir
        File seriesDir = new File(AppContextHolder.seriesRootDir);
        // Series packages are subfolders of the series root that contain info.dat. They are
        // collected for importSeries with no duplicate check.
        if (seriesDir.exists() && seriesDir.isDirectory()) {
            for (File subFile : seriesDir.listFiles()) {
                if (subFile.isDirectory()) {
                    String _filePath = AppContextHolder.seriesRootDir + "/" + subFile.getName() + "/info.dat";
                    File _file = new File(_filePath);
                    if(_file.exists()){
                        // 有序列包
                        try {
                            owner.seriesDirs.add(subFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (stopRequested)
                        return;
                }
            }
        }
    }
}
