/*
 * Builds and runs the long-press popup menu for a launcher item. init inflates the row of buttons
 * and sends every button click to onClick. onBind works out a bitmask from the item's type and
 * class and passes it to updateButtonVisibility, which shows or hides the buttons. onClick then
 * acts on the item held in the inherited tag, shortcutInfo and anchorView fields. The inherited
 * itemInfo field is tested against Workspace, FolderView and MagicDockbar to decide how icon
 * replace, rename and remove behave. show hands the visible menu to a LauncherShortcutMenu view
 * that the Launcher supplies on first use, and dismissMenu refuses to close while that view is
 * animating.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.view.FolderLauncherHelper;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.ItemRemovalHelper;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.view.LauncherBasePopup;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.push.PushMessageHelper;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.SceneModel;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.settings.gesture.SettingOptionAdapter;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.theme.iconreplace.IconReplaceActivity;
import com.nd.hilauncherdev.widget.variety.VarietyWidget;

import java.util.List;

public final class ShortcutMenu extends LauncherBasePopup {

    /**
     * 文件夹样式对话框
     */
    CustomDialog dialog;
    /**
     * Rebuilt each time the style button is clicked for a folder, and bound to that dialog's
     * ListView.
     */
    private SettingOptionAdapter styleAdapter;

    /**
     * 快捷菜单布局
     */
    LauncherShortcutMenu shortcutMenu;

    /**
     * 替换图标、重命名、应用信息、移动
     */
    private TextView replaceIconButton;
    private TextView renameButton;
    private TextView infoButton;
    private TextView moveButton;

    /**
     * 样式
     */
    private TextView styleButton;

    /**
     * 清理按钮
     */
    private TextView cleanButton;

    /**
     * 换壁纸模式按钮
     */
    private TextView wallpaperSettingButton;

    /**
     * 换壁纸按钮
     */
    private TextView wallpaperButton;

    /**
     * 删除
     */
    private TextView removeButton;

    /**
     * 构造
     *
     * @param launcher
     */
    public ShortcutMenu(Launcher launcher) {
        // All views are created later in init, not here, so init must run before onBind or show
        // use them.
        super(launcher);
    }

    @Override
    public final void init() {
		// onBind later walks the direct children of this root to set their margins.
		contentView = View.inflate(this.launcher, R.layout.popup_shortcutmenu, null);

        replaceIconButton = (TextView) contentView.findViewById(R.id.shortcutmenu_replace_icon);
        renameButton = (TextView) contentView.findViewById(R.id.shortcutmenu_rename);
        infoButton = (TextView) contentView.findViewById(R.id.shortcutmenu_info);
        moveButton = (TextView) contentView.findViewById(R.id.shortcutmenu_move);
        removeButton = (TextView) contentView.findViewById(R.id.shortcutmenu_remove);
        styleButton = (TextView) contentView.findViewById(R.id.shortcutmenu_style);
        cleanButton = (TextView) contentView.findViewById(R.id.shortcutmenu_clean);
        wallpaperSettingButton = (TextView) contentView.findViewById(R.id.shortcutmenu_swapwall_setting);
        wallpaperButton = (TextView) contentView.findViewById(R.id.shortcutmenu_wallpaper);

        // Every button routes to this class's onClick, which dispatches on the view id.
        replaceIconButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        wallpaperSettingButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);

        // contentView must already be inflated when the base init runs, and popup is only touched
        // after this call returns.
        super.init();

        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x01000001));
        // On dismiss the listener hides the LauncherShortcutMenu view and redraws the current cell
        // layout.
        popup.setOnDismissListener(new ShortcutMenuDismissListener(this));
    }

    @Override
    public final boolean isDragEnabled(DropTarget dropTarget) {
        // Dragging while the menu is open is allowed only when the drop target is a FolderView.
        return dropTarget instanceof FolderView;
    }

    @Override
    public final void onNoResolve() {
        // With an empty mask only bit 16 is set, added by the true flag, so the remove button is
        // the only one shown.
        updateButtonVisibility(0, true);
    }

    /**
     * 控制显示哪个按钮
     */
    @Override
    public final void onBind(ItemInfo itemInfo) {
        // The branches are tried in order: type 0, then FolderInfo, then types 1, 2015 and 2026,
        // then BaseItemInfo or type 4, then a type 2012 item that is not a LauncherItemInfo, and
        // everything else gets an empty mask. Order matters, because an item matching an earlier
        // test never reaches a later one. In scene mode the branches leave out bits 1 and 8, and
        // for folders bit 32. Example: type 0 outside scene mode gives 1|2|4 = 7, and the true
        // flag adds 16, so replace icon, rename, info and remove show.
        if (itemInfo.itemType == 0) {
            updateButtonVisibility((AppContextHolder.isSceneMode() ? 0 : 1) | 2 | 4, true);

            //显示替换图标、重命名与应用信息菜单
        } else if (itemInfo instanceof FolderInfo) {
            // A folder style setting of 2 leaves only the remove button. Any other value also
            // shows the style button, but only outside scene mode.
            if (SettingsStore.getInstance2().getFolderStyle() != 2) {
                //将数码的“样式”按钮文字替换为文件夹的“样式”
                styleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.popup_change_skin_selector, 0, 0);
                // The single styleButton is relabelled for each kind of item, so every branch that
                // sets bit 32 first sets its own icon and text.
                styleButton.setText(R.string.popup_change_style);

                    if (itemInfo.itemType != 2029 && itemInfo.itemType != 2030) {
                        if (!AppContextHolder.isSceneMode()) {
                            updateButtonVisibility(32, true);
                        } else {
                            updateButtonVisibility(0, true);
                        }
                    } else {
                        if (!AppContextHolder.isSceneMode()) {
                            updateButtonVisibility(32, true);
                        } else {
                            updateButtonVisibility(0, true);
                        }
                    }

            } else {
                updateButtonVisibility(0, true);
            }

        } else if (itemInfo.itemType == 1) {
            // 快捷方式信息
            updateButtonVisibility((AppContextHolder.isSceneMode() ? 0 : 1) | 2 | (isThirdPartyShortcut(itemInfo) ? 4 : 0), true);

        } else if (itemInfo.itemType == 2015) {
            updateButtonVisibility(0, true);
        } else if (itemInfo.itemType == 2026) {
            // Type 2026 shows only rename, because the false flag keeps bit 16, the remove button,
            // off.
            updateButtonVisibility(2, false);
        } else if (itemInfo instanceof BaseItemInfo || itemInfo.itemType == 4) {
            if (itemInfo.itemType == 2025) {
                // 场景的样式按钮文字替换为场景
                styleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.popup_wallpaper_style_selector, 0, 0);
                styleButton.setText(R.string.popup_change_wallpaper_style);
                // 416 = 256 + 128 + 32, which shows the wallpaper, wallpaper setting and style
                // buttons; the true flag adds remove.
                updateButtonVisibility(416, true);
            } else if (itemInfo.itemType == 2024) {
                // 64 shows the clean button, and onClick acts on it only for this same type 2024.
                updateButtonVisibility(64, true);
            } else if (itemInfo.itemType == 2032) {
                // 替换样式文字,显示样式和移动菜单
                styleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.popup_change_skin_selector, 0, 0);
                styleButton.setText(R.string.popup_change_style2);
                VarietyWidget.notifyWidgetRemoved(shortcutInfo);
                // Outside scene mode 8 | 32 = 40 shows move and style. In scene mode only style
                // and remove are left.
                updateButtonVisibility((AppContextHolder.isSceneMode() ? 0 : 8) | 32, true);
            } else if (LauncherWidgetHelper.isWeatherPanda(itemInfo)) {
                styleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.popup_change_skin_selector, 0, 0);
                styleButton.setText(R.string.popup_change_style);
                updateButtonVisibility((AppContextHolder.isSceneMode() ? 0 : 8) | 32, true);
            } else if (itemInfo.itemType == 2031 || itemInfo.itemType == 2023) {
                updateButtonVisibility(0, true);
            } else {
                // Any other item in this group gets move, and only outside scene mode, plus
                // remove.
                updateButtonVisibility(AppContextHolder.isSceneMode() ? 0 : 8, true);
            }
        } else if (!(itemInfo instanceof LauncherItemInfo) && itemInfo.itemType == 2012
                && !(itemInfo instanceof ShortcutInfo && MyPhoneShortcuts.isPrivacyZoneHidden((ShortcutInfo) itemInfo))) {
            // A privacy zone entry gets replace icon and rename but no remove, through the false
            // flag. Hidden privacy zone shortcuts are excluded by the condition above and fall
            // through to the final else.
            if (itemInfo instanceof ShortcutInfo && MyPhoneShortcuts.isPrivacyZoneEntry((ShortcutInfo) itemInfo)) {
                updateButtonVisibility((AppContextHolder.isSceneMode() ? 0 : 1) | 2, false);
            } else {
                updateButtonVisibility((AppContextHolder.isSceneMode() ? 0 : 1) | 2, true);
            }
        } else {
            // Everything else shows only the remove button.
            updateButtonVisibility(0, true);
        }

        // Gives each visible child a 25dp right margin, then clears it on the last visible one, so
        // the space sits only between buttons. When no child is visible, lastView stays null and
        // nothing is cleared.
        View lastView = null;
        ViewGroup linearLayout = (ViewGroup) this.contentView;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                ((ViewGroup.MarginLayoutParams) (linearLayout).getChildAt(i).getLayoutParams()).rightMargin = ScreenUtil.dipToPx(launcher, 25f);
                lastView = linearLayout.getChildAt(i);
            }
        }

        if (lastView != null) {
            ((ViewGroup.MarginLayoutParams) lastView.getLayoutParams()).rightMargin = 0;
        }
    }

    /**
     * 是否是第三方应用快捷方式
     *
     * @param itemInfo
     * @return
     */
    private boolean isThirdPartyShortcut(ItemInfo itemInfo) {
        // Starts as true and compares the component's package with the launcher's own package, so
        // the launcher's own shortcuts count as not third party. If the intent has no component,
        // getComponent() returns null and the call throws. The catch then asks the PackageManager
        // instead, where at least one resolvable activity means true. onBind uses the result to
        // decide the info bit 4.
        boolean isThirdPartyShortcut = true;
        try {
            String pkgName = ((ShortcutInfo) itemInfo).intent.getComponent().getPackageName();
            isThirdPartyShortcut = !StringUtils.isEqual(pkgName, launcher.getPackageName());
        } catch (Exception e1) {
            e1.printStackTrace();

            final Intent intent = ((ShortcutInfo) itemInfo).intent;
            final List<ResolveInfo> resolveInfoList = launcher.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList != null && resolveInfoList.size() > 0) {
                isThirdPartyShortcut = true;
            } else {
                isThirdPartyShortcut = false;
            }
        }
        return isThirdPartyShortcut;
    }

    /**
     * 隐藏或者显示某些按钮
     *
     * @param but
     * @param hideLastPlaceholder
     */
    private void updateButtonVisibility(int but, boolean hideLastPlaceholder) {
        // Dock items never offer replace icon or rename, whatever mask the caller passed.
        if (this.itemInfo instanceof MagicDockbar) {
            but &= ~1;
            but &= ~2;
        }

        // In scene mode rename is also dropped when the applied scene's extras are empty. With no
        // applied scene the mask is left as it is.
        if (AppContextHolder.isSceneMode()) {
            SceneModel scene = SceneManager.getInstance(launcher).getAppliedScene();
            if (scene != null && scene.extras.isEmpty()) {
                but &= ~2;
            }
        }

        // The flag only adds bit 16, the remove button, so passing false leaves remove hidden.
        if (hideLastPlaceholder) {
            but |= 0x10;
        }

        // itemCount is reset here and then counts the buttons made visible. Each of the nine calls
        // maps one bit to one button: 1 replace icon, 2 rename, 4 info, 8 move, 16 remove, 32
        // style, 64 clean, 128 wallpaper setting, 256 wallpaper.
        itemCount = 0;
        setButtonVisible(but, 1, replaceIconButton);
        setButtonVisible(but, 2, renameButton);
        setButtonVisible(but, 4, infoButton);
        setButtonVisible(but, 8, moveButton);
        setButtonVisible(but, 16, removeButton);
        setButtonVisible(but, 32, styleButton);
        setButtonVisible(but, 64, cleanButton);
        setButtonVisible(but, 128, wallpaperSettingButton);
        setButtonVisible(but, 256, wallpaperButton);
    }

    /**
     * 设置按钮不可见
     *
     * @param but
     * @param flg
     * @param tv
     */
    private void setButtonVisible(int but, int flg, View tv) {
        // Any set bit of flg makes the view visible and adds one to itemCount. Otherwise the view
        // is set to GONE, so it takes no space in the row.
        if ((but & flg) > 0) {
            itemCount++;
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    // 此菜单各项点击回调
    @Override
    public final void onClick(View v) {
        // The base onClick runs first, then the action is chosen by button id. Each case records
        // an event with its own label before acting.
        super.onClick(v);
        switch (v.getId()) {
            //写日志并且替换图标
            case R.id.shortcutmenu_replace_icon:
                StatisticsUtil.recordEvent(launcher, 14010305, "1");
                // Icon replace acts only when the menu belongs to the workspace (request code 11)
                // or a folder (request code 12). A dock item does nothing here.
                if (tag != null) {
                    if (this.itemInfo instanceof Workspace) {
                        startIconReplace(11);

                    //文件夹内的替换图标
                    } else if (this.itemInfo instanceof FolderView) {
                        startIconReplace(12);
                    }
                }
                break;

            //写日志并且重命名
            case R.id.shortcutmenu_rename:
                StatisticsUtil.recordEvent(launcher, 14010305, "2");
                // Workspace shortcuts use request code 105 and workspace folders 103, which
                // startRenameActivity maps to the folder rename screen. Shortcuts inside a folder
                // use 106.
                if (tag != null) {
                    if (this.itemInfo instanceof Workspace) {
                        if (tag instanceof ShortcutInfo) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                            startRenameActivity(shortcutInfo.id, shortcutInfo.title, 105);
                        } else if (tag instanceof FolderInfo) {
                            FolderInfo folderInfo = (FolderInfo) anchorView.getTag();
                            startRenameActivity(folderInfo.id, folderInfo.title, 103);
                        }
                    } else if (this.itemInfo instanceof FolderView) {
                        if (tag instanceof ShortcutInfo) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                            startRenameActivity(shortcutInfo.id, shortcutInfo.title, 106);
                        }
                    }
                }
                break;

            //写日志并且显示设置菜单
            case R.id.shortcutmenu_info:
			    StatisticsUtil.recordEvent(launcher, 14010305, "3");
				//只有应用和快捷方式显示“应用信息”
				if(tag instanceof ItemInfo){
					ItemInfo itemInfo = (ItemInfo)tag;
					if(itemInfo.itemType != 0 && itemInfo.itemType != 1){
						break;
					}
				}

                // The package comes from componentName when that is set. Otherwise it comes from
                // the intent's component, or, if the intent has none, from the first activity the
                // PackageManager resolves for it. An empty result opens nothing.
                if (tag != null && tag instanceof ShortcutInfo) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
                    // 当前为快捷方式分类。
                    if (shortcutInfo.componentName != null) {
                        String pkgName = shortcutInfo.componentName.getPackageName();
                        if (pkgName != null) {
                            PackageUtil.openAppDetails(launcher, pkgName);
                        }
                    } else {
                        if (shortcutInfo.intent != null) {
                            String pkgName = "";
                            if (shortcutInfo.intent.getComponent() == null) {
                                final Intent intent = shortcutInfo.intent;
                                final List<ResolveInfo> resolveInfoList = launcher.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                if (resolveInfoList != null && resolveInfoList.size() > 0) {
                                    try {
                                        pkgName = resolveInfoList.get(0).activityInfo.applicationInfo.packageName;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                pkgName = shortcutInfo.intent.getComponent().getPackageName();
                            }

                            if (!StringUtils.isEmpty(pkgName)) {
                                PackageUtil.openAppDetails(launcher, pkgName);
                            }
                        }
                    }
                }
                break;

            case R.id.shortcutmenu_clean:
                ThemeReporter.reportWithLabel(launcher, 61101206, "");
                StatisticsUtil.recordEvent(launcher, 14010305, "7");
                // Clean launches the cleaner only for a BaseItemInfo of type 2024, the same type
                // for which onBind shows the clean button.
                if (shortcutInfo != null && shortcutInfo instanceof BaseItemInfo && shortcutInfo.itemType == 2024) {
                    CleanerLauncher.startCleanerActivity(launcher);
                }
                break;

            case R.id.shortcutmenu_style:
                StatisticsUtil.recordEvent(launcher, 14010305, "6");
                //一键换壁纸，进入样式替换界面
                if (shortcutInfo != null) {
                    if (shortcutInfo instanceof BaseItemInfo ){
                        //场景
                        if (shortcutInfo.itemType == 2025) {
                            LauncherSettings.getInstance().markOneKeyWallpaperHintShown();
                            Intent wallpaperIntent = new Intent();
                            wallpaperIntent.setClassName(launcher, "com.nd.hilauncherdev.myphone.swapwallpaper.WallpaperStyleActivity");
                            ActivityLauncher.launch(launcher, wallpaperIntent);
                        //任务分类
                        } else if (shortcutInfo.itemType == 2032) {
                            VarietyWidget.openTemplatesEditor(shortcutInfo);
                            //天气熊猫的样式设置
                        } else if(LauncherWidgetHelper.isWeatherPanda(shortcutInfo)){
                            //打开天气熊猫资源页面
                            Context context = AppContextHolder.getContext();
                            ShopActivityLauncher.openPageByIdAndPkg(context, 80004, "weather", context.getString(R.string.shortcut_menu_weather_skins));
                        }
                        //文件夹
                    } else if (shortcutInfo instanceof FolderInfo) {
                        // The dialog is rebuilt on every click from two parallel string arrays,
                        // captions and values, tied to the folder style preference key. Its cancel
                        // button and its list clicks go to listeners that hold this menu.
                        RelativeLayout relativeLayout = (RelativeLayout) launcher.getLayoutInflater().inflate(R.layout.setting_screen_effects_layout, null);
                        ListView listView = (ListView) relativeLayout.findViewById(R.id.folder_style_listview);
                        //关闭样式设置列表
                        Button button = (Button) relativeLayout.findViewById(R.id.folder_style_button_cancel_btn);
                        button.setOnClickListener(new DismissClickListener(this));
                        String[] captions_path = launcher.getResources().getStringArray(R.array.settings_personal_folder_style_array);
                        String[] values_path = launcher.getResources().getStringArray(R.array.settings_personal_folder_style_value);
                        styleAdapter = new SettingOptionAdapter(launcher, captions_path, values_path, "settings_personal_folder_style");
                        listView.setAdapter(styleAdapter);

                        DialogBuilder dialogBuilder = new DialogBuilder(launcher);
                        dialogBuilder.setTitleResource(R.string.settings_personal_folder_style);
                        dialogBuilder.setCustomView(relativeLayout);
                        dialog = dialogBuilder.create();
                        SettingOptionAdapter.showDialogWithHeight(dialog, launcher, 200);
                        listView.setOnItemClickListener(new MenuItemClickListener(this));
                    }
                }

                // After the action, theme reports tell the weather panda item apart from type
                // 2025.
                if ((shortcutInfo instanceof BaseItemInfo) || shortcutInfo.itemType == 4) {
                    if (LauncherWidgetHelper.isWeatherPanda(shortcutInfo)) {
                        ThemeReporter.reportWithLabel(launcher, 61101201, "");
                    } else if (shortcutInfo.itemType == 2025) {
                        ThemeReporter.reportWithLabel(launcher, 61101207, "");
                    }
                }
                break;

            case R.id.shortcutmenu_swapwall_setting:
                StatisticsUtil.recordEvent(launcher, 14010305, "8");
                //一键换壁纸
                if (shortcutInfo != null && shortcutInfo.itemType == 2025) {
                    Intent wallpaperIntent = new Intent();
                    wallpaperIntent.setClassName(launcher, "com.nd.hilauncherdev.myphone.swapwallpaper.SwapWallpaperSettingActivity");
                    ActivityLauncher.launch(launcher, wallpaperIntent);
                }

                if ((shortcutInfo instanceof BaseItemInfo) || shortcutInfo.itemType == 4) {
                   if (shortcutInfo.itemType == 2025) {
					   ThemeReporter.reportWithLabel(launcher, 61101207, "");
				   }
                }
                break;
            case R.id.shortcutmenu_wallpaper:
                ThemeReporter.reportWithLabel(launcher, 61101207, "");

                StatisticsUtil.recordEvent(launcher, 14010305, "9");
                //启动壁纸Activity
                Intent wallpaperIntent = new Intent();
                // The wallpaper button does the same for every item. FLAG_ACTIVITY_CLEAR_TOP
                // brings an existing wallpaper activity forward by closing the activities above it
                // rather than stacking a new one, and the extra sets wallPaperLocalFlag to true.
                wallpaperIntent.setClassName(launcher, "com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain");
                wallpaperIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                wallpaperIntent.putExtra("wallPaperLocalFlag", true);
                ActivityLauncher.launch(launcher, wallpaperIntent);
                break;
            //写日志， 控制图标显示位置
            case R.id.shortcutmenu_move:
                StatisticsUtil.recordEvent(launcher, 14010305, "4");
                // Move starts a resize on the anchor view only for BaseItemInfo items. The theme
                // reports after it tell apart the weather panda item, types 2019 or 2021, and type
                // 2020.
                if (shortcutInfo != null && shortcutInfo instanceof BaseItemInfo) {
                    launcher.screenHelper.beginResize(anchorView);
                }
                if ((shortcutInfo instanceof BaseItemInfo) || shortcutInfo.itemType == 4) {
                    if (LauncherWidgetHelper.isWeatherPanda(shortcutInfo)) {
                        ThemeReporter.reportWithLabel(launcher, 61101201, "");
                    } else if (shortcutInfo.itemType == 2019 || shortcutInfo.itemType == 2021) {
                        ThemeReporter.reportWithLabel(launcher, 61101203, "");
                    } else if (shortcutInfo.itemType == 2020) {
                        ThemeReporter.reportWithLabel(launcher, 61101202, "");
                    }

                }
                break;

            case R.id.shortcutmenu_remove:
                //写日志
                StatisticsUtil.recordEvent(launcher, 14010305, "5");

                // itemInfo stays null unless there is an anchor view, and the push event at the
                // end only runs for a non-null item.
                ItemInfo itemInfo = null;
                if (anchorView != null) {
                    // 删除工作屏快捷方式
                    if (this.itemInfo instanceof Workspace) {
                        itemInfo = (ItemInfo) anchorView.getTag();
                        //加密文件夹
                        if(itemInfo instanceof FolderInfo && ((FolderInfo) itemInfo).encrypted){
                            FolderLauncherHelper.showEncryptDialog((Launcher) launcher);

                        } else if (itemInfo instanceof LauncherItemInfo) {
                            ItemRemovalHelper.confirmRemoveItem((LauncherItemInfo) itemInfo, screen, anchorView);
                        } else if (ItemRemovalHelper.isRemovableShortcut(itemInfo)) {
                            ItemRemovalHelper.removeItemFromScreen((Launcher) launcher, screen, (ShortcutInfo) itemInfo, anchorView);
                        //其它项（小部件、文件夹等）
                        } else {
                            // The cell layout is the workspace child at the index given by the
                            // item's screen field.
                            CellLayout cellLayout = (CellLayout) ((Workspace) this.itemInfo).getChildAt(itemInfo.screen);
                            // 便签小部件需确认后删除，其它的widget直接删除即可
                            if (itemInfo != null && itemInfo instanceof ItemContainerInfo
                                    && "com.nd.hilauncherdev.widget.note".equals(((ItemContainerInfo) itemInfo).iconPackage)) {
                                // The two-button dialog is built on the application context from
                                // AppContextHolder. RemoveShortcutListener receives the cell
                                // layout and the note item to do the removal once the user
                                // confirms.
                                try {
                                    ItemContainerInfo note = (ItemContainerInfo) itemInfo;
                                    Context context = AppContextHolder.getContext();
                                    ViewFactory.createTwoButtonDialog(context, context.getString(R.string.shortcut_menu_remove_title), context.getString(R.string.shortcut_menu_remove_message), new RemoveShortcutListener(this, cellLayout, note), new CancelClickListener(this)).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                // The view is removed first, then the data. An unencrypted folder
                                // is deleted as a folder. Otherwise a BaseItemInfo also has its
                                // widget removed before the item is deleted, and type 2032 also
                                // has its widget data deleted.
                                cellLayout.removeView(anchorView);
                                if (itemInfo instanceof FolderInfo && !((FolderInfo) itemInfo).encrypted) {
                                    LauncherModel.deleteFolder(launcher, (FolderInfo) itemInfo);
                                } else {
                                    // 删除的是AppWidget
                                    if (itemInfo instanceof BaseItemInfo) {
                                        LauncherWidgetHelper.removeWidget((Launcher) launcher, itemInfo, anchorView);
                                    }
                                    LauncherModel.deleteItem(launcher, itemInfo);
                                    // 删除的是VarietyWidget
                                    if (itemInfo.itemType == 2032) {
                                        VarietyWidget.deleteWidgetData(itemInfo);
                                    }
                                }
                            }
                            // Runs for every item that reaches this branch, clearing any password
                            // stored under its id.
                            FolderPasswordManager.getInstance().removePassword(itemInfo.id, 1);//删除密码
                        }
                    // 删除dock栏快捷方式
                    } else if (this.itemInfo instanceof MagicDockbar) {
                        // In the dock, a shortcut is removed from the bar and deleted, while an
                        // encrypted folder shows the encrypt dialog instead. Any other kind of tag
                        // is left as it is.
                        itemInfo = (ItemInfo) anchorView.getTag();
                        MagicDockbar mDockBar = ((MagicDockbar) this.itemInfo);
                        if (itemInfo instanceof ShortcutInfo) {
                            mDockBar.removeDockItem(anchorView);
                            LauncherModel.deleteItem(launcher, itemInfo);
                        } else if (itemInfo instanceof FolderInfo) {
                            if(((FolderInfo) itemInfo).encrypted){
                                FolderLauncherHelper.showEncryptDialog((Launcher) launcher);
                            } else {
                                mDockBar.removeDockItem(anchorView);
                                LauncherModel.deleteFolder(launcher, (FolderInfo) itemInfo);
                                FolderPasswordManager.getInstance().removePassword(itemInfo.id, 1);
                            }
                        }
                    // 删除文件夹快捷方式
                    } else if (this.itemInfo instanceof FolderView) {
                        // Items inside a folder keep their ItemInfo in a SlidingTag stored under
                        // tag_commonsliding_item, not in the plain tag.
                        itemInfo = (ItemInfo) ((SlidingTag) anchorView.getTag(R.id.tag_commonsliding_item)).item;
                        if (itemInfo instanceof ShortcutInfo) {
                            FolderView folderView = (FolderView) this.itemInfo;
                            folderView.getFolderInfo().removeShortcut((ShortcutInfo) itemInfo);
                            // The first section's list is refilled from the folder's current
                            // contents, so the relayout no longer shows the removed shortcut.
                            List folderViewList = ((SlidingDataSource) folderView.getSlidingView().getSections().get(0)).getItems();
                            folderViewList.clear();
                            folderViewList.addAll(folderView.getFolderInfo().contents);
                            folderView.getSlidingView().relayout();

                            LauncherModel.deleteItem(launcher, itemInfo);

                            // 只剩一个图标时关闭文件夹
                            if (folderView.getFolderInfo().count() <= 1) {
                                ((Launcher) launcher).getFolderPanel().getFolderView().setHidden();
                                // The count is checked after the removal, so a folder left with
                                // one icon is both hidden and emptied.
                                folderView.getFolderInfo().contents.clear();
                            }

                        }
                    }
                }

                // Push items add a deletion event labelled with their pushId followed by _del. The
                // item is read as a ShortcutInfo to get pushId.
                if (null != itemInfo && PushMessageHelper.isPushItem(itemInfo)) {
                    StatisticsUtil.recordEvent(AppContextHolder.getAppContext(), 61100401, "" + ((ShortcutInfo) itemInfo).pushId + "_del");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 启动重命名的活动
     *
     * @param itemId
     * @param currentTitle
     * @param requestCode
     */
    private void startRenameActivity(long itemId, CharSequence currentTitle, int requestCode) {
        Intent renameActivity;
        // Only request code 103 opens the folder rename screen; 105 and 106 both open the app
        // rename screen.
        if (requestCode == 103) {
            renameActivity = new Intent(launcher, FolderRenameActivity.class);
        } else {
            renameActivity = new Intent(launcher, AppRenameActivity.class);
        }
        renameActivity.putExtra("name", currentTitle);
        renameActivity.putExtra("id", itemId);
        ActivityLauncher.launchForResult(launcher, renameActivity, requestCode);
        // The zoom enter animation replaces the default entry transition of the rename screen.
        launcher.overridePendingTransition(R.anim.zoom_enter_activity, 0);
    }

    /**
     * 替换图标
     *
     * @param requestCode
     */
    private void startIconReplace(int requestCode) {
        // Reads tag as a ShortcutInfo and passes its type, intent, title and id. The launcher
        // activity receives the result under the request code given here.
        ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
        Intent iconReplaceActivity = new Intent(launcher, IconReplaceActivity.class);
        iconReplaceActivity.putExtra("itemType", shortcutInfo.itemType);
        iconReplaceActivity.putExtra("intent", shortcutInfo.intent);
        iconReplaceActivity.putExtra("name", shortcutInfo.title);
        iconReplaceActivity.putExtra("_id", shortcutInfo.id);
        launcher.startActivityForResult(iconReplaceActivity, requestCode);
    }

    /**
     * 是否是分类或文件夹Info
     *
     * @param itemInfo
     * @return
     */
    public static boolean isFolderOrShortcutType(ItemInfo itemInfo) {
        // True only for item types 2 and 3.
        return (itemInfo.itemType == 2
                || itemInfo.itemType == 3);

    }

    /**
     * show 指定位置
     */
    @Override
    public final void show(ScreenCell screen, View anchorView, DropTarget dropTarget) {
        // contentView stays INVISIBLE while the popup is shown. The visible menu is the
        // LauncherShortcutMenu fetched once from the Launcher, given this class as its callback,
        // and shown at the anchor. If the Launcher has none yet, show returns and tries again on
        // the next call.
        contentView.setVisibility(View.INVISIBLE);
        super.show(screen, anchorView, dropTarget);
        if (shortcutMenu == null) {
            shortcutMenu = ((Launcher) launcher).getShortcutMenu();
            if (shortcutMenu == null) {
                return;
            }
            shortcutMenu.setCallback(this);
            shortcutMenu.setOnClickListener(new MenuCallClickListener(this));
        }
        shortcutMenu.showAt(anchorView);
    }

    /**
     * 将动画监听投递到菜单视图上执行
     *
     * @param listener
     */
    public final void runOnMenuView(final Animation.AnimationListener listener) {
		// Posting puts the runnable on the view's message queue, so it runs later on the UI thread
		// rather than inside the caller.
		contentView.post(new ChildrenAnimationRunnable(this, listener));
    }

    @Override
    protected final void updateSize() {
        // Measures the content with AT_MOST the screen width and height, so the popup wraps its
        // content but never exceeds the screen. Without a content view the base sizing is used.
        View rootLayout = popup.getContentView();
        if (rootLayout != null) {
            rootLayout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST)
                    , View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));

            popup.setWidth(rootLayout.getMeasuredWidth());
            popup.setHeight(rootLayout.getMeasuredHeight());
        } else {
            super.updateSize();
        }
    }

    @Override
    protected final void showAt(final int topMargin, final int w, final int h, final int animStyle) {
        // w and h are used directly as the x and y of the popup, with no gravity, so they count
        // from the window's top-left corner.
        int x = w;
        int y = h;
        // 显示菜单
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public final boolean dismissMenu() {
        // Returns false and keeps the menu open while the LauncherShortcutMenu is animating, so
        // callers can tell the dismiss was refused.
        if (shortcutMenu != null && shortcutMenu.isAnimating()) {
            return false;
        }
        dismiss();
        return true;
    }

    @Override
    protected final int getOffset(int viewWidth, ItemInfo itemInfo) {
        // A weather widget of width 2 with this resource name is offset by 10dp. Every other item
        // uses the base offset.
        if (viewWidth == 2 && itemInfo != null && itemInfo instanceof ItemContainerInfo) {
            //天气部件
            ItemContainerInfo containerInfo = (ItemContainerInfo) itemInfo;
            if (containerInfo.iconResourceName != null && "weather_widget_panda_4x2".equals(containerInfo.iconResourceName)) {
                return ScreenUtil.dipToPx(AppContextHolder.getAppContext(), 10f);
            }
        }
        return super.getOffset(viewWidth, itemInfo);
    }
}
