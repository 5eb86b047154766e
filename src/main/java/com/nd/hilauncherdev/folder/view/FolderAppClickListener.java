/*
 * Handles a tap on an app inside a folder page. It always closes the drawer menu first and does
 * nothing more unless the sliding view is in edit mode. In edit mode, an item with no component,
 * or whose package is not installed, gets a confirm dialog wired to UninstallConfirmListener. An
 * installed package is launched by package name instead.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class FolderAppClickListener implements View.OnClickListener {

	final FolderSlidingView owner;
    private final ShortcutInfo appInfo;

    FolderAppClickListener(FolderSlidingView folderslidingview, ShortcutInfo shortcutinfo)
    {
        owner = folderslidingview;
        appInfo = shortcutinfo;
    }

    public final void onClick(View view)
    {
        ((DrawerMainView) owner.launcher.getDrawerView()).closeMenu();
        if(owner.editMode)
        {
            // 应用未安装时先弹出确认框，否则按包名交给抽屉处理
            if(appInfo == null || appInfo.componentName == null || !PackageUtil.isPackageInstalled(owner.getContext(), appInfo.componentName.getPackageName()))
            {
                // Passing this lets the confirm listener, uninstall task and remove task reach
                // owner later; appInfo may be null on this path.
                UninstallConfirmListener uninstallconfirmlistener = new UninstallConfirmListener(this, appInfo);
                ViewFactory.createSimpleDialog(owner.getContext(), owner.getContext().getText(R.string.str_dialog_title_options), owner.getContext().getText(R.string.str_folder_app_uninstall_confirm), uninstallconfirmlistener).show();
            }else
            {
                // The drawer records the package as its pending target before PackageUtil opens
                // it.
                DrawerMainView drawermainview = (DrawerMainView)owner.launcher.getDrawerView();
                drawermainview.setPendingTarget(appInfo.componentName.getPackageName());
                // The launcher is the context used for the start, after the drawer has recorded
                // the package.
                PackageUtil.launchAppByPackage(owner.launcher, appInfo.componentName.getPackageName());
            }
        }
    }
}
