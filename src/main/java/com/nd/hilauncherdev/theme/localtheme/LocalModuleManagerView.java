/*
 * Lists the installed modules of one type in a grid and lets the user apply, open or uninstall
 * them. The first loadCategory call stores the type, registers a refresh receiver and runs
 * LoadModulesTask on a cached executor. refreshModules rebuilds the shared modules list: it adds a
 * built-in default entry for icons and weather, moves the module in use to the front, flags
 * available updates, and collects modules lacking panda_theme.xml into filteredModules. It then
 * builds a fresh adapter and sends message 1 to the handler. A click either applies the module
 * through ThemeDownloadManager or opens LocalModuleDetailActivity, and a long click asks to
 * uninstall. release unregisters the receiver and drops the adapter.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.customview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.module.ThemeCategories;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.module.ThemeListItem;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.shopdialog.ThemeDownloadManager;
import com.nd.hilauncherdev.theme.upgrade.ThemeUpgradeHelper;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地模块管理窗口
 */
public class LocalModuleManagerView extends CommonAppView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    String moduleType;
    /**
     * The same list object is passed to every LocalModuleGridAdapter, and refreshModules clears
     * and refills it in place.
     */
    List modules = new ArrayList(); //已安装的所有模块
    /**
     * Modules whose folder has no panda_theme.xml, never the icons/weather default entry;
     * onItemClick passes this list to applyModuleWithList once it holds three or more.
     */
    private List filteredModules = new ArrayList();
    /**
     * Stays -1 until refreshModules finds the module in use; onItemLongClick refuses to offer
     * uninstall at this position.
     */
    int currentPosition = -1; //当前模块位置
    Context context;
    /**
     * Set to true for the SMS and lock-screen widget types, along with the switch to three
     * columns.
     */
    boolean widgetCategory = false;
    private LayoutInflater inflater;
    NetNoDataAndSettingView emptyView;
    GridView gridView;
    LocalModuleGridAdapter adapter;

    /**
     * Registered only by the first loadCategory call, for the "nd.panda.module.list.refresh"
     * action, and unregistered in release.
     */
    private BroadcastReceiver refreshReceiver = new ModuleRefreshReceiver(this);

    /**
     * refreshModules signals completion by sending message 1 here.
     */
    private Handler handler = new ModuleManagerHandler(this);

    public LocalModuleManagerView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        this.context = context;
        inflater = LayoutInflater.from(context);
        addView(inflater.inflate(R.layout.local_grid_module, null));
        emptyView = (NetNoDataAndSettingView) findViewById(R.id.local_theme_empty_view);
        gridView = (GridView) findViewById(R.id.local_theme_grid_view);
        // This first adapter is replaced by the one refreshModules builds over the same list.
        adapter = new LocalModuleGridAdapter(this, modules, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
    }

    /** Whether the list is still to be loaded the first time. */
    boolean firstLoad = true;

    private String iconFolder;

    /** The module kind that loadData() lists. */
    public final void setIconFolder(String moduleType) {
        // loadData passes this stored type straight to loadCategory, so it must be set before
        // loadData is called.
        this.iconFolder = moduleType;
    }

    public final void loadData() {
        loadCategory(iconFolder);
    }

    public final boolean needLoad() {
        return firstLoad;
    }

    public final void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public final void loadCategory(String moduleType) {
        // Only the first call sets the type, registers the
        // refresh receiver and starts loading; later calls are ignored, even with another type.
        if (firstLoad) {
            firstLoad = false;
            this.moduleType = moduleType;
            // Two columns are the default; refreshModules switches widget types to three.
            gridView.setNumColumns(2);
            emptyView.setVisibility(View.GONE);
            context.registerReceiver(refreshReceiver, new IntentFilter("nd.panda.module.list.refresh"));
            ExecutorPools.executeCached(new LoadModulesTask(this));
        }
    }

    /**
     * 初始化模块数据
     */
    final synchronized void refreshModules() {
        // Synchronized so that overlapping refreshes do not interleave while clearing and
        // refilling the shared lists.
        modules.clear();
        if ("widget@sms".equals(moduleType) || "widget@lockscreen".equals(moduleType)) {
            gridView.setNumColumns(3);
            widgetCategory = true;
        }
        // For icons and weather, a synthetic default entry with id "0" always sits at index 0,
        // ahead of the installed modules.
        if ("icons".equals(moduleType) || "weather".equals(moduleType)) {
            ThemeInfo localThemeItem = new ThemeInfo();
            localThemeItem.setId("0");
            localThemeItem.setKey(moduleType);
            localThemeItem.setName(context.getResources().getString(R.string.theme_default));
            localThemeItem.setEnName(context.getResources().getString(R.string.theme_default));
            modules.add(localThemeItem);
        }
        // A NullPointerException from the lookup is only logged; the list then holds only the
        // default entry, or nothing for other types.
        try {
            ThemeManager.getInstance();
            modules.addAll(ThemeManager.getModules(ThemeCategories.fromKey(moduleType)));
        } catch (java.lang.NullPointerException e) {
            e.printStackTrace();
        }

        filteredModules.clear();
        ThemeManager.getInstance();
        ThemeListItem themeListItem = ThemeManager.getCurrentModule(moduleType);
        for (int i = 0; i < modules.size(); ++i) {
            ThemeInfo localThemeItem = (ThemeInfo) modules.get(i);
            // The update flag is set before any reordering, so the module in use keeps the flag
            // computed for it.
            localThemeItem.setHasUpdate(ThemeUpgradeHelper.getInstance().hasUpdate(localThemeItem.getId(), localThemeItem.getVersionCode()));
            if (themeListItem != null && localThemeItem.getId().equals(themeListItem.getModuleId())) {
                currentPosition = i;
                //当前主题置顶
                if (!"icons".equals(moduleType) && !"weather".equals(moduleType)) {
                    if (0 < currentPosition) {
                        modules.remove(localThemeItem);
                        modules.add(0, localThemeItem);
                        currentPosition = 0;
                    }
                } else {
                    //当前模块置顶
                    if (1 < currentPosition) {
                        modules.remove(localThemeItem);
                        modules.add(1, localThemeItem);
                        currentPosition = 1;
                    }
                }
            }
            // Without an SD card the file check is skipped, and filteredModules stays empty.
            if (DeviceUtils.isSdCardAvailable()) {
                //收集没有 panda_theme.xml 的模块（默认项除外）
                if (!FileUtil.fileExists(ThemeDirectories.getModuleDir() + localThemeItem.getKey().replace("@", "/") + "/"
                        + localThemeItem.getId().replace(" ", "_") + "/panda_theme.xml")) {
                    if (!"icons".equals(moduleType) && !"weather".equals(moduleType)) {
                        filteredModules.add(localThemeItem);
                    } else {
                        // Index 0 is the default entry for icons and weather, so it is left out.
                        if (i != 0) {
                            filteredModules.add(localThemeItem);
                        }
                    }
                }
            }
        }
        // A fresh adapter is built over the refilled list before message 1 is sent.
        adapter = new LocalModuleGridAdapter(this, modules, gridView);
        handler.sendEmptyMessage(1);
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if(gridView!=null) {
            gridView.setOnItemClickListener(onItemClickListener);
        }
    }

    public final void disableLongClick() {
        if(gridView!=null) {
            gridView.setOnItemLongClickListener(null);
        }
    }

    public final ThemeInfo getModule(int position) {
        // Returns null once release has cleared the adapter.
        return adapter != null ? adapter.getTheme(position) : null;
    }

    @Override
    public final void release() {
        super.release();
        try {
            // Throws if loadCategory never registered the receiver, so the error is only logged.
            context.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
            System.gc();
        }
    }

    /**
     * 模块点击时，按模块类型交给下载管理处理，否则打开本地模块详情界面
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        ThemeInfo localThemeItem = adapter.getTheme(position);
        // Modules that can be applied directly go to ThemeDownloadManager, in the list form once
        // three or more filtered modules exist; all others open the detail page.
        if(ThemeUtils.canApplyDirectly(localThemeItem.getId(), localThemeItem.getKey())) {
            if(filteredModules.size() >= 3) {
                ThemeDownloadManager.getInstance().applyModuleWithList(context, handler, filteredModules, localThemeItem);
            } else {
                ThemeDownloadManager.getInstance().applyModule(context, handler, localThemeItem);
            }
        } else {
            Intent intent = new Intent(context, LocalModuleDetailActivity.class);
            // Required because the context may not be an Activity, and starting an activity from a
            // non-activity context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("moduleId", localThemeItem.getId());
            intent.putExtra("moduleKey", localThemeItem.getKey());
            context.startActivity(intent);
        }
    }

    /**
     * 长按卸载模块
     */
    @Override
    public boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
        // Position 0 holds either the default entry or the pinned module in use, and
        // currentPosition marks the module in use, so neither offers uninstall. The event is
        // consumed in every case.
        if (position != 0 && currentPosition != position) {
            ThemeInfo localThemeItem = adapter.getTheme(position);
            ViewFactory.createSimpleDialog(context,
                    context.getString(R.string.shop_widget_uninstall_confirm_title),
                    context.getString(R.string.shop_widget_uninstall_confirm_text),
                    new ManagerDeleteDialogListener(this, localThemeItem)).show();
        }
        return true;
    }

    public final void showUninstallDialog(ThemeInfo localThemeItem, String iconKey) {
        // Builds the same update-and-apply dialog as the detail page; info.description is read
        // unchecked, so an update must exist. iconKey is passed on unchanged to
        // ManagerPurchaseDialogListener.
        NewResInfo info = ThemeUpgradeHelper.getInstance().getUpdateInfo(localThemeItem.getId());
        String titleInfo = context.getString(R.string.shop_local_notify_apply_title);
        String showText = context.getString(R.string.shop_local_notify_apply_text, AppContextHolder.isChineseLocale() ? localThemeItem.getName() : localThemeItem.getEnName());
        String detailText = showText + info.description;
        ViewFactory.createTextButtonDialog(
                context,
                titleInfo,
                detailText,
                context.getString(R.string.shop_local_notify_apply_btn),
                context.getString(R.string.cancel),
                new ManagerPurchaseDialogListener(this, localThemeItem, info, iconKey), null).show();
    }

}
