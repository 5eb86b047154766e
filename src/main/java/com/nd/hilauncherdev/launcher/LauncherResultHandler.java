/*
 * Handles results that come back to the launcher activity and routes each one by request code.
 * handleActivityResult is the single entry point. Request 13 starts the image-crop screen. Every
 * other code goes through two passes: cancelled results go to handleResultAction, and other
 * results go through a large switch. Both passes set finalResult, and while it stays false a
 * second switch places shortcuts and widgets and configures widgets. The helpers share
 * launcher.clickView as the item being edited, and update both the on-screen view and that item's
 * content-provider row. configureWidget can call back into handleActivityResult with code 5, which
 * closes the widget-adding loop.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.ItemUris;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.datamodel.ConfigPreferences;
import com.nd.hilauncherdev.drawer.apphide.AppHideManager;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.crop.CropParams;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.AppUtil;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.MessageUtil;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.widget.variety.VarietyWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no state of its own, so each call works through the Launcher
 * it is given.
 */
public final class LauncherResultHandler {

    /**
     * Runs once per returned result. finalResult records whether the first pass consumed it. When
     * the first pass leaves it false, the second pass decides by resultCode: RESULT_OK reaches the
     * widget and shortcut cases, and RESULT_CANCELED reaches only the retry case.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Launcher launcher) {
        // The page that later shortcut and widget placement should target.
        int addMainViewCurrent;
        boolean finalResult = false;
        // While the add view is showing, its current cell index is used, so items picked there
        // land on the page the add view shows. Otherwise the workspace's current screen is used.
        if (launcher.isAddViewShowing()) {
            addMainViewCurrent = launcher.getAddView().getCurrentCellIndex();
        } else {
            addMainViewCurrent = launcher.getWorkspace2().getCurrentScreen();
        }
        // Scrolling is cleared before any result is handled, whatever the code.
        launcher.setScrolling(false);
        // Request 13 is handled entirely here and never reaches the fallback pass below.
        if (requestCode == 13) {
            //换壁纸选择图片
            CropParams cropParams = null;
            // Only a successful pick builds CropParams. On cancel cropParams stays null, so no
            // crop screen is started.
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = null;
                cropParams = new CropParams();
                if (data != null) {
                    uri = data.getData();
                }
                switch (requestCode) {
                    case 98:  //拍照
                        File sdcardTempFile = new File(Environment.getExternalStorageDirectory(), "camera-t.jpg");
                        cropParams.imagePath = sdcardTempFile.getAbsolutePath();
                        cropParams.imageName = new File(cropParams.imagePath).getName();
                        String filepath = sdcardTempFile.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.outHeight = 300;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filepath, options);
                        options.inJustDecodeBounds = false;
                        cropParams.height = options.outHeight;
                        cropParams.width = options.outWidth;
                        int be = options.outHeight / 30;
                        if (be % 10 != 0) {
                            be += 10;
                        }
                        be /= 10;
                        if (be <= 0) {
                            be = 1;
                        }
                        options.inSampleSize = be;
                        cropParams.bitmap = BitmapFactory.decodeFile(filepath, options);
                        cropParams.sourceType = 2;
                        break;
                    default: //选择图片
                        String[] projection = {MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA,
                                MediaStore.Images.ImageColumns.SIZE};
                        String url = "";
                        Cursor actualimagecursor = MediaStore.Images.Media.query(launcher.getContentResolver(), uri, projection);
                        if (actualimagecursor != null && actualimagecursor.moveToNext()) {
                            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                            url = actualimagecursor.getString(actual_image_column_index);
                        } else if (uri.toString().startsWith("file://")) {
                            url = uri.toString().substring("file://".length());
                        }
                        // The cursor is closed whether or not a row was read.
                        if (actualimagecursor != null) {
                            actualimagecursor.close();
                        }
                        cropParams.imagePath = url;
                        break;
                }
            }
            // Starts the crop screen with startActivity, not for a result, so the crop outcome
            // does not come back through this handler.
            if (cropParams != null) {
                Intent intent = new Intent();
                intent.setClass(launcher, CropImageActivity.class);
                intent.putExtra("image_path", cropParams.imagePath);
                intent.putExtra("pick_pic_from_album", true);
                launcher.startActivity(intent);
            }
        } else {
            // A cancelled result is only handled in handleResultAction. Its return value decides
            // whether the retry branch at the bottom may still run.
            if (Activity.RESULT_CANCELED == resultCode) {
                finalResult = handleResultAction(launcher, data, requestCode);
            } else {
                switch (requestCode) {
                    case 11: {
                        // The target view is the item last clicked or long-pressed. If there is
                        // none, the result is dropped and finalResult stays false.
                        View view = launcher.clickView;
                        if (view == null)
                            break;
                        Object tag = view.getTag();
                        if (tag instanceof ShortcutInfo) {
                            ShortcutInfo info = (ShortcutInfo) tag;
                            // The new icon comes from the "icon" extra. "isDefault" defaults to
                            // true, so a result without it is treated as a restore to the default
                            // icon.
                            Bitmap icon = data.getParcelableExtra("icon");
                            boolean isDefault = data.getBooleanExtra("isDefault", true);
                            info.icon = icon;
                            info.customIcon = !isDefault;
                            // Only icon views are redrawn at once. The in-memory item and its
                            // stored row are updated for any view whose tag is a ShortcutInfo.
                            if (view instanceof IconMaskTextView) {
                                IconMaskTextView textView = (IconMaskTextView) view;
                                textView.setBitmap(icon);
                                textView.invalidate();
                            }
                            updateItemIcon(launcher, data, info, isDefault);
                        }
                        // Set even when the tag is not a ShortcutInfo, so the fallback pass never
                        // sees code 11.
                        finalResult = true;
                        break;
                    }
                    case 12:
                        // Same icon change, but for the item selected inside the open folder
                        // rather than for clickView.
                        finalResult = applyIconFromIntent(launcher, data);
                        break;
                    case 101:
                        // In edit mode, edit mode is left first and the apps are added by a
                        // runnable posted one second later. The result counts as handled at once,
                        // before anything is added.
                        if (ScreenViewGroup.isEditMode()) {
                            launcher.workspace.exitEditMode();
                            launcher.workspace.postDelayed(new DelayedAppsAdder(launcher, data), 1000L);
                            finalResult = true;
                            break;
                        }
                        finalResult = addAppsFromResult(launcher, data);
                        break;
                    case 102: {
                        // Reuses the returned intent with all of its extras, only changing its
                        // action to the icon-add action before broadcasting it.
                        Intent refresh = new Intent("com.nd.hilauncherdev.widget.iconapp.ICON_ADD");
                        data.setAction(refresh.getAction());
                        launcher.sendBroadcast(data);
                        finalResult = true;
                        break;
                    }
                    case 103: {
                        // With a back-press handler active, the open folder view is renamed
                        // directly. Otherwise the folder is found by its "id" extra, which
                        // defaults to -1 when absent.
                        if (launcher.hasBackPressHandler()) {
                            launcher.getFolderView().renameFolder(data.getStringExtra("name"));
                        } else {
                            String folderName = data.getStringExtra("name");
                            long folderId = data.getLongExtra("id", -1L);
                            launcher.updateFolderTitle(folderId, folderName);
                        }
                        finalResult = true;
                        break;
                    }
                    case 104: {
                        // The "result" extra is read as a raw list and replaces the open folder's
                        // items as it stands.
                        ArrayList appInfos = (ArrayList) data.getSerializableExtra("result");
                        launcher.getFolderView().updateItems(appInfos);
                        finalResult = true;
                        break;
                    }
                    // Renames clickView. A missing view or an empty name leaves finalResult false.
                    // The fallback pass then finds no case 105 and does nothing.
                    case 105: {
                        View view = launcher.clickView;
                        if (view == null)
                            break;
                        String updatedTitle = data.getStringExtra("name");
                        long id = data.getLongExtra("id", -1L);
                        if (StringUtils.isEmpty((CharSequence) updatedTitle))
                            break;
                        // Only an icon text view is renamed. Its tag is cast to ShortcutInfo
                        // without a check.
                        if (view instanceof IconMaskTextView) {
                            //同时更新内存About对象
                            ((ShortcutInfo) view.getTag()).title = updatedTitle;

                            IconMaskTextView textView = (IconMaskTextView) view;
                            textView.setTitle(updatedTitle);
                            textView.requestLayout();
                            textView.invalidate();

                            ContentValues values = new ContentValues();
                            ContentResolver resolver = launcher.getContentResolver();
                            values.put("title", updatedTitle);
                            // The row is found by the "id" extra, not by the tag's id, so the two
                            // must name the same item.
                            resolver.update(ItemUris.getContentUri(id), values, null, null);
                            finalResult = true;
                        }
                        break;
                    }
                    case 106:
                        finalResult = renameAppMask(launcher, data);
                        break;
                    case 107:
                        // finalResult takes the add view's own answer. With no add view it stays
                        // false.
                        if (launcher.getAddView() != null) {
                            finalResult = launcher.getAddView().placeIntentAtCell(data);
                        }
                        break;
                    // After the drawer takes the picked apps, AppHideManager.refresh gets the
                    // inverse of the app-lock setting.
                    case 2001: {
                        if (launcher.getDrawerView() != null) {
                            ((DrawerMainView) launcher.getDrawerView()).onAppsPicked(data);
                        }
                        AppHideManager.refresh(!ConfigPreferences.getInstance().isAppLockEnabled());
                        finalResult = true;
                        break;
                    }
                    // Creates a drawer folder from the result. The drawer view is cast without a
                    // null check, unlike the 2001 case.
                    case 2002: {
                        ((DrawerMainView) launcher.getDrawerView()).createFolder(data);
                        finalResult = true;
                        break;
                    }
                    case 2003:
                        // Same edit-mode pattern as 101: leave edit mode, then add the folder one
                        // second later.
                        if (ScreenViewGroup.isEditMode()) {
                            launcher.workspace.exitEditMode();
                            launcher.workspace.postDelayed(new DelayedFolderAdder(launcher, data), 1000L);
                            finalResult = true;
                            break;
                        }
                        finalResult = addFolderFromResult(launcher, data);
                        break;
                    case 2004:
                        // A null result means the lock could not be saved. With "isClear" set, the
                        // folder is refreshed without the saved toast.
                        if (data != null) {
                            int type = data.getIntExtra("type", -1);
                            // The folder's lock state is shown again.
                            launcher.getFolderView().reloadAndRefresh(type);
                            if (!data.getBooleanExtra("isClear", false)) {
                                MessageUtil.showToast(launcher, R.string.folder_lock_saved);
                            }
                        } else {
                            MessageUtil.showToast(launcher, R.string.folder_lock_failed);
                        }
                        finalResult = true;
                        break;
                    case 2005:
                        // Only a result with "success" true reopens the folder in the mode given
                        // by "type". Otherwise the wrong-password toast is shown.
                        if (data.getBooleanExtra("success", false)) {
                            int i = data.getIntExtra("type", -1);
                            // The right password: the folder opens.
                            launcher.getFolderView().reloadMode(i);
                        } else {
                            MessageUtil.showToast(launcher, R.string.folder_password_wrong);
                        }
                        finalResult = true;
                        break;
                    // Same edit-mode pattern as 101, with a shorter 500 ms delay.
                    case 2006:
                        if (ScreenViewGroup.isEditMode()) {
                            launcher.workspace.exitEditMode();
                            launcher.workspace.postDelayed(new DelayedShortcutsAdder(launcher, data), 500L);
                            finalResult = true;
                            break;
                        }
                        finalResult = addShortcutsFromResult(launcher, data);
                        break;
                    case 2007:
                        // Same password check as 2005, but it reloads the folder's content instead
                        // of its mode.
                        if (data.getBooleanExtra("success", false)) {
                            int i = data.getIntExtra("type", -1);
                            launcher.getFolderView().reloadContent(i);
                        } else {
                            MessageUtil.showToast(launcher, R.string.folder_password_wrong);
                        }
                        finalResult = true;
                        break;
                    case 2008:
                        // Whether the result counts as handled is up to VarietyWidget.
                        finalResult = VarietyWidget.dispatchResult(Activity.RESULT_OK, data);
                        break;
                    // Voice-recognition results carry the candidate words in EXTRA_RESULTS. 11001
                    // feeds the drawer search box. 11002 and 11004 feed the navigation view when
                    // it exists. A null result is still marked handled.
                    case 11001:
                    case 11002:
                    case 11004:
                        if (data != null) {
                            ArrayList<String> candidateWords = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            if (11001 == requestCode) {
                                launcher.getDrawerView().getSearchBox().onResults(candidateWords);
                            } else if ((11002 == requestCode || 11004 == requestCode) && launcher.getNavigationView() != null) {
                                launcher.getNavigationView().onResults(candidateWords);
                            }
                        }
                        finalResult = true;
                        break;
                    case 11003:
                        finalResult = handleContactPick(launcher, data);
                        break;
                    // Opens a search hit in the drawer. An "itemType" of 10 targets the my-phone
                    // page and any other value targets the app page.
                    case 11005: {
                        DrawerMainView drawerView = (DrawerMainView) launcher.getDrawerView();
                        String componentString = data.getStringExtra("ComponentName");
                        SlidingDataSource dataSource;
                        if (data.getIntExtra("itemType", 0) == 10) {
                            dataSource = drawerView.getMyPhonePage();
                        } else {
                            dataSource = drawerView.getAppPage();
                        }
                        ShortcutInfo info = new ShortcutInfo();
                        info.componentName = ComponentName.unflattenFromString(componentString);
                        // When the component string names the hidden-apps or locked-apps entry,
                        // the unflattened component is replaced by the matching entry component
                        // from AppHideHelper.
                        if (AppHideHelper.isHiddenEntry(componentString)) {
                            info.componentName = AppHideHelper.getHiddenEntryComponent();
                        } else if (AppHideHelper.isLockedEntry(componentString)) {
                            info.componentName = AppHideHelper.getLockedEntryComponent();
                        }
                        drawerView.onSearchResult(new ComponentTarget(info, dataSource));
                        if (drawerView.getSearchBox() != null) {
                            drawerView.getSearchBox().hideImmediately();
                        }
                        finalResult = true;
                        break;
                    }
                }
            }

            // Reached only when the first pass did not consume the result.
            if (!finalResult) {
                Workspace workspace = launcher.getWorkspace2();
                if (Activity.RESULT_OK == resultCode) {
                    switch (requestCode) {
                        // In edit mode, edit mode is left and the shortcut is added 500 ms later
                        // on addMainViewCurrent. Otherwise a widget-picker runnable is posted on
                        // the UI handler after 200 ms, and only when an add view exists.
                        case 1: {
                            if (ScreenViewGroup.isEditMode()) {
                                workspace.exitEditMode();
                                workspace.postDelayed(new DelayedShortcutAdder(data, addMainViewCurrent, launcher), 500L);
                            } else {
                                if (launcher.getAddView() != null) {
                                    launcher.uiHandler.postDelayed(new DelayedWidgetPicker(launcher, data), 200L);
                                }
                            }
                            break;
                        }
                        case 5:
                            // Widget placement. In edit mode it is delayed 500 ms on
                            // addMainViewCurrent. Otherwise it is handed to the add view when one
                            // exists.
                            if (ScreenViewGroup.isEditMode()) {
                                workspace.exitEditMode();
                                workspace.postDelayed(new DelayedWidgetAdder(data, launcher, addMainViewCurrent), 500L);
                            } else {
                                if (launcher.getAddView() != null) {
                                    launcher.getAddView().placeIntent(data);
                                }
                            }
                            break;
                        // If the chosen shortcut's name equals the "pick activity" string, a
                        // picker for launcher main activities is started under request 6.
                        // Otherwise the returned intent itself is started under request 1, so its
                        // result comes back through case 1.
                        case 7: {
                            String shortcutName = launcher.getResources().getString(R.string.shortcut_pick_activity);
                            String fromName = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                            if (shortcutName != null && shortcutName.equals(fromName)) {
                                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
                                pickIntent.putExtra(Intent.EXTRA_INTENT, mainIntent);
                                launcher.startActivityForResult(pickIntent, 6);
                            } else {
                                launcher.startActivityForResult(data, 1);
                            }
                            break;
                        }
                        // Code 9 goes straight to configureWidget.
                        case 9:
                            configureWidget(data, launcher);
                            break;
                        // The widget id comes from the result, or falls back to
                        // launcher.pendingWidgetId when the result has none. For example, a null
                        // result with pendingWidgetId 42 configures widget 42. If both are -1,
                        // nothing happens.
                        case 14: {
                            int widgetId;
                            if (data != null) {
                                widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                            } else {
                                widgetId = -1;
                            }
                            Intent createWidgetIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                            if (widgetId == -1) {
                                if (launcher.pendingWidgetId != -1) {
                                    createWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, launcher.pendingWidgetId);
                                    configureWidget(createWidgetIntent, launcher);
                                }
                            } else {
                                createWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                                configureWidget(createWidgetIntent, launcher);
                            }
                            break;
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && DeviceUtils.isRetryOnCancelNeeded()) {
                    switch (requestCode) {
                        case 1: {
                            if (launcher.getAddView() != null) {
                                launcher.getAddView().disableTouch();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理被取消的请求结果
     */
    private static boolean handleResultAction(Launcher launcher, Intent data, int requestCode) {
        // Returns true only for codes 5 and 9, and for 2008 when VarietyWidget says so. Codes 2001
        // and 11003 do their work but return false, which lets the retry branch run.
        boolean itemResultHandle = false;
        switch (requestCode) {
            case 5:
            case 9:
                // A cancelled widget configuration frees the widget id allocated for it. A result
                // of -1 or a null result frees nothing.
                if (data != null) {
                    int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    if (appWidgetId != -1) {
                        launcher.getReceiverHelper().deleteAppWidgetId(appWidgetId);
                    }
                }
                itemResultHandle = true;
                break;
            case 2001:
                try {
                    // The hidden-apps state is refreshed only when locked apps exist. Any failure
                    // is printed and ignored.
                    List lockapps = AppHideHelper.getLockedApps(launcher);
                    if (lockapps != null && lockapps.size() > 0) {
                        AppHideManager.refresh(!ConfigPreferences.getInstance().isAppLockEnabled());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2008:
                itemResultHandle = VarietyWidget.dispatchResult(Activity.RESULT_CANCELED, data);
                break;
            case 11003:
                // A contact pick was cancelled, so the placeholder shortcut is removed quietly,
                // without an alert.
                removePendingView(launcher, false);
                break;
        }
        return itemResultHandle;
    }

    /**
     * Removes clickView from the cell layout at its item's screen and deletes its row, then clears
     * clickView. Nothing happens when there is no view or the view has no tag. tips chooses
     * whether an alert is shown.
     */
    private static void removePendingView(Launcher launcher, boolean tips) {
        View view = launcher.clickView;
        if (view != null) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            if (info != null) {
                ((CellLayout) launcher.getWorkspace2().getChildAt(info.screen)).removeView(view);
                LauncherModel.deleteItemFromDatabase(launcher, info);
                launcher.clickView = null;
                if (tips) {
                    MessageUtil.showAlert(launcher, R.string.pending_item_removed);
                }
            }
        }
    }

    /**
     * Finds the folder's selected view through a chain of getters. A null anywhere in the chain
     * surfaces as a NullPointerException and returns false.
     */
    private static boolean applyIconFromIntent(Launcher launcher, Intent data) {
        boolean finalResult = false;
        View shortcutView = null;
        try {
            shortcutView = launcher.getFolderView().getFolderView().getSlidingView().getSelectedView();
            if (shortcutView == null) {
                return finalResult;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return finalResult;
        }
        AppMaskTextView mszMain = null;
        // The selected view is either the icon text view itself or a container holding it under
        // R.id.imszText.
        if (shortcutView instanceof AppMaskTextView) {
            mszMain = (AppMaskTextView) shortcutView;
        } else {
            mszMain = (AppMaskTextView) shortcutView
                    .findViewById(R.id.imszText);
        }

        if (mszMain != null) {
            Object tag = mszMain.getTag();
            if (tag != null && tag instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) tag;
                Bitmap icon = data.getParcelableExtra("icon");
                boolean isDefault = data.getBooleanExtra("isDefault", true);
                info.icon = icon;
                info.customIcon = !isDefault;
                mszMain.setBitmap(icon);
                mszMain.invalidate();
                updateItemIcon(launcher, data, info, isDefault);
            }
            // finalResult is true once the text view exists, even if its tag is not an
            // ShortcutInfo.
            finalResult = true;
        }
        return finalResult;
    }

    /**
     * 修改图标
     */
    private static void updateItemIcon(final Launcher context, Intent data, ShortcutInfo info, boolean isDefault) {
        // A custom icon is saved as bytes of info.icon. Items of itemType 1 also store iconType 1,
        // and other items store the icon only. A restore to default saves a null icon, except for
        // itemType 1 when neither the dock-special flag nor the icon-resource flag is set.
        if (!isDefault) {
            //已自定义图标
            if (info.itemType == 1) {
                saveItemIcon(context, info, DrawableUtils.toBytes(info.icon), 1);
            } else {
                saveItemIconOnly(context, info, DrawableUtils.toBytes(info.icon));
            }
        } else {
            //恢复默认
            if (info.itemType == 1) {
                boolean isShortcutIconResourceExist = data.getBooleanExtra("isShortcutIconResourceExist", false);
                // Restore for itemType 1 has three outcomes. With the dock-special flag, icon and
                // iconType are both written as null. Without an icon resource, the row's own
                // defaultIcon blob is copied back with iconType 1. With an icon resource, icon is
                // null and iconType is 0.
                if (data.getBooleanExtra("isDockSpecialIcon", false)) {
                    saveItemIcon(context, info, null, null);
                } else if (!isShortcutIconResourceExist) {
                    ContentResolver cr = context.getContentResolver();
                    Cursor c = null;
                    try {
                        // If the row is missing, its defaultIcon is null, or the query fails,
                        // nothing is written and the row keeps its old icon. Failures are only
                        // printed.
                        c = cr.query(ItemUris.getContentUri(info.id), null, null, null, null);
                        if (c.moveToFirst()) {
                            int defaultIconIndex = c.getColumnIndexOrThrow("defaultIcon");
                            byte[] defaultIconData = c.getBlob(defaultIconIndex);
                            if (defaultIconData != null) {
                                saveItemIcon(context, info, defaultIconData, 1);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                } else {
                    saveItemIcon(context, info, null, 0);
                }
            } else {
                saveItemIconOnly(context, info, null);
            }
        }
    }

    /**
     * 当修改的时候调用此方法更新内容
     */
    private static void saveItemIcon(Context context, ShortcutInfo info, byte[] cursorIconBytes, Integer iconType) {
        // Writes icon, iconType and title in a single update. A null icon or type is stored as a
        // null value. An empty title is first filled from the app title found through the item's
        // intent, and that title is also kept on info.
        Uri uri = ItemUris.getContentUri(info.id);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("icon", cursorIconBytes);
        values.put("iconType", iconType);
        if (StringUtils.isEmpty(info.title)) {
            PackageManager pm = context.getPackageManager();
            info.title = AppUtil.getAppTitle(info.intent, pm);
        }
        values.put("title", info.title.toString());
        resolver.update(uri, values, null, null);
    }

    /**
     * Same as saveItemIcon, but it leaves the iconType column untouched.
     */
    private static void saveItemIconOnly(Context context, ShortcutInfo info, byte[] cursorIconBytes) {
        Uri uri = ItemUris.getContentUri(info.id);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("icon", cursorIconBytes);
        if (StringUtils.isEmpty(info.title)) {
            PackageManager pm = context.getPackageManager();
            info.title = AppUtil.getAppTitle(info.intent, pm);
        }
        values.put("title", info.title.toString());
        resolver.update(uri, values, null, null);
    }


    /***
     * 添加应用
     */
    static boolean addAppsFromResult(Launcher launcher, final Intent data) {
        // Pairs the i-th picked app with the i-th free cell of the current screen. If there are
        // more apps than cells, the earlier apps stay placed, a toast is shown, and false is
        // returned without the delayed refresh. For example, 5 apps and 3 free cells place 3 apps
        // and fail on the fourth.
        Bundle extras = data.getExtras();
        ArrayList<SerializableAppInfo> appInfos = (ArrayList<SerializableAppInfo>) extras.getSerializable("result");
        if (appInfos != null && !appInfos.isEmpty()) {
            int cnt = appInfos.size();
            // The current screen's free cells (CellLayout.getOccupiedCells lists the free ones).
            ArrayList<int[]> screenCells = launcher.workspace.getCurrentCellLayout().getOccupiedCells();
            for (int i = 0; i < cnt; ++i) {
                if (i >= screenCells.size()) {
                    MessageUtil.showToast(launcher, R.string.drawer_drop_not_allowed_here);
                    return false;
                }
                final int[] c = screenCells.get(i);
                ShortcutInfo info = new ShortcutInfo(appInfos.get(i));
                info.container = -1L;
                addApplication(launcher, info, c[0], c[1]);
            }
            // The layout request is made only on API level 16 and above.
            if (Build.VERSION.SDK_INT >= 16)
                launcher.workspace.requestLayout();
        }
        // A null or empty pick still returns true and schedules the refresh.
        launcher.delayRefresh(500);
        return true;
    }

    /** Puts an app's shortcut on the current screen at a cell and stores it. */
    private static void addApplication(Launcher launcher, ShortcutInfo info, int cellX, int cellY) {
        // The item is stored before its view is added, so the database holds its cell and screen
        // first. Each app takes a 1x1 cell on the current screen.
        info.container = -100L;
        info.screen = launcher.workspace.getCurrentScreen();
        info.cellX = cellX;
        info.cellY = cellY;
        LauncherModel.addItemToDatabase(launcher, info);
        launcher.workspace.addInScreen(launcher.createShortcutView(info), info.screen, cellX, cellY, 1, 1);
    }

    /** The photo of a contact's photo row, or null. */
    private static Bitmap loadContactPhoto(Context context, String photoId) {
        // photoId is parsed as a row id in the contacts Data table. A non-numeric id or a failed
        // query is printed and yields null, and the cursor is always closed.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, Long.parseLong(photoId)),
                    new String[] {ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                byte[] bytes = cursor.getBlob(0);
                return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 处理从通讯录获取到的contactUri,对shortcut的title和Intent链接和图标进行处理。
     */
    private static boolean handleContactPick(Launcher launcher, Intent data) {
        // Turns clickView into a quick-contact shortcut for the picked contact. The intent uses
        // mode 3 with the clear-top and new-task flags. The name is read from the first row of the
        // picked uri. An empty cursor or any exception removes the placeholder with an alert.
        IconMaskTextView shortcutWithQuickContact = (IconMaskTextView) launcher.clickView;
        if (shortcutWithQuickContact != null) {
            ShortcutInfo info = (ShortcutInfo) shortcutWithQuickContact.getTag();
            if (info != null) {
                final Uri bookUri = data.getData();
                Cursor cursor = null;
                try {
                    cursor = launcher.getContentResolver().query(bookUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        Intent intent = new Intent();
                        intent.setData(bookUri);
                        intent.setAction("com.android.contacts.action.QUICK_CONTACT");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("mode", 3);
                        // The generic contact icon is set first, so the item has an icon even when
                        // the contact has no photo.
                        info.icon = BitmapFactory.decodeResource(launcher.getResources(),
                                R.drawable.searchbox_icon_default_contact);
                        info.iconResource = Intent.ShortcutIconResource.fromContext(launcher,
                                R.drawable.searchbox_icon_default_contact);
                        final String name = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        String photoId = cursor.getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                        info.title = name;
                        info.intent = intent;
                        shortcutWithQuickContact.setTitle(name);
                        // The contact's photo, when it has one, replaces the generic icon set
                        // above; then the item is saved.
                        Bitmap photo = photoId != null ? loadContactPhoto(launcher, photoId) : null;
                        if (photo != null) {
                            info.icon = photo;
                        }
                        updateItemView(shortcutWithQuickContact, info, launcher);
                    } else {
                        removePendingView(launcher, true);
                    }
                } catch (Exception e) {
                    removePendingView(launcher, true);
                    e.printStackTrace();
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            // clickView is cleared on success and on failure, so a later result cannot act on this
            // view again.
            launcher.clickView = null;
        }
        // Always reports the result as handled, even when there was no view to update.
        return true;
    }

    /**
     * Redraws the icon, then writes every field of info to its row through fillValues. Any failure
     * is printed, and the view keeps the new bitmap.
     */
    static void updateItemView(IconMaskTextView itemView, ShortcutInfo info, Launcher launcher) {
        try {
            itemView.setBitmap(info.icon);
            itemView.invalidate();
            ContentValues values = new ContentValues();
            ContentResolver resolver = launcher.getContentResolver();
            info.fillValues(values);
            resolver.update(ItemUris.getContentUri(info.id), values, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 修改应用的名称
     */
    private static boolean renameAppMask(Launcher launcher, Intent data) {
        // Renames the folder's selected item. Returns false when there is no selected view, the
        // name is empty, or no icon text view is found. On false the fallback pass finds no case
        // 106.
        View shortcutView = null;
        try {
            shortcutView = launcher.getFolderView().getFolderView().getSlidingView().getSelectedView();
            if (shortcutView == null) {
                return false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        String updatedTitle = data.getStringExtra("name");
        long id = data.getLongExtra("id", -1L);
        if (StringUtils.isEmpty((CharSequence) updatedTitle))
            return false;

        AppMaskTextView mszMain = null;
        if (shortcutView instanceof AppMaskTextView) {
            mszMain = (AppMaskTextView) shortcutView;
        } else {
            mszMain = (AppMaskTextView) shortcutView
                    .findViewById(R.id.imszText);
        }

        if (mszMain != null) {
            //同时更新内存About对象
            ((ShortcutInfo) mszMain.getTag()).title = updatedTitle;

            mszMain.setTitle(updatedTitle);
            mszMain.invalidate();

            ContentValues values = new ContentValues();
            ContentResolver resolver = launcher.getContentResolver();
            values.put("title", updatedTitle);
            // As in case 105, the row is chosen by the "id" extra rather than by the tag.
            resolver.update(ItemUris.getContentUri(id), values, null, null);
            return true;
        }
        return false;
    }

    static boolean addFolderFromResult(Launcher launcher, Intent data) {
        // Creates a folder titled by the "title" extra on the current cell layout, at the position
        // held by a new ScreenCell. It then fills the folder with a ShortcutInfo for each app in
        // the "result" extra and refreshes the folder icon.
        CellLayout cellLayout = launcher.workspace.getCurrentCellLayout();
        ScreenCell cellInfo = new ScreenCell();
        String title = data.getStringExtra("title");
        FolderIconTextView folderIcon = launcher.addFolderAtCell(cellLayout, cellInfo.screenIndex, cellInfo.cellX, cellInfo.cellY, title);
        final List<SerializableAppInfo> appInfos = (List<SerializableAppInfo>) data.getSerializableExtra("result");
        ArrayList<ShortcutInfo> infos = new ArrayList<ShortcutInfo>();
        for (SerializableAppInfo appInfo : appInfos) {
            infos.add(new ShortcutInfo(appInfo));
        }
        folderIcon.addItems(infos);
        folderIcon.refreshContent();
        launcher.delayRefresh(300);
        return true;
    }

    /**
     * Works like addAppsFromResult, but each item is built by AppInfoFinder from the app's
     * flattened component on the current screen. Every item created gets a ShortcutActionHandler
     * registered with ActionDispatcher. Running out of free cells returns false after the earlier
     * items, and a null or empty list returns true with no refresh.
     */
    static boolean addShortcutsFromResult(Launcher launcher, Intent data) {
        Bundle extras = data.getExtras();
        ArrayList<SerializableAppInfo> appInfos = (ArrayList<SerializableAppInfo>) extras.getSerializable("result");
        if (appInfos == null || appInfos.isEmpty())
            return true;
        int cnt = appInfos.size();
        ArrayList<int[]> screenCells = launcher.workspace.getCurrentCellLayout().getOccupiedCells();
        for (int i = 0; i < cnt; ++i) {
            if (i >= screenCells.size()) {
                MessageUtil.showToast(launcher, R.string.drawer_drop_not_allowed_here);
                return false;
            }
            int[] c = screenCells.get(i);
            ShortcutInfo itemInfo = AppInfoFinder.createItemAt(launcher, c[0], c[1], appInfos.get(i).intent.getComponent().flattenToString(), launcher.getWorkspace2().getCurrentScreen());
            if (itemInfo != null) {
                ActionDispatcher.getInstance().addListener(new ShortcutActionHandler(itemInfo));
            }
            // The refresh is scheduled once per placed item, not once per call.
            launcher.delayRefresh(300);
        }
        return true;
    }

    /***
     * 创建快捷方式
     */
    public static void placeShortcut(Intent data, int currentPage, Launcher launcher) {
        // Returns silently when the page has no free cell, so no row is written.
        final int[] cellXY = CellPlacementHelper.findFreeCell(launcher, currentPage);
        if (cellXY == null) {
            return;
        }
        ShortcutInfo info = launcher.getLauncherModel().addShortcutAtCell(launcher, data, currentPage, cellXY);
        // The model adds the shortcut either way. Its view goes on screen only while the workspace
        // is unlocked.
        if (!launcher.isWorkspaceLocked()) {
            View view = ShortcutViewFactory.createShortcutView(launcher, info);
            launcher.getWorkspace2().addInScreen(view, currentPage, cellXY[0], cellXY[1], info.spanX, info.spanY, false, false);
        }
        launcher.delayRefresh(300);
    }

    /**
     * 创建Widget
     */
    private static void configureWidget(Intent data, Launcher launcher) {
        // If the widget's provider declares a configure activity, it is started under request 5,
        // so its OK result places the widget and its cancel frees the id in handleResultAction.
        // Otherwise placement runs at once through a direct code-5 call.
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidget = launcher.getAppWidgetManager().getAppWidgetInfo(appWidgetId);
        if (appWidget != null && appWidget.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidget.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            ActivityLauncher.startActivityForResultSafely(launcher, intent, 5);
        } else {
            handleActivityResult(5, Activity.RESULT_OK, data, launcher);
        }
    }

    /***
     * 添加widget
     */
    public static void addWidget(Intent data, Launcher launcher, int currentPage) {
        // The workspace is reset first. An unknown provider frees the allocated id and returns
        // without placing anything.
        final Workspace workspace = launcher.getWorkspace2();
        workspace.reset();
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidget = launcher.getAppWidgetManager().getAppWidgetInfo(appWidgetId);
        if (appWidget == null) {
            if (appWidgetId != -1) {
                launcher.getReceiverHelper().deleteAppWidgetId(appWidgetId);
            }
            return;
        }
        int[] spans;
        // The span comes from a grid size parsed from the provider label. Without one, it falls
        // back to the spans CellMetrics derives for the provider.
        int[] r = LauncherEditView.parseGridSize(appWidget.label);
        if (r == null) {
            r = new int[2];
            int[] minSpanXY = CellMetrics.getWidgetSpans(launcher, appWidget);
            r[0] = minSpanXY[0];
            r[1] = minSpanXY[1];
        } else if (appWidget.minWidth > appWidget.minHeight) {
            int col = Math.max(r[0], r[1]);
            int row = Math.min(r[0], r[1]);
            r[0] = col;
            r[1] = row;
        } else {
            int col = Math.min(r[0], r[1]);
            int row = Math.max(r[0], r[1]);
            r[0] = col;
            r[1] = row;
        }
        // The span is then capped at the grid's maximum columns and rows.
        if (r[0] > CellMetrics.getMaxColumns())
            r[0] = CellMetrics.getMaxColumns();
        if (r[1] > CellMetrics.getMaxRows())
            r[1] = CellMetrics.getMaxRows();

        spans = CellPlacementHelper.findFreeSpan(launcher, r[0], r[1], null, currentPage);

        // With no free span, the allocated id is freed and a toast is shown.
        if (spans == null) {
            if (appWidgetId != -1) {
                launcher.getReceiverHelper().deleteAppWidgetId(appWidgetId);
            }
            Toast.makeText(launcher, R.string.drawer_drop_not_allowed_here, Toast.LENGTH_SHORT).show();
        } else {
            BaseItemInfo widgetInfo = new BaseItemInfo(appWidgetId);
            widgetInfo.cellX = spans[0];
            widgetInfo.cellY = spans[1];
            // The stored span is the minimum span derived from r, not r itself, while the
            // free-space search above used r.
            int[] minSpanXY = CellMetrics.getMinSpans(r[0], r[1], null);
            widgetInfo.spanX = minSpanXY[0];
            widgetInfo.spanY = minSpanXY[1];
            widgetInfo.container = -100L;
            widgetInfo.screen = currentPage;
            // The widget row is written before its host view exists. The view is only created and
            // added while the workspace is unlocked.
            LauncherModel.addItemToDatabase(launcher, widgetInfo);
            if (!launcher.isWorkspaceLocked()) {
                widgetInfo.hostView = launcher.getReceiverHelper().createView(launcher, appWidgetId, appWidget);
                widgetInfo.hostView.setAppWidget(appWidgetId, appWidget);
                widgetInfo.hostView.setTag(widgetInfo);
                workspace.addInScreen(widgetInfo.hostView, currentPage, spans[0], spans[1], widgetInfo.spanX, widgetInfo.spanY, false, false);
            }
            launcher.delayRefresh(500);
        }
    }

}
