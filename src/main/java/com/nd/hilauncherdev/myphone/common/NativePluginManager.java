/*
 * Reads the native plugin package list from the asset plugin/plugin_native.json once, when the
 * singleton is built, and queues downloads of newer plugin versions. checkUpdate and
 * checkAllUpdates look up PluginInfo entries in PetPluginRegistry and pass them to collectUpdates.
 * For each entry, collectUpdates compares the remote versionCode with the installed jar's version,
 * or with the newest staged archive when there is no jar or the package is not installed. It sends
 * all newer entries to DownloadManagerHelper as one batch and returns true only if at least one
 * task was queued.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myphone.plugin.PetPluginRegistry;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.shop.model.PluginType;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生插件更新管理类
 */
public final class NativePluginManager {
    /**
     * Created on the first getInstance call; the Context given then is kept, and the ctx passed to
     * later calls is ignored.
     */
    private static NativePluginManager instance = null;
    private Context context;
    /**
     * Filled from each entry's "pkg", while pluginFiles only gets entries that have "file", so the
     * two lists need not line up by index.
     */
    private List pluginPackages;
    private List pluginFiles;
    private String pluginDir;

    private NativePluginManager(Context context) {
        // Downloads are saved here, not in the installed or staging directories that versions are
        // read from.
        this.pluginDir = LauncherHelper.pluginDownloadDir;
        this.pluginPackages = new ArrayList();
        this.pluginFiles = new ArrayList();
        this.context = context;
        loadPluginConfig();
    }

    public static synchronized NativePluginManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new NativePluginManager(ctx);
        }
        return instance;
    }

    private void addDownloadInfo(ArrayList downloadInfos, PluginInfo info) {
        // No task is added when isEmpty holds for the path; otherwise the task saves to pluginDir
        // as id + ".jar".
        String pluginPath = PluginStateChecker.getPluginPath(this.context, info);
        if (!StringUtils.isEmpty(pluginPath)) {
            downloadInfos
                    .add(new BaseDownloadInfo(info.id,
                            DownloadFileType.FILE_DYNAMIC_APK.getCode(),
                            pluginPath, info.id, this.pluginDir, String.valueOf(info.id) + ".jar", "")
                    );
        }
    }

    private boolean collectUpdates(List pets) {
        // A null or empty list has nothing to queue, so the result is false.
        if (pets == null || pets.size() <= 0) {
            return false;
        }

        ArrayList downloadInfos = new ArrayList();

        for (int i = 0; i < pets.size(); i++) {
            PluginInfo petPlugin = (PluginInfo) pets.get(i);

            // Native plugins are never queued for update here.
            if (petPlugin.isNative) {
                continue;
            }
            // Types other than MYPHONE_TYPE and LAUNCHER_TYPE leave this path empty, so the
            // staged-archive branch below makes the decision.
            String oldPluginFilePath = "";
            if (petPlugin != null) {
                PluginType pluginType = PluginType.fromCode(petPlugin.type);
                if (pluginType == PluginType.MYPHONE_TYPE) {
                    oldPluginFilePath = LauncherConfig.installedPluginDir + petPlugin.id + ".jar";
                } else if (pluginType == PluginType.LAUNCHER_TYPE) {
                    oldPluginFilePath = LauncherConfig.launcherPluginDir + petPlugin.id + ".jar";
                }
            }

            // Example: an installed jar at version 3 with a remote versionCode of 4 queues a
            // download, while equal versions queue nothing.
            if ((new File(oldPluginFilePath).exists()) && AppInstallUtil.isInstalled(this.context, petPlugin.id)) {
                int localPluginVersionCode = PluginStateChecker.getPluginVersionCode(this.context, oldPluginFilePath);
                if (petPlugin.versionCode > localPluginVersionCode) {
                    addDownloadInfo(downloadInfos, petPlugin);
                }
            }
            else
            {
                // Reached when the jar is missing or the package is not installed; the newest
                // archive in stagingPluginDir becomes the baseline.
                PluginVersionInfo pluginVersionInfo = PluginStateChecker.findLatestPluginArchive(this.context, LauncherConfig.stagingPluginDir, petPlugin.id);
                if (petPlugin.versionCode > pluginVersionInfo.versionCode) {
                    addDownloadInfo(downloadInfos, petPlugin);
                }
            }
        }

        if (downloadInfos.size() > 0) {
            // All tasks go to the download manager in a single addTasks call.
            DownloadManagerHelper.getInstance().addTasks(downloadInfos);
            return true;
        }
        return false;
    }

    private void loadPluginConfig() {
        BufferedReader inputStreamReader = null;
        try {
            this.pluginPackages.clear();
            this.pluginFiles.clear();

            InputStream inputStream = this.context.getAssets().open("plugin/plugin_native.json");
            // The file is read line by line into one string; readLine drops the line breaks, which
            // JSON allows between tokens.
            inputStreamReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String temp = inputStreamReader.readLine();
                if (temp == null) {
                    break;
                }
                stringBuffer.append(temp);
            }
            JSONObject pluginJson = new JSONObject(stringBuffer.toString());
            // The expected shape is an object whose "plugin" array holds objects with "pkg" and an
            // optional "file".
            JSONArray pluginArray = pluginJson.getJSONArray("plugin");
            int pluginSize = pluginArray.length();
            for (int i = 0; i < pluginSize; i++) {
                JSONObject item = (JSONObject) pluginArray.get(i);
                this.pluginPackages.add(item.getString("pkg"));
                if (item.has("file")) {
                    this.pluginFiles.add(item.getString("file"));
                }
            }
        } catch (Exception e) {
            // On any failure the lists keep whatever was added before the error, and no exception
            // escapes the constructor.
            e.printStackTrace();
            return;
        } finally {
            // The reader is closed on both the success path and the failure path.
            FileUtil.close(inputStreamReader);
        }
    }

    public final List getPluginFiles() {
        // Returns the live field list, so callers see and share the same instance.
        return this.pluginFiles;
    }

    public final boolean checkUpdate(String pluginId) {
        // An id that is not in the registry returns false without queuing anything.
        PluginInfo pet = PetPluginRegistry.getInstance().getPluginInfo(pluginId);
        if (pet != null) {
            List pets = new ArrayList();
            pets.add(pet);
            return collectUpdates(pets);
        }
        return false;
    }

    public final boolean checkAllUpdates() {
        PetPluginRegistry petPluginRegistry = PetPluginRegistry.getInstance();
        List list = this.pluginPackages;
        ArrayList arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                // Packages that are not found in the registry are skipped.
                PluginInfo pet = petPluginRegistry
                        .getPluginInfo((String) iterator.next());
                if (pet != null) {
                    arrayList.add(pet);
                }
            }
        }
        return collectUpdates(arrayList);
    }
}
