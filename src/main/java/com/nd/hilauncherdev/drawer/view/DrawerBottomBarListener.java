/*
 * Routes bottom bar clicks by comparing the clicked view with the holder's buttons and the folder
 * helper's details zone. When the drawer is unsupported, the refresh and theme buttons only show
 * an error toast.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.theme.assist.ThemeDrawableProvider;

/**
 * 抽屉底栏事件监听器
 */
final class DrawerBottomBarListener implements View.OnClickListener {
    final DrawerBottomBar holder;

    DrawerBottomBarListener(DrawerBottomBar bar) {
        holder = bar;
    }

    @Override
    public final void onClick(View v) {
        // Views are matched by reference, so only the exact instances assigned in initViews match.
        if (v == holder.openButton) {
            holder.drawerView.launcher.hideDrawer(true);
        } else if (v == holder.refreshButton) {
            // Unsupported drawer: a toast is shown instead of the menu.
            if (!holder.drawerView.supportsDrawer){
                Toast.makeText(holder.drawerView.getContext(), R.string.msgNoDrawerError, Toast.LENGTH_SHORT).show();
            }else{
                // The refresh button opens or closes the popup menu and records a statistics
                // event.
                holder.drawerView.moreMenu.togglePopup();
                StatisticsUtil.submitEvent(holder.drawerView.getContext(), 14010304, "1");
            }
        } else if (v == holder.themeButton) {
            if (!holder.drawerView.supportsDrawer){
                Toast.makeText(holder.drawerView.getContext(), R.string.msgNoDrawerError, Toast.LENGTH_SHORT).show();
            }else{
                // The searcher toast is marked as shown only once; later clicks leave the setting
                // alone.
                if (!LauncherSettings.getInstance().isToastSearcherShown()) {
                    LauncherSettings.getInstance().markToastSearcherShown();
                }
                holder.drawerView.getContext();
                // The icon is swapped first, and the search view is created before toggling so
                // that onSearchToggle has a view to act on.
                holder.themeButton.setImageDrawable(ThemeDrawableProvider.getQuickSearchIcon());
                DrawerMainView.callEnsureSearchView(holder.drawerView, holder.drawerView.getContext());
                holder.drawerView.onSearchToggle();
                StatisticsUtil.submitEvent(holder.drawerView.getContext(), 61101110);
            }
        } else if (v == holder.drawerView.folderHelper.detailsZone) {
            // A click on the details zone only shows a notice.
            Toast.makeText(holder.drawerView.getContext(), R.string.eatBatteryFolderFixNotWorkingNow,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
