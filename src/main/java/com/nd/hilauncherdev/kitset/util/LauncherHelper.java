/*
 * A static toolbox for launcher chores. It loads the readme asset that matches the locale and
 * sends feedback, either through the in-app activity or by mail with a device report. That report
 * is built by chaining several size and database helpers. It restarts or kills the launcher
 * process and parses root dumpsys notification output into PackageItem records. It can also show
 * an overlay asking the user to make this app the default home, and save a picture of the current
 * workspace. The two launcher package sets are filled once in the static initializer;
 * showDefaultLauncherDialog falls back to allLauncherPackages when the system lists no home
 * activities.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.ProviderModel;
import com.nd.hilauncherdev.launcher.LauncherProviderHelper;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.MagicDockbarRelativeLayout;
import com.nd.hilauncherdev.myphone.battery.mybattery.model.PackageItem;
import com.nd.hilauncherdev.settings.DefaultActivity;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LauncherHelper {

    public static final String TAG = LauncherHelper.class.getSimpleName();


    // 缩减过的启动器
    public static final HashSet<String> shortLauncherPackages;

    // 所有启动器
    public static final HashSet<String> allLauncherPackages;

    static {
        // 缩减过的启动器
        shortLauncherPackages = new HashSet<String>();
        // The short set holds eight packages, and each of them is also in allLauncherPackages
        // below.
        shortLauncherPackages.add("com.gau.go.launcherex");// go桌面
        shortLauncherPackages.add("com.lenovo.launcher");// 联想桌面
        shortLauncherPackages.add("com.tencent.launcher");
        shortLauncherPackages.add("com.tencent.qqlauncher");
        shortLauncherPackages.add("com.qihoo360.launcher");
        shortLauncherPackages.add("com.tencent.qlauncher");
        shortLauncherPackages.add("com.android.launcher");// 原生桌面
        shortLauncherPackages.add("com.miui.mihome2");// miui
        // 所有启动器
        allLauncherPackages = new HashSet<String>();
        // The full set repeats the short list and adds more launchers, sixteen in all.
        allLauncherPackages.add("com.gau.go.launcherex");// go桌面
        allLauncherPackages.add("com.lenovo.launcher");// 联想桌面
        allLauncherPackages.add("com.tencent.launcher");
        allLauncherPackages.add("com.tencent.qqlauncher");
        allLauncherPackages.add("com.qihoo360.launcher");
        allLauncherPackages.add("com.tencent.qlauncher");
        allLauncherPackages.add("com.android.launcher");// 原生桌面
        allLauncherPackages.add("com.miui.mihome2");// miui
        allLauncherPackages.add("com.miui.home");// miui
        allLauncherPackages.add("com.moxiu.launcher");// 魔秀桌面
        allLauncherPackages.add("com.qihoo360.ilauncher");// 360桌面
        allLauncherPackages.add("com.apusapps.launcher");// apus桌面
        allLauncherPackages.add("com.htc.launcher");// htc
        allLauncherPackages.add("com.bbk.launcher2");
        allLauncherPackages.add("com.oppo.launcher");// oppo
        //华为
        allLauncherPackages.add("com.huawei.android.launcher");
    }

    /**
     * The path is only built here; nothing checks that the file exists.
     */
    public static String getDefaultWallpaperPath() {
        return DownloadUtil.getBaseDir() + "/default_wallpaper.jpg";
    }

    /**
     * Returns false on every call.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    /**
     * Picks readme.txt for a Chinese locale and readme_en.txt otherwise, reads the whole asset,
     * and parses it as HTML. If the asset cannot be opened or read, the caller gets an empty
     * Spanned instead of null.
     */
    public static Spanned loadReadme(Context context) {
        Spanned result = null;
        InputStream in = null;
        try {
            if (AppContextHolder.isChinese()) {
                in = context.getAssets().open("readme.txt");
            } else {
                in = context.getAssets().open("readme_en.txt");
            }
            // The buffer is sized by available() and filled by a single read() call. The bytes are
            // decoded with the platform default charset.
            byte[] buf = new byte[in.available()];
            in.read(buf);
            in.close();
            result = Html.fromHtml(new String(buf));
        } catch (IOException e) {
            e.printStackTrace();
            result = Html.fromHtml("");
        }
        return result;
    }

    /**
     * Reads the same asset as loadReadme but returns plain text lines. Unlike loadReadme, an
     * IOException leaves the result null.
     */
    public static String[] loadReadmeLines(Context context) {
        String[] result = null;
        InputStream in = null;
        try {
            if (AppContextHolder.isChinese()) {
                in = context.getAssets().open("readme.txt");
            } else {
                in = context.getAssets().open("readme_en.txt");
            }
            byte[] buf = new byte[in.available()];
            in.read(buf);
            in.close();
            // The separator must be exactly "<br/>\r\n". For example, "a<br/>\r\nb" gives {"a",
            // "b"}, while a break followed only by "\n" keeps both parts in one element.
            result = new String(buf).split("<br/>\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Chinese users get the built-in feedback screen. Others get a mail draft whose subject is a
     * string resource formatted with the app name and whose body carries the device report. If
     * starting the mail activity throws, for instance because no app handles the mailto URI, a
     * toast is shown instead.
     */
    public static void sendFeedback(Context context) {
        if (AppContextHolder.isChinese()) {
            Intent t = new Intent(context, FeedbackActivity.class);
            // NEW_TASK is needed because the context passed in need not be an Activity.
            t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(t);
        } else {
            try {
                String appName = DeviceUtils.getAppName(context, context.getPackageName());
                Uri uri = Uri.parse("mailto:support@mail.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.setting_advice_title, appName));
                // The report follows three line breaks, so the body opens with empty space before
                // the device details.
                it.putExtra(Intent.EXTRA_TEXT, "\n\n\n" +
                        buildDeviceInfo(context));
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.setting_advice_mail_clint_not_install_toast, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Builds one "Key=value\n" line per item in a fixed order, then appends the database sizes and
     * the launcher database summary. Any exception in this method throws away everything gathered
     * so far and returns "", so a partial report is never returned from here.
     */
    public static String buildDeviceInfo(Context context) {
        String sendInfo = "";
        try {
            String rootState = "not root";
            if (DeviceUtils.isRooted()) {
                rootState = "root";
            }
            MemoryCleaner memoryCleaner = MemoryCleaner.getInstance(context);
            // 使用时间
            long userTime = System.currentTimeMillis() - LauncherSettings.getInstance().getFirstUseTime();
            sendInfo = sendInfo + "Phone=" + DeviceUtils.getPhoneModel() + "\n";
            sendInfo = sendInfo + "CPU=" + DeviceUtils.getCpuName() + "\n";
            sendInfo = sendInfo + "RootInfo=" + rootState + "\n";
            sendInfo = sendInfo + "Resolution="
                    + DeviceUtils.getResolution(context) + "\n";
            sendInfo = sendInfo + "Density="
                    + ScreenUtil.getDensity() + "\n";
            sendInfo = sendInfo + "FirmwareVersion="
                    + DeviceUtils.getFirmwareVersion() + "\n";
            sendInfo = sendInfo + "TotalMemorySize="
                    + memoryCleaner.getTotalMemory() + "MB\n";
            sendInfo = sendInfo + "AvailMemorySize="
                    + memoryCleaner.getAvailableMemory() + "MB\n";
            sendInfo = sendInfo + "Channel=" + ChannelUtil.getChannel(context) + "\n";
            sendInfo = sendInfo + "Theme="
                    + (ThemeManager2.getInstance(context).isDefaultTheme() ? "default" : "not default") + "\n";
            sendInfo = sendInfo + "Scene="
                    + (AppContextHolder.isSceneMode() ? "yes" : "no") + "\n";
            sendInfo = sendInfo
                    + "AvailableExternalMemorySize="
                    + StringUtils.formatSize(DeviceUtils.getAvailableSdCardSize(), 3)
                    + "\n";
            sendInfo = sendInfo + "Use of time="
                    + StringUtils.formatDuration(userTime) + "\n";
            sendInfo = sendInfo
                    + "All Installed Version="
                    + LauncherSettings.getInstance().getInstalledVersions()
                    + "\n";
            sendInfo = sendInfo
                    + "SharedPreference Size="
                    + getSharedPrefsSize(context)
                    + "\n";

            // getDatabaseSizes and getLauncherDbInfo catch their own exceptions and return text. A
            // failure inside them therefore does not reach the catch below and does not empty the
            // report.
            sendInfo = sendInfo + getDatabaseSizes(context);

            sendInfo = sendInfo + getLauncherDbInfo(context);
        } catch (Exception e) {
            // Discards any lines already built.
            sendInfo = "";
        }
        return sendInfo;
    }

    /**
     * Exits with all of this app's notifications cancelled.
     */
    public static void exitLauncherQuietly(Context context) {
        exitLauncher(context, true);
    }

    /**
     * 退出Launcher
     *
     * @param clearNotification 强制删除所有通知
     */
    public static void exitLauncher(Context context, boolean clearNotification) {
        // The Launcher start request is made before the process is killed, so the restart is
        // already pending when this process ends.
        restartLauncher(context, clearNotification);

        // Killing our own pid ends the process at once; code after this call in any caller does
        // not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 重新进入Launcher
     *
     * @param clearNotification 强制删除所有通知
     */
    public static void restartLauncher(Context context, boolean clearNotification) {
        // cancelAll removes only the notifications this app has posted.
        if (clearNotification) {
            NotificationManager m_notification = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            m_notification.cancelAll();
        }


        Intent intent = new Intent();
        intent.setClass(context, Launcher.class);
        // NEW_TASK allows a non-Activity context; CLEAR_TOP brings an existing Launcher instance
        // forward and removes activities above it. The "restart" extra is passed for the Launcher
        // to read.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("restart", true);
        context.startActivity(intent);

    }

    /**
     * Sums the size of the app's shared_prefs directory under the data directory. If that
     * directory is missing, it switches to the /dbdata/databases path without checking that one
     * either. An exception leaves the size at 0, which is still formatted and returned.
     */
    private static String getSharedPrefsSize(Context context) {
        String packageName = context.getPackageName();
        String path = Environment.getDataDirectory() + "/data/" + packageName;
        long res = 0;
        try {
            String spPath = path + "/shared_prefs/";
            File spF = new File(spPath);
            if (!spF.exists()) {
                spPath = "/dbdata/databases/"
                        + packageName + "/shared_prefs/";

            }

            res = FileUtil.getDirectorySize(spPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringUtils.formatSize(res, 3);
    }

    /**
     * dbName must begin with "/" because it is appended straight after the package name.
     * File.length() gives 0 for a missing file, so an absent database reports a size of zero.
     */
    private static long getDbFileSize(Context context, String dbName) {
        long result = 0;
        String packageName = context.getPackageName();
        try {
            File file = new File(Environment.getDataDirectory()
                    + "/data/" + packageName + dbName);
            result = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces eight lines, db1 to db8, one per fixed database file in this order, such as "db1
     * size=<formatted size>\n". The file names themselves are not included in the report.
     */
    private static String getDatabaseSizes(Context context) {
        String dbSizes = "";
        try {
            StringBuffer sb = new StringBuffer();

            sb.append("db1 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/launcher.db"), 3) + "\n");
            sb.append("db2 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/themes.db"), 3) + "\n");
            sb.append("db3 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/app.db"), 3) + "\n");
            sb.append("db4 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/config.db"), 3) + "\n");
            sb.append("db5 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/shopdata.db"), 3) + "\n");
            sb.append("db6 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/shopV2data.db"), 3) + "\n");
            sb.append("db7 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/battery_use"), 3) + "\n");
            sb.append("db8 size=" + StringUtils.formatSize(getDbFileSize(context, "/databases/mode_db"), 3) + "\n");
            dbSizes = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbSizes;
    }

    /**
     * Builds one "desk=" line: screen info, then the three values stored under keys 0, 1 and 2,
     * then the desk settings, joined by ":". No newline is added at the end. If a step throws, the
     * inner catch keeps what was already appended. For example, a failure on key 1 returns
     * "desk=<screen>:<value0>:".
     */
    private static String getLauncherDbInfo(Context context) {

        String runInfo = "";
        try {
            StringBuffer sb = new StringBuffer();
            SQLiteDatabase dbHelper = null;
            try {
                dbHelper = new ProviderModel(context).getReadableDatabase();
                sb.append("desk=");
                sb.append(LauncherConfig.getScreenInfo(context) + ":");
                sb.append(LauncherProviderHelper.queryValue(dbHelper, 0) + ":");
                sb.append(LauncherProviderHelper.queryValue(dbHelper, 1) + ":");
                sb.append(LauncherProviderHelper.queryValue(dbHelper, 2) + ":");
                sb.append(SettingsStore.getInstance().getDeskSettingsInfo());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }

            runInfo = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return runInfo;
    }

    /**
     * Runs dumpsys notification through a root shell and turns each NotificationRecord block into
     * a PackageItem. System notifications, this app's own and a few related packages are skipped,
     * and so are records whose contentIntent is null. An exception stops the scan; the items
     * collected up to that point are still returned, and the list may be empty.
     */
    public static ArrayList getNotificationRecords(Context context) {
        ArrayList resultList = new ArrayList();
        Process p = null;
        try {
            RootUtils.init(context);
            p = RootUtils.execute("dumpsys notification\n", "exit\n");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            String line = null;
            // Each pattern takes the key and every character up to the next whitespace. For
            // example, "pkg=com.example.app id=1a" yields "pkg=com.example.app" and "id=1a".
            Pattern pkgPattern = Pattern.compile("pkg=[^\\s]+");
            Pattern idPattern = Pattern.compile("id=[^\\s]+");
            while ((line = reader.readLine()) != null) {
                if (line != null && line.trim().startsWith("NotificationRecord")) {
                    Matcher mc1;
                    PackageItem item = new PackageItem();
                    mc1 = pkgPattern.matcher(line);
                    if (mc1.find()) {
                        // A record line without a pkg= field is skipped entirely.
                        item.packageName = mc1.group().replace("pkg=", "");
                    } else {// 未能找到包名，不予处理
                        continue;
                    }

                    String pkgName = item.packageName;

                    // android通知过滤
                    boolean isAndroidNotification =
                            ("com.android.systemui".equals(pkgName)
                                    || "android".equals(pkgName));
                    if (isAndroidNotification) {
                        continue;
                    }

                    // 自身通知过滤
                    boolean isSelfNotification =
                            (pkgName.equals(context.getPackageName())
                                    || "com.hiapk.marketpho".equals(pkgName)
                                    || "com.nd.assistance".equals(pkgName)
                                    || "com.dragon.android.pandaspace".equals(pkgName)
                                    || "com.nd.android.smarthome".equals(pkgName));
                    if (isSelfNotification) {
                        continue;
                    }

                    mc1 = idPattern.matcher(line);
                    if (mc1.find()) {
                        // The id is read as hexadecimal, so "id=1a" gives 26. A value that is not
                        // valid hex throws, which ends the whole scan through the outer catch.
                        item.notificationId = Long.parseLong(mc1.group().replace("id=", ""), 16);
                    }

                    // Reads ahead through the record's detail lines until a contentIntent line
                    // settles whether the record is kept.
                    while ((line = reader.readLine()) != null) {
                        String infoLine = line.trim();
                        if (infoLine.startsWith("contentIntent=")) {
                            if ("contentIntent=null".equalsIgnoreCase(infoLine)) {
                                break;
                            } else {
                                // The line right after a non-null contentIntent is discarded, and
                                // tickerText is expected on the line after that. If it is not
                                // there, the loop keeps looking for another contentIntent line.
                                line = reader.readLine();
                                if ((line = reader.readLine()) != null
                                        && (infoLine = line.trim())
                                        .startsWith("tickerText=")) {
                                    if (!"tickerText=null"
                                            .equalsIgnoreCase(infoLine)) {
                                        item.tickerText = infoLine.replace("tickerText=", "");
                                    } else {
                                        // A null ticker is replaced by a localized label, so kept
                                        // items always carry ticker text.
                                        item.tickerText = context
                                                .getString(R.string.feature_notification);
                                    }
                                    // key built from the record's fields
                                    int hash = (context.hashCode() + 31) * 31;
                                    // The key expands to (int) id + 31*(tickerHash + 31*(pkgHash +
                                    // 31*(tagHash + 31*(contextHash + 31)))), wrapping on int
                                    // overflow. The tag is not assigned in this method, and the
                                    // context's hash is included, so keys from different contexts
                                    // differ.
                                    hash = ((item.tag == null ? 0 : item.tag.hashCode()) + hash) * 31;
                                    hash = ((item.packageName == null ? 0 : item.packageName.hashCode()) + hash) * 31;
                                    hash = ((item.tickerText == null ? 0 : item.tickerText.hashCode()) + hash) * 31;
                                    // Only the low 32 bits of the id are added; an id of 0 adds
                                    // nothing.
                                    item.hashKey = (item.notificationId == 0L ? 0 : (int) item.notificationId) + hash;
                                    resultList.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // The shell output has been read to its end before waiting, so waitFor does not block
            // on a full pipe.
            p.waitFor();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // p is still null if the root shell could not be started. Otherwise destroy runs even
            // when parsing threw.
            try {
                if (p != null)
                    p.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }

    /**
     * Enables DefaultActivity, asks the package manager to resolve a HOME intent, and then
     * disables DefaultActivity again. This changes the set of home-capable components for the
     * duration of the resolve. The resolve result is not used. DONT_KILL_APP keeps this process
     * alive through both state changes.
     */
    public static void resetDefaultHome(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getPackageName(), DefaultActivity.class.getName());
        pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.addCategory(Intent.CATEGORY_DEFAULT);
        pm.resolveActivity(selector, PackageManager.GET_RESOLVED_FILTER);
        pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Starts the launcher by explicit component in PKG_NAME through startActivitySafely.
     */
    public static void startLauncher(Context context) {
        Intent startLauncher = new Intent();
        ComponentName cn = new ComponentName(AppContextHolder.PKG_NAME, Launcher.class.getName());
        startLauncher.setComponent(cn);
        ActivityLauncher.startActivitySafely(context, startLauncher);
    }

    /**
     * Returns early unless the device, ROM or model is on a tip list and the tip is still enabled.
     * The overlay is shown only when all of these hold: the foreground app is not this one, it is
     * a home candidate, it is a system app, and this app is not the default launcher. Any
     * exception, such as an empty task list or an unknown package, is swallowed and no dialog
     * appears.
     */
    public static void showDefaultLauncherDialog() {
        try {
            if (!DeviceUtils.isLauncherTipDevice() && !DeviceUtils.isLauncherTipRom() && !DeviceUtils.isLauncherTipModel()) {
                return;
            }
            if (!LauncherSettings.getInstance().isDefaultLauncherTipEnabled()) {
                return;
            }
            ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            // An empty task list throws here and ends the method through the catch below.
            ActivityManager.RunningTaskInfo topTask = tasks.get(0);
            ComponentName top = topTask.topActivity;
            Log.e(TAG, "---------" + top.getPackageName());
            String topName = top.getPackageName();
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
            HashSet<String> launcherPkg;

            // When the package manager returns no HOME activities, the hard-coded list decides
            // which foreground apps count as launchers.
            if (resolveInfoList == null || resolveInfoList.size() == 0) {
                launcherPkg = allLauncherPackages;
            } else {
                launcherPkg = new HashSet<String>();

                // Otherwise, only packages that currently resolve HOME count.
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    launcherPkg.add(resolveInfo.activityInfo.packageName);
                }
            }

            DefaultLauncherResolver helper = new DefaultLauncherResolver(context);
            ResolveInfo defaultLauncher = helper.getDefaultLauncher();
            // 前台界面不是自己的
            if (!AppContextHolder.PKG_NAME.equals(topName)
                    // 在选择启动器名单中
                    && launcherPkg.contains(topName)
                    && ActivityLauncher.isSystemApp(pm.getApplicationInfo(topName, 0))
                    && (defaultLauncher == null || !context.getPackageName().equalsIgnoreCase(defaultLauncher.activityInfo.packageName))) {
                final OverlayDialog dialog = new OverlayDialog(context);
                RelativeLayout layout = (RelativeLayout) View.inflate(context,
                        R.layout.dialog_default_laucher_tip, null);
                ViewGroup dialog_layout = (ViewGroup) layout.findViewById(R.id.sidebar_dialog_layout);
                int w = (int) (ScreenUtil.getScreenWidth(context) * 0.90f);
                dialog_layout.setLayoutParams(new FrameLayout.LayoutParams(w,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
                ((TextView) dialog_layout.findViewById(R.id.tipsContent)).setText(context.getString(R.string.debugtip_default_launcher_tip3));

                TextView btOne = (TextView) dialog_layout.findViewById(R.id.btOne);
                TextView btSecond = (TextView) dialog_layout.findViewById(R.id.btSecond);

                String strona_btOne = context.getString(R.string.sidebar_option_seturl_title);
                String strona_btSecond = context.getString(R.string.tip_default_launcher_use_1);
                View.OnClickListener clickSecond = new TipDialogConfirmListener(dialog, context);
                View.OnClickListener clickOne = new TipDialogDismissListener(dialog);

                btOne.setBackgroundResource(R.drawable.app_dialog_baiselect_btnbg);
                btSecond.setBackgroundResource(R.drawable.app_dialog_blueselect_btnbg);
                btOne.setTextColor(context.getResources().getColorStateList(R.color.app_default_button_textcolorstate));
                btSecond.setTextColor(Color.WHITE);

                // On SDK 14 and lower the two buttons trade backgrounds, text colours, labels and
                // listeners. The blue confirm button then sits in the btOne slot, and the dismiss
                // button moves to btSecond.
                if (DeviceUtils.getSdkInt() <= 14) {
                    btOne.setBackgroundResource(R.drawable.app_dialog_blueselect_btnbg);
                    btSecond.setBackgroundResource(R.drawable.app_dialog_baiselect_btnbg);
                    btOne.setTextColor(Color.WHITE);
                    btSecond.setTextColor(context.getResources().getColorStateList(R.color.app_default_button_textcolorstate));

                    String strona_btOne_temp = strona_btOne;
                    strona_btOne = strona_btSecond;
                    strona_btSecond = strona_btOne_temp;


                    View.OnClickListener clickTemp = clickOne;
                    clickOne = clickSecond;
                    clickSecond = clickTemp;
                }

                ((TextView) dialog_layout.findViewById(R.id.btOne)).setText(strona_btOne);
                ((TextView) dialog_layout.findViewById(R.id.btOne)).setOnClickListener(clickOne);


                ((TextView) dialog_layout.findViewById(R.id.btSecond)).setText(strona_btSecond);
                ((TextView) dialog_layout.findViewById(R.id.btSecond)).setOnClickListener(clickSecond);

                // The checkbox lives in the outer layout, so it is looked up there rather than in
                // dialog_layout.
                CheckBox cb = (CheckBox) layout.findViewById(R.id.cbRemindAgain);
                cb.setOnClickListener(new RemindAgainListener(cb));
                TextView tvRemindAgain = (TextView) dialog_layout.findViewById(R.id.tv_remind_again);
                tvRemindAgain.setText(context.getString(R.string.tip_default_launcher_use_5));
                // The height is a fixed 215 dp. Both offsets centre the w by h window on the size
                // from getScreenSize().
                int h = ScreenUtil.dipToPx(context, 215.0f);
                dialog.showAsSystemWindow(context, layout, w, h, ScreenUtil.getScreenSize()[0] / 2 - w / 2, ScreenUtil.getScreenSize()[1] / 2 - h / 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Composes a screenshot the size of the drag layer. The wallpaper goes in first, then the
     * current workspace page, then the dockbar, and the result is saved through FileUtil. Any
     * exception, such as a null launcher or a dockbar container of another type, is swallowed and
     * nothing is saved.
     */
    public static void saveWorkspaceScreenshot(String path, String name) {
        try {
            Launcher launcher = AppContextHolder.getLauncher();
            Bitmap bitmap = Bitmap.createBitmap(
                    launcher.getDragLayer().getWidth(),
                    launcher.getDragLayer().getHeight(),
                    Bitmap.Config.ARGB_8888);

            Bitmap temp = LauncherAnimationHelp.getWallpaperBitmap(1);
            Canvas c = new Canvas();
            c.setBitmap(bitmap);
            // Only the middle half of the wallpaper is stretched over the whole image. A
            // 1440-pixel-wide wallpaper supplies columns 360 to 1080.
            c.drawBitmap(temp,
                    new Rect(temp.getWidth() / 4, 0, temp.getWidth() * 3 / 4, temp.getHeight()),
                    new Rect(0, 0, c.getWidth(), c.getHeight()),
                    null);

            Workspace workspace = launcher.getWorkspace2();
            CellLayout ce = workspace.getCellLayoutAt(workspace.getCurrentScreen());
            MagicDockbarRelativeLayout stage = (MagicDockbarRelativeLayout) launcher.getDockbarContainer();

            // Each view is drawn after shifting down to its own top. Restoring in between stops
            // the first shift from adding to the second.
            int layerId = c.save();
            c.translate(0, ce.getTop());
            ce.draw(c);
            c.restoreToCount(layerId);

            layerId = c.save();
            c.translate(0, stage.getTop());
            stage.draw(c);
            c.restoreToCount(layerId);

            FileUtil.saveBitmap(path, name, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null component is never ours; otherwise only the package name is compared with PKG_NAME.
     */
    public static boolean isLauncherComponent(ComponentName cn) {
        if (cn == null) {
            return false;
        }
        return AppContextHolder.PKG_NAME.equals(cn.getPackageName());
    }

    /**
     * 打开安卓市场的应用管理界面
     */
    public static void openMarketAppManager(Context context) {
        if (context == null) {
            return;
        }

        // The market app must be installed. A NameNotFoundException leaves packageInfo null, which
        // leads to the toast branch.
        final String pkg = "com.hiapk.marketpho";

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens that market's app-management screen directly. The two integer extras are
            // passed to it as is.
            intent.setClassName(pkg,
                    "com.hiapk.marketpho.MarketAppManagerFrame");
            intent.putExtra("menu_choose_view", 1);
            intent.putExtra("activity_action", 1);
            ActivityLauncher.startActivitySafely(context, intent);
        } else {
            Toast.makeText(context, "安卓市场未安装", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static boolean isSelfComponent(ComponentName cn) {
        // Same check as isLauncherComponent, including false for null.
        return isLauncherComponent(cn);
    }

    public static boolean isSelfComponent(Intent intent) {
        // An intent with no explicit component is never treated as ours.
        return intent != null && intent.getComponent() != null && isLauncherComponent(intent.getComponent());
    }

    /** Starts the launcher in a new process, which opens the favorites anew (a scene's or the normal ones). */
    public static void reloadLauncher(Context context, boolean clearNotification) {
        // Same as exitLauncher: the restart is requested, then this process is killed.
        exitLauncher(context, clearNotification);
    }

    public static void saveScreenshot(String path, String name) {
        // Delegates to saveWorkspaceScreenshot with the same path and name.
        saveWorkspaceScreenshot(path, name);
    }

    /** An application was started from the drawer: counted with the other launches. */
    public static void onClientAppLaunch() {
        // Only forwards to AppLaunchStats; nothing else is recorded here.
        AppLaunchStats.onAppLaunched();
    }

    /** A folder without its upgrade listener is drawn again with its current contents. */
    public static void checkFolderState() {
        // A null launcher or window makes this a no-op. Otherwise invalidating the decor view
        // redraws the whole launcher window.
        com.nd.hilauncherdev.launcher.Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null && launcher.getWindow() != null) {
            launcher.getWindow().getDecorView().invalidate();
        }
    }

    /**
     * A null launcher does nothing. The pending query is set before the uninstall is requested.
     */
    public static void uninstallApp(Launcher launcher, String pkgName) {
        if (launcher != null) {
            launcher.setPendingQuery(pkgName);
            // The launcher itself is passed as the context for the uninstall request.
            PackageUtils.uninstallApp(launcher, pkgName);
        }
    }
}
