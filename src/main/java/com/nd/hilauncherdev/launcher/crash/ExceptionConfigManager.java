/*
 * Holds one lazily created manager that loads exception-classification rules from a JSON file in
 * the app's files directory and matches crash text against them. The file is read, URL-decoded and
 * parsed into ExceptionConfigItem entries on the first lookup or on reload. saveConfig overwrites
 * the file. The execute hook fetches a newer config through ConfigFetchTask, sending the version
 * number stored in preferences.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.JsonParser;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.support.DailyTask;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常分类配置管理器
 */
public final class ExceptionConfigManager implements DailyTask {
    /**
     * This path is computed at class load from the application context's files directory, so that
     * context must be available before this class is first used.
     */
    public static final String CONFIG_PATH = (AppContextHolder.getContext().getFilesDir() + "/ecpconfig/exp_classify.json");
    private static ExceptionConfigManager instance;
    /**
     * Installed app version, read once in getInstance and checked against each item's range. It
     * stays 0 if the package lookup fails.
     */
    public static int versionCode = 0;
    /**
     * Parsed rules. The list is null until the first lookup or reload, and empty when the file is
     * absent or cannot be parsed.
     */
    private List items;

    protected ExceptionConfigManager() {
    }

    public static ExceptionConfigManager getInstance() {
        if (instance == null) {
            try {
                versionCode = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            instance = new ExceptionConfigManager();
        }
        return instance;
    }

    /**
     * Returns the first item, in file order, that passes every filter. Its key must appear in
     * detailText, and versionCode must fall in [startCode, endCode). Its optional key2 must also
     * appear, and its firmware must be 0 or below or equal the SDK level. Its machine list must be
     * empty or contain an entry found in the device's machine name. Example: versionCode 500
     * matches startcode 400 with endcode 600, but not with endcode 500.
     */
    public final ExceptionConfigItem findMatchingItem(Context context, String detailText) {
        if (detailText == null) {
            return null;
        }
        // parseItems always returns a list, so the file is read once here and not again until
        // reload is called.
        if (this.items == null) {
            reload(context);
        }
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                ExceptionConfigItem item = (ExceptionConfigItem) this.items.get(i);
                if (item != null && item.key != null && detailText.contains(item.key) && versionCode >= item.startCode && versionCode < item.endCode && ((item.key2 == null || item.key2.length() <= 0 || detailText.contains(item.key2)) && (item.firmware <= 0 || Build.VERSION.SDK_INT == item.firmware))) {
                    String curDeviceInfo = DeviceUtils.getMachineName();
                    // If the machine name is null, the machine filter is skipped and the item
                    // still matches.
                    if (curDeviceInfo != null && item.machines != null && item.machines.length > 0) {
                        boolean machineMatched = false;
                        int j = 0;
                        while (true) {
                            if (j >= item.machines.length) {
                                break;
                            } else if (curDeviceInfo.contains(item.machines[j])) {
                                machineMatched = true;
                                break;
                            } else {
                                j++;
                            }
                        }
                        // A machine mismatch moves on to the next item instead of returning null.
                        if (!machineMatched) {
                            continue;
                        }
                    }
                    return item;
                }
            }
        }
        return null;
    }

    public final void reload(Context context) {
        this.items = parseItems(context);
    }

    /**
     * Writes the raw text; URL decoding happens only when the file is parsed. The loaded items
     * change only after the next reload.
     */
    public static void saveConfig(String detailInfo) {
        FileUtil.writeFile(CONFIG_PATH, detailInfo);
    }

    private static List parseItems(Context context) {
        List resultArray = new ArrayList();
        if (FileUtil.exists(CONFIG_PATH)) {
            String detailInfo = FileUtil.readFile(CONFIG_PATH);
            if (detailInfo != null) {
                // URLDecoder.decode without a charset argument uses the platform default encoding.
                String detailInfo2 = URLDecoder.decode(detailInfo);
                try {
                    JsonObjectWrapper wrapper = (JsonObjectWrapper) new JsonParser(detailInfo2).nextValue();
                    // The config's version is saved to preferences before the items are read.
                    // fetchRemoteConfig later sends it as the ver parameter.
                    new ExpPreferences(context).setVersion(wrapper.getInt("version"));
                    JsonArrayWrapper array = wrapper.getJsonArray("items");
                    if (!(array == null || array.length() == 0)) {
                        // An exception on any item stops the loop, but items added before it stay
                        // in the returned list.
                        for (int ii = 0; ii < array.length(); ii++) {
                            JsonObjectWrapper itemWrapper = array.get(ii);
                            ExceptionConfigItem item = new ExceptionConfigItem();
                            item.key = itemWrapper.getString("key");
                            item.key2 = itemWrapper.getString("key2");
                            item.action = itemWrapper.getInt("action");
                            item.content = itemWrapper.getString("content");
                            item.startCode = itemWrapper.getInt("startcode");
                            item.endCode = itemWrapper.getInt("endcode");
                            item.firmware = itemWrapper.getInt("firmware");
                            item.upgradeUrl = itemWrapper.getString("upgradeurl");
                            String machines = itemWrapper.getString("machines");
                            if (machines != null && machines.length() > 0) {
                                // Entries are separated by semicolons, so "A;B" gives {"A","B"}.
                                // findMatchingItem tests each entry as a substring of the machine
                                // name.
                                item.machines = machines.split(";");
                            }
                            resultArray.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultArray;
    }

    @Override
    public final int getFrequency() {
        return 1;
    }

    public final void fetchRemoteConfig(Context context) {
        ExpPreferences preferences = new ExpPreferences(context);
        // Without a network connection, nothing is queued and the stored version stays unchanged.
        if (DeviceUtils.isNetworkAvailable(context)) {
            ExecutorPools.executeSerialThird(new ConfigFetchTask(this, String.format("http://service.example/commonuse/clientconfig.ashx?cname=ExceptionCfg&ver=%s", new Object[]{Integer.valueOf(preferences.getVersion())}), preferences, context));
        }
    }

    @Override
    public final void execute(Context context) {
        fetchRemoteConfig(context);
    }
}
