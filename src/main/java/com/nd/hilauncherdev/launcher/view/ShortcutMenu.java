/*
 * Pops a menu window next to a launcher item. showFor records the target and resolves its ItemInfo
 * from the view tag or view holder. It then lets subclass hooks fill the content and sizes the
 * window. Finally it places the window above, below or over the anchor, aligned centre, left or
 * right, and records the choice in arrowPosition and arrowAlign.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.PagingInfo;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DropTarget;

public class ShortcutMenu implements View.OnClickListener, MenuView {

    private final String logTag = "ShortcutMenu";

    public BaseLauncher launcher;
    public View anchor;
    public View contentView;

    public DropTarget item;
    public com.nd.hilauncherdev.launcher.screens.DropTarget screen;

    protected PopupWindow popupWindow;

    public int arrowPosition = 0;
    public int arrowAlign = 0;

    /**
     * Per-item width and total height from dimension resources; updateSize multiplies the width by
     * itemCount.
     */
    private final int menuWidth;
    private final int menuHeight;

    private final int screenOffset;

    public Object tag;
    public int itemCount;
    public ItemInfo menuItem;

    protected final int screenWidth;
    protected final int screenHeight;
    /**
     * Fixed 25 px gap that must remain above the popup for the above placement to be chosen.
     */
    private final int edgeMargin;

    /**
     * Reused buffer for the anchor's on-screen x and y.
     */
    private int[] location;
    private int popupWidth;
    private int popupHeight;

    public TextView labelView;
    public TextView subtitleView;

    public TextView badgeView;

    public TextView hintView;

    public ShortcutMenu(BaseLauncher mLauncher) {
        launcher = mLauncher;
        Resources resources = launcher.getResources();
        menuWidth = (int) resources.getDimension(R.dimen.popshortcut_menu_width);
        menuHeight = (int) resources.getDimension(R.dimen.popshortcut_menu_height);
        screenOffset = (int) resources.getDimension(R.dimen.shortcutmenu_offset_screen);
        screenWidth = ScreenUtil.getScreenSize()[0];
        screenHeight = ScreenUtil.getScreenSize()[1];
        edgeMargin = (int) 25F;
        location = new int[2];

        initPopup();
    }

    /**
     * Hook for an extra vertical offset; the first argument is the same code later stored in
     * arrowPosition (0 above, 1 middle, 2 below), and this base returns 0.
     */
    protected int getOffset(int i, ItemInfo itemInfo) {
        return 0;
    }

    public void initPopup() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Arguments are background drawable, screen x, screen y and animation style; the style is set
     * after showing, and the update() at the end of showFor refreshes the shown popup.
     */
    protected void showAt(int i, int j, int k, int l) {
        popupWindow.setBackgroundDrawable(launcher.getResources().getDrawable(i));
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, j, k);
        popupWindow.setAnimationStyle(l);
    }

    /**
     * Subclass hook that fills the menu for an item that is not checked or whose intent resolves.
     */
    public void onBindItem(ItemInfo iteminfo) {

    }

    public boolean usesViewHolder(DropTarget droptarget) {
        return false;
    }

    /**
     * Hook run instead of onBindItem when the shortcut's intent resolves to no activity.
     */
    public void onPrepare() {
    }

    /**
     * Example: with menuWidth 100 and itemCount 2, the width is 220 when badgeView is visible (0
     * is View.VISIBLE), else 200; three items always give 300. badgeView must be set before
     * showFor reaches this.
     */
    protected void updateSize() {
        if (badgeView.getVisibility() == 0 && itemCount <= 2)
            popupWindow.setWidth((int) (1.1F * (float) menuWidth) * itemCount);
        else
            popupWindow.setWidth(menuWidth * itemCount);
        popupWindow.setHeight(menuHeight);
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public final void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    @Override
    public final Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void showFor(com.nd.hilauncherdev.launcher.screens.DropTarget screen, View view, DropTarget droptarget) {

        // A null popup or anchor makes this a no-op; a tag that is not an ItemInfo returns after
        // item, anchor, screen and tag have already been recorded.
        if (popupWindow != null && view != null) {
            item = droptarget;
            anchor = view;
            this.screen = screen;
            tag = view.getTag();

            // View-holder targets keep their ItemInfo inside a PagingInfo stored under a tag key,
            // not as the plain tag.
            if (usesViewHolder(droptarget))
                tag = ((PagingInfo) view.getTag(R.id.common_view_holder)).info;

            //检查标签
            if (!(tag instanceof ItemInfo)) return;

            menuItem = (ItemInfo) tag;

            // 判断是否为需要检查程序的快捷方式
            if (menuItem instanceof ShortcutInfo && menuItem.itemType != 2015 && !launcher.workspace.isSpecialItem(menuItem)) {

                // Only shortcuts that are not of type 2015 and not special to the workspace are
                // checked; a null ResolveInfo sends the menu to onPrepare.
                ShortcutInfo shortcutInfo = (ShortcutInfo) menuItem;

                if (shortcutInfo != null) {
                    //检查程序是否存在
                    boolean flag1;
                    ResolveInfo resolveInfo = launcher.getPackageManager().resolveActivity(shortcutInfo.intent, 0);
                    flag1 = (resolveInfo == null);
                    if (flag1)
                        onPrepare();
                    else
                        onBindItem(menuItem);
                }
            } else {
                onBindItem(menuItem);
            }
            updateSize();

            // Sizes are read back after updateSize, so placement uses the final width and height.
            popupWidth = popupWindow.getWidth();
            popupHeight = popupWindow.getHeight();

            view.getLocationOnScreen(location);
            popupWindow.setOutsideTouchable(true);

            //在图标上方
            if (location[1] - edgeMargin > popupWindow.getHeight()) {
                // The above placement needs the anchor top minus 25 px to exceed the popup height;
                // for example, a top of 300 fits a popup of 200.
                arrowPosition = 0;
                int y = (location[1] - popupHeight) + getOffset(0, menuItem);

                //在图标正上方
                if (location[0] + view.getWidth() / 2 > popupWidth / 2 && screenWidth - (location[0] + view.getWidth()) + view.getWidth() / 2 > popupWidth / 2) {
                    // Centred when half the popup width fits on both sides of the anchor centre:
                    // screen 720, anchor x 300, width 100 and popup 400 give 350 > 200 and 370 >
                    // 200, so x = 150.
                    int x = location[0] + view.getWidth() / 2 - popupWindow.getWidth() / 2;

                    showAt(R.drawable.shortcut_menu_center, x, y, R.style.ShortCutMenuGrowFromBottom);
                    arrowAlign = 1;

                    //在图标左侧上方
                } else if (screenWidth - (location[0] + view.getWidth()) > screenWidth / 2) {
                    // Left-aligned when more than half the screen lies right of the anchor; the
                    // anchor centre then sits screenOffset pixels in from the popup's left edge.
                    int x = location[0] + view.getWidth() / 2 - screenOffset;

                    showAt(R.drawable.shortcut_menu_left, x, y, R.style.ShortCutMenuGrowFromBottomLeftToTopRight);
                    arrowAlign = 0;
                    //在图标右侧上方
                } else if (location[0] > screenWidth / 2) {
                    // Mirror case: the anchor centre sits screenOffset pixels in from the popup's
                    // right edge.
                    int x = location[0] + view.getWidth() - view.getWidth() / 2 - (popupWidth - screenOffset);
                    showAt(R.drawable.shortcut_menu_right, x, y, R.style.ShortCutMenuGrowFromBottomRightToTopLeft);
                    arrowAlign = 2;

                } else {
                    // When no case matches, nothing is shown, but arrowPosition is already set and
                    // update() still runs.
                    Log.e(logTag, "not catch");
                }

                //在图标下方
            } else if (screenHeight - (location[1] + view.getHeight()) > popupHeight) {
                // The below placement needs the space under the anchor to exceed the popup height;
                // y starts at the anchor bottom.
                arrowPosition = 2;
                int y = location[1] + view.getHeight() + getOffset(2, menuItem);

                //在图标正下方
                if (location[0] + view.getWidth() / 2 > popupWidth / 2 && screenWidth - (location[0] + view.getWidth()) + view.getWidth() / 2 > popupWidth / 2) {
                    // The horizontal choice repeats the tests of the above placement, using
                    // top-arrow backgrounds and animations.
                    int x = location[0] + view.getWidth() / 2 - popupWindow.getWidth() / 2;
                    showAt(R.drawable.shortcut_menu_top_center, x, y, R.style.ShortCutMenuGrowFromTop);
                    arrowAlign = 1;

                    //在图标左侧下方
                } else if (screenWidth - (location[0] + view.getWidth()) > screenWidth / 2) {
                    int x = location[0] + view.getWidth() / 2 - screenOffset;
                    showAt(R.drawable.shortcut_menu_top_left, x, y, R.style.ShortCutMenuGrowFromTopLeftToBottomRight);
                    arrowAlign = 0;

                    //在图标右侧下方
                } else if (location[0] > screenWidth / 2) {
                    int x = location[0] + view.getWidth() - view.getWidth() / 2 - (popupWidth - screenOffset);
                    showAt(R.drawable.shortcut_menu_top_right, x, y, R.style.ShortCutMenuGrowFromTopRightToBottomLeft);
                    arrowAlign = 2;

                } else {
                    Log.e(logTag, "not catch");
                }

                //在图标中间
            } else {
                // Neither side has room, so the popup is centred horizontally with its bottom edge
                // at the anchor's vertical centre.
                arrowPosition = 1;
                int x = location[0] + view.getWidth() / 2 - popupWindow.getWidth() / 2;
                // Example: anchor top 400 and height 100 give y = 450 - popupHeight.
                int y = location[1] + view.getHeight() / 2 - popupHeight + getOffset(1, menuItem);

                showAt(R.drawable.shortcut_menu_center, x, y, R.style.ShortCutMenuGrowFromBottom);
                arrowAlign = 1;
            }

            // Applies pending changes, such as the animation style set after showing.
            popupWindow.update();

        }
    }

}
