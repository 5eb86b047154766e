/*
 * Gives launcher folders a background effect and keeps their contents in step with the app list.
 * computeBounds takes snapshots of the current cell layout, light bar, dockbar and target view and
 * records where they sit on screen. While the folder animates, drawForeground and drawBackground
 * repaint those snapshots, shifted by center and clipped to the given bounds. onFolderClosed
 * restores the launcher views and, when openState is 0, drops the snapshots. updateItems matches a
 * folder's contents against a list of apps, deleting and renumbering items in the database. The
 * remaining methods rename, delete, lock-check or open the folder behind launcher.clickView.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.AppInfoFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FolderDrawer extends AbstractFolderEffect {

    private int cellLayoutHeight;
    private int dockbarTop;// dockbar顶端到本窗口的距离
    private int dockbarHeight;// dockbar 高度
    /**
     * Last state passed to setVisibleState. 0 locks the orientation and, on close, releases the
     * bitmaps; 2 keeps the folder icon from being invalidated on close.
     */
    private int openState;// 打开关闭
    private BaseMagicDockbar dockbar;
    private Bitmap cellLayoutBitmap = null;// cellLayout
    private Bitmap lightBarBitmap = null;// lightBar
    private Bitmap dockbarBitmap = null;// dockbar
    private Bitmap backgroundBitmap = null;// folder中的隐藏背景图
    private int lightBarHeight;// lightbar 高度
    private int lightBarTop;// lightbar顶端到本窗口的距离
    private BaseLineLightBar lightBar;
    private CellLayout cellLayout;
    /**
     * The cell layout snapshot is drawn this many pixels below its own row 0 in both draw methods.
     */
    private int workspaceOffset;

    public FolderDrawer(Launcher launcher) {
        this.alpha = 60;
        this.attachToLauncher(launcher);
    }

    @Override
    public Bitmap computeBounds(int[] location, Rect rect, boolean reverse) {
        super.computeBounds(location, rect, reverse);

        // Snapshot of the view the folder opens from; both draw methods paint it last, at its
        // location minus visibleFrame.top.
        backgroundBitmap = ScreenUtil.getViewBitmap(targetView);

        cellLayout = launcher.getWorkspace2().getCurrentCellLayout();
        cellLayoutHeight = cellLayout.getHeight();
        workspaceOffset = launcher.getWorkspace2().getTopOffset();
        // Screens are laid out again when ViewUtils reports the cell layout as dirty, so the
        // drawing cache below comes from a current layout.
        if (ViewUtils.isLayoutDirty(cellLayout)) {
            launcher.getWorkspace2().relayoutScreens();
        }
        cellLayoutBitmap = ScreenUtil.getViewDrawingCache(cellLayout);

        int[] tempbounds = new int[2];
        lightBar = launcher.getLightBar();
        // The screen y positions of the light bar and dockbar are stored so the draw methods can
        // paint their snapshots in the same place; tempbounds is reused for both.
        lightBar.getLocationOnScreen(tempbounds);
        lightBarTop = tempbounds[1];
        lightBarHeight = lightBar.getHeight();
        lightBarBitmap = ScreenUtil.getViewDrawingCache(lightBar);

        dockbar = launcher.getDockbar();
        dockbar.getLocationOnScreen(tempbounds);
        dockbarTop = tempbounds[1];
        dockbarHeight = dockbar.getHeight();
        dockbarBitmap = ScreenUtil.getViewDrawingCache(dockbar);
        return null;
    }

    @Override
    public void setVisibleState(int state) {
        this.openState = state;
        if (state == 0) {
            // 打开时固定屏幕方向，关闭时(onFolderClosed)恢复
            launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        pageView.requestFocus();
        pageView.setVisibility(View.VISIBLE);
        pageView.findViewById(R.id.folder_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFolderClosed(FolderInfo folderInfo, boolean setState) {
        pageView.setFocusable(false);
        launcher.showLauncherViews();
        launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        targetView.setVisibility(View.VISIBLE);
        pageView.setVisibility(View.GONE);
        pageView.findViewById(R.id.folder_layout).setVisibility(View.GONE);

        // 后台处理文件夹中的项
        if (!setState && (folderInfo.anchorView == null || !(folderInfo.anchorView.getTag() instanceof LauncherItemInfo)) && folderInfo.contents.size() >= 2) {

            ExecutorPools.executeCached(new FolderRefreshTask(this, folderInfo));

        }

        if (folderInfo.iconView != null && openState != 2) {
            folderInfo.iconView.invalidate();
        }
        // Only state 0 releases the snapshots. The background bitmap is recycled, the other
        // references are dropped, and the drawing caches of the three source views are destroyed;
        // later draws skip the null bitmaps.
        if (openState == 0) {
            if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = null;
            cellLayoutBitmap = null;
            lightBarBitmap = null;
            dockbarBitmap = null;
            if (cellLayout != null) {
                cellLayout.setDrawingCacheEnabled(false);
                cellLayout.destroyDrawingCache();
            }
            if (lightBar != null) {
                lightBar.setDrawingCacheEnabled(false);
                lightBar.destroyDrawingCache();
            }
            if (dockbar != null) {
                dockbar.setDrawingCacheEnabled(false);
                dockbar.destroyDrawingCache();
            }
            System.gc();
        }
    }

    /**
     * A null list changes nothing. An empty list runs both removal passes, which then delete every
     * eligible folder item; afterwards the whole icon is refreshed if the folder is empty, and
     * only its content otherwise.
     */
    @Override
    public void updateItems(FolderInfo folderInfo, ArrayList<SerializableAppInfo> list) {
        if (list != null) {
            FolderIconTextView iconTxtView = folderInfo.iconView;
            if (list == null || list.size() == 0) {
                removePackageItems(folderInfo, list);
                removeAppItems(folderInfo, list);
                if (folderInfo.count() <= 0) {
                    folderInfo.refreshIcon();
                } else {
                    iconTxtView.refreshContent();
                }
                return;
            }

            // 分出类型不为0的应用
            ArrayList<SerializableAppInfo> dockbarList = new ArrayList<SerializableAppInfo>();
            Iterator<SerializableAppInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                SerializableAppInfo appInfo = iterator.next();
                if (appInfo.itemType != 0) {
                    dockbarList.add(appInfo);
                    iterator.remove();
                }
            }

            // Each kind is added when present. When a kind is absent, its removal pass still runs
            // with an empty list, which deletes every eligible folder item of that kind.
            if (list.size() > 0) {
                addItems(list, folderInfo, iconTxtView);
            } else {
                removePackageItems(folderInfo, list);
            }

            if (dockbarList.size() > 0) {
                addItems(dockbarList, folderInfo, iconTxtView);
            } else {
                removeAppItems(folderInfo, dockbarList);
            }
        }
    }

    /**
     * 添加Item
     */
    private void addItems(ArrayList<SerializableAppInfo> list, FolderInfo folderInfo,
                          FolderIconTextView iconTxtView) {
        // The branch is chosen by the first entry alone. The removal pass runs first: it deletes
        // stale folder items and strips from list each entry already matched by a kept item, so
        // the loop adds only the rest.
        if (list.size() > 0) {
            if (list.get(0).itemType == 0) {
                removePackageItems(folderInfo, list);
                for (SerializableAppInfo appInfo : list) {
                    // New entries become 1x1 shortcuts that carry the app's component and the
                    // default icon.
                    ShortcutInfo info = new ShortcutInfo();
                    info.title = appInfo.title;
                    info.spanX = 1;
                    info.spanY = 1;
                    info.setComponent(appInfo.intent.getComponent());
                    launcher.getResources();
                    info.icon = BitmapUtils.getDefaultIcon();
                    iconTxtView.addItemToFolder(info);
                }
                iconTxtView.refreshContent();
            } else {
                removeAppItems(folderInfo, list);
                for (SerializableAppInfo appInfo : list) {
                    // Other entries are looked up by title through AppInfoFinder, and the folder
                    // content is refreshed after each addition.
                    iconTxtView.addItemToFolder(AppInfoFinder.findItem(launcher, appInfo.title.toString()));
                    iconTxtView.refreshContent();
                }
            }
        }
    }

    /**
     * Only folder items with itemType 2015 are examined, and any whose intent action is a built-in
     * dock shortcut is kept. A null list counts as empty, so every other examined item is then
     * deleted.
     */
    private void removeAppItems(FolderInfo folderInfo, ArrayList<SerializableAppInfo> list) {
        if (list == null) {
            list = new ArrayList<SerializableAppInfo>(0);
        }
        List<ShortcutInfo> removeList = folderInfo.contents;
        Iterator<ShortcutInfo> iterator = removeList.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo item = iterator.next();
            if (item.itemType == 2015) {
                if (item.intent != null && DockShortcutHelper.getInstance().isBuiltinShortcut(launcher, item.intent.getAction())) {
                    continue;
                }

                // contains and remove use SerializableAppInfo's equals, and each match uses up one
                // list entry. So two equal folder items both survive only if list holds two equal
                // entries.
                if (list.contains(new SerializableAppInfo(item))) {
                    list.remove(new SerializableAppInfo(item));
                } else {
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                    iterator.remove();
                }
            }
        }
        // Every remaining item, of any type, is renumbered by position and saved. After the second
        // of four items is deleted, the other three get screen 0, 1 and 2.
        int rSize = removeList.size();
        for (int j = 0; j < rSize; j++) {
            ShortcutInfo shardInfo = removeList.get(j);
            shardInfo.screen = j;
            LauncherModel.updateItemInDatabase(launcher, shardInfo);
        }
    }

    /**
     * 去除FolderInfo中包名满足检查且不在集合里的应用，集合里已在FolderInfo中的应用信息被过滤掉，最后重新排列序号
     */
    private void removePackageItems(FolderInfo folderInfo, ArrayList<SerializableAppInfo> list) {
        if (list == null) {
            list = new ArrayList<SerializableAppInfo>(0);
        }
        List<ShortcutInfo> removeList = folderInfo.contents;
        Iterator<ShortcutInfo> iterator = removeList.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo item = iterator.next();
            // Only type 0 items whose package PackageUtil reports as uninstalled can be deleted
            // here; such an item stays if list still names it.
            if (item.itemType == 0
                    && PackageUtil.isUninstalled(launcher, item.componentName.getPackageName())) {
                if (list.contains(new SerializableAppInfo(item))) {
                    list.remove(new SerializableAppInfo(item));
                } else {
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                    iterator.remove();
                }

            }
        }
        int rSize = removeList.size();
        for (int j = 0; j < rSize; j++) {
            ShortcutInfo shardInfo = removeList.get(j);
            shardInfo.screen = j;
            LauncherModel.updateItemInDatabase(launcher, shardInfo);
        }
    }

    @Override
    public void setTitle(FolderInfo info, String updatedTitle) {
        launcher.updateFolderTitle(info.id, updatedTitle);
    }

    @Override
    public void scheduleOpen() {
        // ShowFolderTask runs 500 ms later on the launcher handler and reads launcher.clickView
        // only at that time.
        launcher.handler.postDelayed(new ShowFolderTask(this), 500);
    }

    @Override
    public void deleteSelected() {
        // Acts only when there is a clicked view and its tag is a FolderInfo.
        View view = launcher.clickView;
        if (view != null && view.getTag() instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) view.getTag();
            // Container -100 removes the view from the workspace cell layout at the folder's
            // screen; any other container removes it from the dockbar. The folder row, the rows of
            // its contents and its type 1 password entry are then deleted.
            if (folderInfo.container == -100L) {
                launcher.getWorkspace2().getCellLayoutAt(folderInfo.screen)
                        .removeView(view);
            } else {
                launcher.getDockbar().removeDockItem(view);
            }
            LauncherModel.deleteItemFromDatabase(launcher, folderInfo);
            LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
            FolderPasswordManager.getInstance().removePassword(folderInfo.id, 1);
        }
    }

    @Override
    public void refreshCheckState() {
        View view = launcher.clickView;
        if (view != null) {
            Object tag = view.getTag();
            if ((tag instanceof FolderInfo)) {
                FolderInfo folderInfo = (FolderInfo) tag;
                // locked follows whether a type 1 password exists for this folder id, and
                // invalidate redraws the icon with the new state.
                if (FolderPasswordManager.getInstance().hasPassword(
                        ((FolderInfo) tag).id, 1)) {
                    folderInfo.locked = true;
                } else {
                    folderInfo.locked = false;
                }
                view.invalidate();
            }
        }

    }

    /**
     * Translates down by center and clips to boundRect, then draws the full cell layout snapshot
     * workspaceOffset lower. The bars are added only when the bounds reach past the cell layout.
     * For example, bounds 1200px tall with an offset of 50 and a cell layout of 1000 give 1150 >
     * 1000, so both bars are drawn at their captured screen tops.
     */
    @Override
    public void drawForeground(Canvas canvas, Rect boundRect, int center, int pivotX, int pivotY) {
        super.drawForeground(canvas, boundRect, center, pivotX, pivotY);
        canvas.save();
        canvas.translate(0, center);

        canvas.clipRect(boundRect);

        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = frameWidth;
        clipRect.bottom = cellLayoutHeight;

        boundsRect.left = 0;
        boundsRect.top = workspaceOffset;
        boundsRect.right = frameWidth;
        boundsRect.bottom = clipRect.bottom + workspaceOffset;

        if (cellLayoutBitmap != null) {
            // A recycled snapshot is replaced by a fresh drawing cache of the cell layout before
            // it is drawn.
            if (cellLayoutBitmap.isRecycled())
                cellLayoutBitmap = ScreenUtil.getViewDrawingCache(cellLayout);
            canvas.drawBitmap(cellLayoutBitmap, clipRect, boundsRect, paint);
        }

        if (boundRect.bottom - boundRect.top - workspaceOffset > cellLayoutHeight) {
            clipRect.left = 0;
            clipRect.right = frameWidth;
            clipRect.top = 0;
            clipRect.bottom = lightBarHeight;

            boundsRect.left = lightBar.getLeft();
            boundsRect.top = lightBarTop;
            boundsRect.right = lightBar.getRight();
            boundsRect.bottom = lightBarTop + lightBarHeight;
            if (lightBarBitmap != null) {
                canvas.drawBitmap(lightBarBitmap, null, boundsRect, paint);
            }

            clipRect.left = 0;
            clipRect.right = frameWidth;
            clipRect.top = 0;
            clipRect.bottom = dockbarHeight;

            boundsRect.left = 0;
            boundsRect.top = this.dockbarTop;
            boundsRect.right = frameWidth;
            boundsRect.bottom = this.dockbarTop + this.dockbarHeight;

            if (dockbarBitmap != null) {
                canvas.drawBitmap(dockbarBitmap, clipRect, boundsRect, paint);
            }
        }

        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, location[0], location[1] - visibleFrame.top, null);
        }

        canvas.restore();
    }

    /**
     * Unlike drawForeground, this always draws both bars and draws only the part of the cell
     * layout below boundRect.top. With top 400, offset 50 and height 1000, source rows 350 to 1000
     * land at 400 to 1050, which keeps the same 50px shift.
     */
    @Override
    public void drawBackground(Canvas canvas, Rect boundRect, int center, int pivotX, int pivotY) {
        super.drawBackground(canvas, boundRect, center, pivotX, pivotY);
        canvas.save();
        canvas.translate(0, center);
        canvas.clipRect(boundRect);

        clipRect.left = 0;
        clipRect.right = frameWidth;
        clipRect.top = boundRect.top - workspaceOffset;
        clipRect.bottom = cellLayoutHeight;

        boundsRect.left = 0;
        boundsRect.top = boundRect.top;
        boundsRect.right = frameWidth;
        boundsRect.bottom = boundsRect.top + (cellLayoutHeight - clipRect.top);

        if (cellLayoutBitmap != null) {
            canvas.drawBitmap(cellLayoutBitmap, clipRect, boundsRect, paint);
        }

        clipRect.left = 0;
        clipRect.right = frameWidth;
        clipRect.top = 0;
        clipRect.bottom = lightBarHeight;

        boundsRect.left = lightBar.getLeft();
        boundsRect.top = lightBarTop;
        boundsRect.right = lightBar.getRight();
        boundsRect.bottom = lightBarTop + lightBarHeight;
        if (lightBarBitmap != null) {
            canvas.drawBitmap(lightBarBitmap, null, boundsRect, paint);
        }

        clipRect.left = 0;
        clipRect.right = frameWidth;
        clipRect.top = 0;
        clipRect.bottom = dockbarHeight;

        boundsRect.left = 0;
        boundsRect.top = this.dockbarTop;
        boundsRect.right = frameWidth;
        boundsRect.bottom = this.dockbarTop + this.dockbarHeight;
        if (dockbarBitmap != null) {
            canvas.drawBitmap(dockbarBitmap, clipRect, boundsRect, paint);
        }

        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, location[0], location[1] - visibleFrame.top, null);
        }

        canvas.restore();
    }
}
