/*
 * A text drop zone with two modes. In DETAIL mode it passes a dropped app shortcut whose package
 * is installed to PackageUtil.showAppDetails. In FOLDER mode it hands a shortcut dragged from the
 * drawer to the drawer's reorderIcons and then returns to DETAIL. setMode keeps the label in step
 * with the mode, and the drag callbacks light or clear a highlight whose background change keeps
 * the view's padding.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 应用详情和文件夹区域
 */
public class ShowAppDetailsZone extends TextView implements DropTarget {

    /**
     * Set through setLauncher; all drag callbacks except acceptsDrop and onDragOver read it, so it
     * must be set first.
     */
    private Launcher launcher;
    /**
     * Starts in DETAIL; a FOLDER drop coming from the drawer sets it back to DETAIL.
     */
    private ZoneMode mode = ZoneMode.DETAIL;

    public ShowAppDetailsZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowAppDetailsZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // FOLDER mode takes any item; DETAIL takes only a ShortcutInfo and shows a toast each time
        // it refuses.
        if (this.mode == ZoneMode.FOLDER
                || dragInfo instanceof ShortcutInfo) {
            return true;
        } else {
            Toast.makeText(getContext(), R.string.drawer_drop_app_to_showdetails, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {


        // Nothing happens, not even clearing the highlight, unless the launcher reports a custom
        // layout.
        if (launcher.isCustomLayout()) {

            if (this.launcher.getFolderPanel() != null) {
                this.launcher.getFolderPanel().handleBack();
            }

            this.setBackgroundDrawable(null);

            if (this.mode == ZoneMode.DETAIL) {
                if (dragInfo instanceof ShortcutInfo) {
                    // A shortcut whose package is not installed gets a toast instead of a details
                    // page.
                    if (!PackageUtil.isAppInstalled(this.getContext(), ((ShortcutInfo)
                            dragInfo).componentName.getPackageName())) {
                        Toast.makeText(this.getContext(),
                                R.string.drawer_not_allow_show_details_app,
                                Toast.LENGTH_SHORT).show();
                    } else {

                        String packageName = ((ShortcutInfo) dragInfo).componentName.getPackageName();
                        this.launcher.restoreFlag = false;
                        PackageUtil.showAppDetails(this.getContext(), packageName);
                        ThemeReporter.report(this.getContext(), 61101101);
                    }
                }
            } else if (this.mode == ZoneMode.FOLDER) {
                if (source instanceof DrawerSlidingView) {
                    DrawerSlidingView drawer = (DrawerSlidingView) source;
                    // The mode returns to DETAIL before the shortcut check, so any drop from the
                    // drawer resets it, even a drop that moves nothing.
                    this.setMode(ZoneMode.DETAIL);
                    // Only a ShortcutInfo is moved into the folder.
                    if (dragInfo instanceof ShortcutInfo) {
                        drawer.reorderIcons((ShortcutInfo) dragInfo);
                        StatisticsUtil.submitEvent(this.getContext(), 14041501, "hb");
                    }
                }
            }
        }
    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Only while the drawer is showing: any open folder panel is closed and the zone is lit.
        if (this.launcher.drawerView.isShowing()) {
            if (this.launcher.getFolderPanel() != null) {
                this.launcher.getFolderPanel().handleBack();
            }
            this.setBackgroundResource(R.drawable.drawer_move_to_launcher_bg_mouseover);
        }
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    /**
     * The highlight goes when the item leaves the zone.
     */
    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        this.setBackgroundDrawable(null);
    }

    @Override
    public final int getDropTargetId() {
        // 0 only while the drawer is showing and in edit mode; 1 in every other case.
        return this.launcher.drawerView.isShowing() ? (((DrawerMainView) this.launcher.drawerView).isEditMode() ? 0 : 1) : 1;
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void setMode(ZoneMode mode) {
        // A mode other than FOLDER or DETAIL, null included, leaves the text as it was but is
        // still stored.
        if (mode == ZoneMode.FOLDER) {
            this.setText(this.getContext().getResources().getString(R.string.drawer_panel_move_to_folder));
        } else if (mode == ZoneMode.DETAIL) {
            this.setText(this.getContext().getResources().getString(R.string.drawer_view_show_apps_details_txt));
        }
        this.mode = mode;
    }

    public final ZoneMode getMode() {
        return mode;
    }

    /**
     * 设置背景时，保存原来的padding，设置回来
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Padding is read first because a new background drawable can replace it with the
        // drawable's own padding; writing it back keeps the label in place. setBackgroundResource
        // on View also ends up here, so the highlight keeps its padding too.
        int top = this.getPaddingTop();
        int left = this.getPaddingLeft();
        int right = this.getPaddingRight();
        int bottom = this.getPaddingBottom();

        super.setBackgroundDrawable(d);

        this.setPadding(left, top, right, bottom);
    }
}
