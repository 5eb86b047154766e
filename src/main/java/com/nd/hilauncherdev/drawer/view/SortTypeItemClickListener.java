/*
 * Applies the sort order picked in the drawer's sort dialog. The tapped position is saved first,
 * and then the app page's list is reordered. Positions 0 to 2 sort the current list, while 3 and 4
 * rebuild it from a fresh app query grouped into folders. Both the top-level order and each
 * folder's contents are saved through AppHideHelper, after which the sliding view redraws the page
 * at the range captured before sorting.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.ordering.AppSortComparator;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SortTypeItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerMenuClickListener menuListener;

    SortTypeItemClickListener(final DrawerMenuClickListener clickListener) {
        this.menuListener = clickListener;
    }

    @Override
    public final void onItemClick(final AdapterView adapterview, final View view, final int sortType, final long l) {
        // position handed back to the page once the list is re-sorted
        final int[] restoreLocation = this.menuListener.holder.drawerView.slidingView
                .getPageRange(this.menuListener.holder.drawerView.appPage);
        // Every case changes this list in place rather than replacing it: cases 0 to 2 sort it,
        // and cases 3 and 4 clear it and refill it.
        final List mData = this.menuListener.holder.drawerView.appPage.getDataList();
        // A scratch list reused for each folder. It is cleared and refilled with that folder's
        // contents before saving, so one folder's items never carry into the next save.
        final List tempList = new ArrayList();
        // The choice is committed before any sorting, so it is stored even for a position the
        // switch does not handle.
        SettingsStore.getPreferences().edit().putInt("drawer_app_last_sort_type", sortType).commit();

        switch (sortType) {
            case 0:
                // The top-level order is saved before folders are visited. Each folder is then
                // sorted with the same comparator and saved on its own.
                Collections.sort(mData, AppSortComparator.BY_NAME);
                AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), mData);
                for (SlidingItem info : (List<SlidingItem>) mData) {
                    if (info instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo) info;
                        // Folder contents are sorted in place, so the folder itself keeps the new
                        // order as well as the saved copy.
                        Collections.sort(folder.contents, AppSortComparator.BY_NAME);
                        tempList.clear();
                        tempList.addAll(folder.contents);
                        AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), tempList);
                    }
                }
                // restoreLocation was captured before sorting, so the page redraws at the range it
                // showed when the user tapped.
                this.menuListener.holder.drawerView.slidingView.onSectionChanged(this.menuListener.holder.drawerView.appPage, restoreLocation);
                break;
            case 1:
                Collections.sort(mData, AppSortComparator.BY_INSTALL_TIME);
                AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), mData);
                for (SlidingItem info : (List<SlidingItem>) mData) {
                    if (info instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo) info;
                        Collections.sort(folder.contents, AppSortComparator.BY_INSTALL_TIME);
                        tempList.clear();
                        tempList.addAll(folder.contents);
                        AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), tempList);
                    }
                }
                this.menuListener.holder.drawerView.slidingView.onSectionChanged(this.menuListener.holder.drawerView.appPage, restoreLocation);
                break;
            case 2:
                Collections.sort(mData, AppSortComparator.BY_UPDATE_TIME);
                AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), mData);
                for (SlidingItem info : (List<SlidingItem>) mData) {
                    if (info instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo) info;
                        Collections.sort(folder.contents, AppSortComparator.BY_UPDATE_TIME);
                        tempList.clear();
                        tempList.addAll(folder.contents);
                        AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), tempList);
                    }
                }
                this.menuListener.holder.drawerView.slidingView.onSectionChanged(this.menuListener.holder.drawerView.appPage, restoreLocation);
                break;
            case 3:
                // Use-count and recent-use orders are built from a fresh query grouped into
                // folders rather than from mData. For example, if mData is [A, B] and the grouped
                // query gives [F, A], mData ends up holding the sorted form of [F, A].
                List data4 = this.menuListener.holder.drawerView.groupIntoFolders(
                        AppDataFactory.getInstance().queryAppItems(this.menuListener.holder.drawerView.getContext(), true));
                Collections.sort(data4, AppSortComparator.BY_USE_COUNT);
                AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), data4);
                for (SlidingItem info : (List<SlidingItem>) data4) {
                    if (info instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo) info;
                        Collections.sort(folder.contents, AppSortComparator.BY_USE_COUNT);
                        tempList.clear();
                        tempList.addAll(folder.contents);
                        AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), tempList);
                    }
                }
                // Clearing and refilling keeps the same list object the page holds while replacing
                // its whole contents with the regrouped, sorted items.
                mData.clear();
                mData.addAll(data4);
                this.menuListener.holder.drawerView.slidingView.onSectionChanged(this.menuListener.holder.drawerView.appPage, restoreLocation);
                break;
            case 4:
                List data5 = this.menuListener.holder.drawerView.groupIntoFolders(
                        AppDataFactory.getInstance().queryAppItems(this.menuListener.holder.drawerView.getContext(), true));
                Collections.sort(data5, AppSortComparator.BY_RECENT_USE);
                AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), data5);
                for (SlidingItem info : (List<SlidingItem>) data5) {
                    if (info instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo) info;
                        Collections.sort(folder.contents, AppSortComparator.BY_RECENT_USE);
                        tempList.clear();
                        tempList.addAll(folder.contents);
                        AppHideHelper.saveItemOrder(this.menuListener.holder.drawerView.getContext(), tempList);
                    }
                }
                mData.clear();
                mData.addAll(data5);
                this.menuListener.holder.drawerView.slidingView.onSectionChanged(this.menuListener.holder.drawerView.appPage, restoreLocation);
                break;
            default:
                break;
        }
        // The sort position is reported as a string, for positions outside 0 to 4 too.
        ThemeReporter.report(
                this.menuListener.holder.drawerView.getContext(),
                61101103,
                sortType + "");
        // Closes the dialog that DrawerMenuClickListener stored on the drawer view; this happens
        // for every position, including unhandled ones.
        this.menuListener.holder.drawerView.dialog.dismiss();
    }
}
