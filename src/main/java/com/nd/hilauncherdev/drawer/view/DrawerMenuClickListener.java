/*
 * Handles taps on the drawer's popup menu and picks one of five actions by the tapped view's id: a
 * sort-order dialog, an app chooser for renaming, the hidden-apps entrance, the layout settings
 * screen, or the classify confirmation. Each branch closes the popup held by DrawerPopupMenu
 * before opening the next screen. Each branch also records a statistics or theme-report event,
 * except the settings branch. The sort dialog is stored on the drawer view, so
 * SortTypeItemClickListener, which receives this listener, can reach it and close it after a
 * choice.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.drawer.classify.FolderDialogs;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.settings.LauncherLayoutSettingsActivity;
import com.nd.hilauncherdev.settings.gesture.SettingOptionAdapter;

import java.io.Serializable;
import java.util.ArrayList;

final class DrawerMenuClickListener implements View.OnClickListener {
    /**
     * The popup menu that owns this listener; it supplies the popup window, the badge view and the
     * drawer view that every branch works on.
     */
    final DrawerPopupMenu holder;

    DrawerMenuClickListener(final DrawerPopupMenu drawerpopupmenu) {
        this.holder = drawerpopupmenu;
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.mDrawerPopupMenuSortItem) {
            // In this branch a null popup is tolerated, and the sort dialog still opens.
            if (this.holder.popup != null) {
                this.holder.popup.dismiss();
            }
            DialogBuilder mBuilder = new DialogBuilder(this.holder.drawerView.getContext());
            mBuilder.setTitle(this.holder.drawerView.getContext().getText(
                    R.string.drawersortby));
            LayoutInflater inflater = (LayoutInflater) this.holder.drawerView
                    .getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout dialogView = (RelativeLayout) inflater.inflate(
                    R.layout.dialog_content_option, null);
            ListView sortTypeListView = (ListView) dialogView
                    .findViewById(R.id.lv_options);
            Button btSortCancel = (Button) dialogView
                    .findViewById(R.id.cancel_btn);
            // The cancel button and the list both get handlers built around this listener, so
            // either path can reach the same drawer view and dialog.
            btSortCancel.setOnClickListener(new DialogCancelListener(this));
            // The labels come from the sort_types array, and the position a user taps becomes the
            // sort type. The adapter is given "drawer_app_last_sort_type", the same key
            // SortTypeItemClickListener writes, so both work with one stored choice.
            String[] sortType = this.holder.drawerView.getContext().getResources().getStringArray(R.array.drawer_sort_types);
            sortTypeListView.setAdapter(new SettingOptionAdapter(this.holder.drawerView.getContext(), sortType, null,
                    "drawer_app_last_sort_type"));
            mBuilder.setCustomView(dialogView);
            sortTypeListView.setOnItemClickListener(new SortTypeItemClickListener(this));
            // The dialog is kept on the drawer view rather than in a local, because the item click
            // handler closes it later through that field.
            this.holder.drawerView.dialog = mBuilder.create();
            // The window parameters are read before show() and applied only after it, with the
            // height changed to 286 dip converted to pixels.
            WindowManager.LayoutParams wmlp = this.holder.drawerView.dialog.getWindow().getAttributes();
            wmlp.height = ScreenUtil.dipToPx(this.holder.drawerView.getContext(), 286.0F);
            this.holder.drawerView.dialog.show();
            // This lookup runs after show(), once the dialog's content is in place, and strips the
            // padding from the dialog's own layout around the custom view.
            LinearLayout dlg = (LinearLayout) this.holder.drawerView.dialog.findViewById(R.id.mDialogLayout);
            dlg.setPadding(0, 0, 0, 0);
            this.holder.drawerView.dialog.getWindow().setAttributes(wmlp);
            StatisticsUtil.onEvent(this.holder.drawerView.getContext(), 14011009, "1");
        } else if (view.getId() == R.id.mDrawerPopupMenuRenameSortItem) {
            this.holder.popup.dismiss();
            Intent intent = new Intent();
            intent.setClass(this.holder.drawerView.getContext(), AppChooseDialogActivity.class);
            intent.putExtra("title", this.holder.drawerView.getContext().getString(R.string.apps_rename));
            intent.putExtra("renameflag", true);
            // AppHideHelper fills this filter list with no folder given, and the list is sent to
            // the chooser as a Serializable extra.
            ArrayList filter = new ArrayList();
            AppHideHelper.collectFilter(this.holder.drawerView.getContext(), (FolderInfo) null, filter);
            intent.putExtra("filter", (Serializable) filter);
            // The chooser is started for a result under request code 2002, so whatever handles the
            // launcher's results must match that code.
            ActivityLauncher.startForResult(this.holder.drawerView.launcher, intent, 2002);
            StatisticsUtil.onEvent(this.holder.drawerView.getContext(), 14011009, "2");
        } else if (view.getId() == R.id.mDrawerHideItem) {
            this.holder.popup.dismiss();
            // This AppHideHelper is the one in the apphide package, not the prefs helper imported
            // above, hence the fully qualified name.
            com.nd.hilauncherdev.drawer.apphide.AppHideHelper.openFromEntrance("fromdraw");
            ThemeReporter.report(
                    this.holder.drawerView.getContext(),
                    61101105);
        } else if (view.getId() == R.id.mDrawerPopupMenuAppSetting) {
            this.holder.popup.dismiss();
            Intent intent = new Intent();
            // The settings screen is started from the launcher activity with the "SCROLL_TO_APP"
            // flag set.
            intent.setClass(this.holder.drawerView.launcher, LauncherLayoutSettingsActivity.class);
            intent.putExtra("SCROLL_TO_APP", true);
            this.holder.drawerView.launcher.startActivity(intent);
            StatisticsUtil.onEvent(this.holder.drawerView.getContext(), 14011009, "4");
        } else if (view.getId() == R.id.mDrawerPopupMenuClassifyItem) {
            ThemeReporter.report(
                    this.holder.drawerView.getContext(),
                    61101104);
            // The badge on this menu item is set to the new_sign drawable before the popup closes.
            // The drawer view is then handed to FolderDialogs for its confirmation dialog.
            this.holder.badgeText.setBackgroundDrawable(this.holder.drawerView.getContext().getResources().getDrawable(R.drawable.new_sign));
            this.holder.popup.dismiss();
            FolderDialogs.showConfirmDialog(this.holder.drawerView);
        }
    }
}
