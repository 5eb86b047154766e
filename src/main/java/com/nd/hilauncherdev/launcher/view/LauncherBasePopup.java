/*
 * Base for the launcher's shortcut popup menu. The constructor reads menu dimensions and screen
 * size, then calls init, which builds the PopupWindow. show resolves the item behind the anchor
 * view, lets a subclass bind it, sizes the window and places it above, below or over the anchor.
 * Subclasses supply the content through init, onBind, onNoResolve, getOffset and isDragEnabled,
 * which the base leaves as no-ops or defaults. direction and alignment record the chosen placement
 * for those subclasses to read.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;

public class LauncherBasePopup implements View.OnClickListener, MenuPopup {

    public View contentView;

    public View anchorView;

    public ItemInfo shortcutInfo;

    public TextView titleView;

    public TextView subtitleView;

    public TextView shortcutView;

    public TextView summaryView;

    public ScreenCell screen;

    public DropTarget itemInfo;

    protected PopupWindow popup;

    public Object tag;

    public BaseLauncher launcher;

    public int itemCount;

    protected final int screenWidth;

    protected final int screenHeight;

    private final int statusBarHeight;

    private int popupWidth;

    private int popupHeight;

    private int[] anchorLocation;

    /**
     * Vertical placement chosen by the last show: 0 above the anchor, 2 below it, 1 centred over
     * it.
     */
    public int direction = 0;

    /**
     * Horizontal placement chosen by the last show: 0 left-aligned, 1 centred, 2 right-aligned. It
     * keeps its previous value when no branch matches.
     */
    public int alignment = 0;

    private final String logTag = "ShortcutMenu";

    private final int menuWidth;

    private final int menuHeight;

    private final int screenOffset;

    public LauncherBasePopup(BaseLauncher launcher) {
        this.launcher = launcher;
        final Resources res = launcher.getResources();
        menuWidth = (int) res.getDimension(R.dimen.popshortcut_menu_width);
        menuHeight = (int) res.getDimension(R.dimen.popshortcut_menu_height);
        screenOffset = (int) res.getDimension(R.dimen.shortcutmenu_offset_screen);
        screenWidth = ScreenUtil.getScreenSize()[0];
        screenHeight = ScreenUtil.getScreenSize()[1];
        statusBarHeight = ScreenUtil.getDefaultLimit();
        anchorLocation = new int[2];

        // init runs from the constructor, so an override executes before the subclass's own field
        // initializers and constructor body. contentView is still null here unless the override
        // sets it.
        init();
    }

    @Override
    public boolean isMenuShowing() {
        if (null != popup)
            return popup.isShowing();
        return false;
    }

    @Override
    public final void dismiss() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }

    @Override
    public void show(ScreenCell cell, View anchor, DropTarget target) {
        // Without a window from init, or without an anchor, nothing is shown and the previous
        // state is kept.
        if ((this.popup == null) || (anchor == null)) {
            return;
        }
        this.itemInfo = target;
        this.anchorView = anchor;
        this.screen = cell;
        tag = anchor.getTag();
        // When a subclass enables dragging for this target, the item comes from the SlidingTag
        // stored under common_view_holder instead of the plain view tag, so that tag must then be
        // present.
        if (this.isDragEnabled(target))
            this.tag = ((SlidingTag) anchor.getTag(R.id.common_view_holder)).item;

        // A tag that is not an ItemInfo leaves the popup unshown.
        if ((this.tag instanceof ItemInfo)) {
            this.shortcutInfo = ((ItemInfo) this.tag);
            // Items that are not ShortcutInfo, have itemType 2015 or are special shortcuts to the
            // workspace bind without any intent check. Other shortcuts bind only if the package
            // manager resolves their intent; otherwise onNoResolve runs instead.
            if (((!(this.shortcutInfo instanceof ShortcutInfo)) || (this.shortcutInfo.itemType == 2015) || (this.launcher
                    .getWorkspace().isSpecialShortcut(this.shortcutInfo))))
                this.onBind(this.shortcutInfo);
            else {
                ShortcutInfo bindShortcutInfo = (ShortcutInfo) this.shortcutInfo;
                if (bindShortcutInfo != null) {
                    if (this.launcher.getPackageManager()
                            .resolveActivity(bindShortcutInfo.intent, 0) == null)
                        this.onNoResolve();
                    else
                        this.onBind(this.shortcutInfo);
                }
            }

            // Placement continues after onNoResolve as well. popupWidth and popupHeight are read
            // only after updateSize, so the branches below use the new size.
            updateSize();

            this.popupWidth = this.popup.getWidth();
            this.popupHeight = this.popup.getHeight();

            anchor.getLocationOnScreen(this.anchorLocation);
            popup.setOutsideTouchable(true);
            // Above is chosen if the room between the status-bar limit and the anchor's top
            // exceeds the popup height. Below is chosen if the room under the anchor does.
            // Otherwise the popup is centred over the anchor.
            if (this.anchorLocation[1] - statusBarHeight > this.popup.getHeight()) {
                this.direction = 0;

                int yPos = this.anchorLocation[1] - this.popupHeight + this.getOffset(0,
                        this.shortcutInfo);
                // Centred when half the popup fits on each side of the anchor's centre. Example:
                // screen 1080, popup 600, anchor x 100 and width 120 give a centre of 160, not
                // over 300, so this fails. The 860 pixels to the right exceed 540, so the
                // left-aligned branch is taken with x = 160 minus screenOffset.
                if ((this.anchorLocation[0] + this.anchorView.getWidth() / 2 > this.popupWidth / 2)
                        && (this.screenWidth - (this.anchorLocation[0] + this.anchorView
                                .getWidth()) + this.anchorView.getWidth() / 2 > this.popupWidth / 2)) {
                    int xPos = this.anchorLocation[0] + this.anchorView.getWidth() / 2
                            - this.popup.getWidth() / 2;
                    this.showAt(R.drawable.shortcut_menu_center, xPos, yPos,
                            R.style.ShortCutMenuGrowFromBottom);
                    this.alignment = 1;
                } else if (this.screenWidth
                        - (this.anchorLocation[0] + this.anchorView.getWidth()) > this.screenWidth / 2) {
                    int xPos = this.anchorLocation[0] + this.anchorView.getWidth() / 2
                            - this.screenOffset;
                    this.showAt(R.drawable.shortcut_menu_left, xPos, yPos,
                            R.style.ShortCutMenuGrowFromBottomLeftToTopRight);
                    this.alignment = 0;
                } else if (this.anchorLocation[0] > this.screenWidth / 2) {
                    // Right-aligned: the window's right edge sits screenOffset beyond the anchor's
                    // centre.
                    int xPos = this.anchorLocation[0] + this.anchorView.getWidth()
                            - this.anchorView.getWidth() / 2 - (this.popupWidth - this.screenOffset);
                    this.showAt(R.drawable.shortcut_menu_right, xPos, yPos,
                            R.style.ShortCutMenuGrowFromBottomRightToTopLeft);
                    this.alignment = 2;
                } else {
                    // No case matched, so nothing is shown, although update still runs below.
                    Log.e(this.logTag, "not catch");
                }
            } else if (this.screenHeight - (this.anchorLocation[1] + this.anchorView.getHeight()) > this.popupHeight) {
                this.direction = 2;
                int yPos = this.anchorLocation[1] + this.anchorView.getHeight() + this.getOffset(2,
                        this.shortcutInfo);
                if ((this.anchorLocation[0] + this.anchorView.getWidth() / 2 > this.popupWidth / 2)
                        && (this.screenWidth - (this.anchorLocation[0] + this.anchorView
                                .getWidth()) + this.anchorView.getWidth() / 2 > this.popupWidth / 2)) {
                    int xPos = this.anchorLocation[0] + this.anchorView.getWidth() / 2
                            - this.popup.getWidth() / 2;
                    this.showAt(R.drawable.shortcut_menu_top_center, xPos, yPos,
                            R.style.ShortCutMenuGrowFromTop);
                    this.alignment = 1;
                } else if (this.screenWidth
                        - (this.anchorLocation[0] + this.anchorView.getWidth()) > this.screenWidth / 2) {
                    int xPos = this.anchorLocation[0] + this.anchorView.getWidth() / 2
                            - this.screenOffset;
                    this.showAt(R.drawable.shortcut_menu_top_left, xPos, yPos,
                            R.style.ShortCutMenuGrowFromTopLeftToBottomRight);
                    this.alignment = 0;
                } else if (this.anchorLocation[0] > this.screenWidth / 2) {
                    int xPos = this.anchorLocation[0] + this.anchorView.getWidth()
                            - this.anchorView.getWidth() / 2 - (this.popupWidth - this.screenOffset);
                    this.showAt(R.drawable.shortcut_menu_top_right, xPos, yPos,
                            R.style.ShortCutMenuGrowFromTopRightToBottomLeft);
                    this.alignment = 2;
                } else {
                    Log.e(this.logTag, "not catch");
                }
            } else {
                // Neither side has room, so the popup is centred horizontally on the anchor and
                // its bottom edge sits at the anchor's vertical midpoint.
                this.direction = 1;
                int xPos    = anchorLocation[0] + anchorView.getWidth() / 2 - popup.getWidth() / 2;
                // Example: anchor y 600 and height 100 give 650 - popupHeight, plus the offset.
                int yPos   = anchorLocation[1] + anchorView.getHeight() / 2 - popupHeight + getOffset(1, shortcutInfo);
                showAt(R.drawable.shortcut_menu_center, xPos, yPos, R.style.ShortCutMenuGrowFromBottom);
                this.alignment = 1;
            }

            this.popup.update();
        }
    }

    @Override
    public final Object getTag() {
        return tag;
    }

    protected void updateSize() {
        // With two or fewer items and the shortcut view visible, each slot is 10% wider: menuWidth
        // 100 and itemCount 2 give (int)110 * 2 = 220; otherwise the width is 100 * itemCount. A
        // subclass must set shortcutView before show.
        if (shortcutView.getVisibility() == View.VISIBLE && itemCount <= 2) {
            popup.setWidth((int)(menuWidth * 1.1f) * itemCount);
        } else {
            popup.setWidth(menuWidth * itemCount);
        }

        popup.setHeight(menuHeight);
    }

    /**
     * Hook for a vertical nudge in pixels, given the direction code 0, 1 or 2; the base adds none.
     */
    protected int getOffset(int direction, ItemInfo itemInfo) {
        return 0;
    }

    protected void showAt(int resId, int xPos, int yPos, int animationStyle) {
        this.popup.setBackgroundDrawable(this.launcher.getResources().getDrawable(resId));
        // Gravity 0 makes xPos and yPos offsets from the screen's top-left. The animation style is
        // set after the window is already shown, and show calls update afterwards.
        this.popup.showAtLocation(this.anchorView, 0, xPos, yPos);
        this.popup.setAnimationStyle(animationStyle);
    }

    public boolean isDragEnabled(DropTarget dropTarget) {
        return false;
    }

    public void init() {
        // contentView is whatever the subclass set before this runs. The window wraps its content
        // until updateSize sets explicit dimensions.
        popup = new PopupWindow(this.contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
    }

    public void onNoResolve() {

    }

    public void onBind(ItemInfo info) {

    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
