/*
 * Shows the drawer's corner menu as a PopupWindow that is built on the first toggle and reused
 * after that. Its five text items share one click listener. Each toggle dismisses the popup if it
 * is showing, or shows it when the drawer allows it. The badge row's visibility then follows
 * whether the app page is current.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 抽屉右上角菜单封装
 *
 */
final class DrawerPopupMenu {
    final DrawerMainView drawerView;
    /**
     * Kept as a field because its visibility is set again on every toggle.
     */
    TextView badgeText;
    private ImageView badgeIcon;
    PopupWindow popup;

    /**
     * 菜单项点击事件监听器
     */
    private View.OnClickListener itemClickListener;

    DrawerPopupMenu(DrawerMainView view) {
        drawerView = view;
        itemClickListener = new DrawerMenuClickListener(this);
    }

    /**
     * 显示或隐藏抽屉右上角菜单弹窗
     */
    public final void togglePopup() {
        // 编辑模式无效
        if (drawerView.isEditMode()) {
            return;
        }

        // The popup and its item views are inflated once; later toggles reuse the same window and
        // listeners.
        if (this.popup == null) {
            Context context = drawerView.getContext();
            if (this.popup == null) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.drawer_popup_menu_bar, null);
                this.popup = new PopupWindow(view);

                this.popup.setAnimationStyle(R.style.DrawerMenuPopupAnimation);
                // Width comes from a dimension resource, and height wraps the inflated content.
                this.popup
                        .setWidth(context
                                .getResources()
                                .getDimensionPixelSize(R.dimen.drawer_folder_icon_warpper_app_grid_icon_size_default));
                this.popup.setHeight(LayoutParams.WRAP_CONTENT);
                TextView item1 = (TextView) view.findViewById(R.id.mDrawerPopupMenuSortItem);
                TextView item2 = (TextView) view.findViewById(R.id.mDrawerPopupMenuRenameSortItem);
                TextView item3 = (TextView) view.findViewById(R.id.mDrawerHideItem);
                TextView item4 = (TextView) view.findViewById(R.id.mDrawerPopupMenuAppSetting);

                badgeText = (TextView) view.findViewById(R.id.mDrawerPopupMenuClassifyItem);
                badgeIcon = (ImageView) view.findViewById(R.id.dock_badge_icon);

                item1.setOnClickListener(itemClickListener);
                item2.setOnClickListener(itemClickListener);
                item3.setOnClickListener(itemClickListener);
                item4.setOnClickListener(itemClickListener);
                badgeText.setOnClickListener(itemClickListener);
            }
        }

        // Show or dismiss happens only while isDrawerOpen is false. A showing popup is dismissed,
        // and a hidden one is shown only if the drawer is showing and search can be shown.
        if (!drawerView.isDrawerOpen()) {
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            } else if (drawerView.isShowing()
                    && drawerView.canShowSearch()) {
                // Anchored bottom-right, 5 dip from the right edge, and raised by the search box
                // height plus the tab bar height plus 5 dip. With 48 px and 40 px bars and 5 dip
                // equal to 10 px, the y offset is 98 px.
                this.popup.showAtLocation(
                        drawerView,
                        Gravity.RIGHT | Gravity.BOTTOM,
                        ScreenUtil.dipToPx(drawerView.getContext(), 5.0F),
                        drawerView
                                .getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.drawer_search_box_height_hangzhou)
                                + drawerView
                                .getContext()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.drawer_hm_view_tab_bar_height_hangzhou)
                                + ScreenUtil.dipToPx(drawerView.getContext(), 5.0F));
            }
        }

        // The badge views are updated even when nothing was shown. They are only set once the
        // popup has been built, since an early edit-mode return skips this.
        if (drawerView.isAppPageCurrent()) {
            badgeText.setVisibility(View.VISIBLE);
            badgeIcon.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
        }
    }
}
