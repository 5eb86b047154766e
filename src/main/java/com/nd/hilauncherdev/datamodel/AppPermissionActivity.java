/*
 * Shows an app permission screen: a container with a titled header and a menu button holds an
 * inflated layout, and that layout's expandable list gets its data from a task run in the
 * background. The task is queued in onCreate and again on every resume. The handler, the listeners
 * and the task are all built with this activity. When the screen is destroyed, the drawer's
 * new-app notice preference is cleared.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;

import java.util.List;

public class AppPermissionActivity extends HiActivity {

    MyphoneContainer container;
    private View contentView;
    Context context;
    AppPermissionAdapter adapter;
    ExpandableListView listView;
    List dataList;

    Handler handler = new AppPermissionHandler(this);

    private void setupContainer() {
        this.container = new MyphoneContainer(this);
        // Inflated with a null parent because the container attaches it. initListView later looks
        // up the list inside this view, so setupContainer must run before it.
        this.contentView = LayoutInflater.from(this).inflate(R.layout.app_permission_activity_main, null);
        this.container.setContentView(getString(R.string.app_permission_title), this.contentView);
        this.container.showHeaderRightContainer();
        // The menu icon follows the dark-theme setting read at creation time. A theme change while
        // the screen is open does not update it.
        if (LauncherSettings.getInstance().isDarkTheme()) {
            this.container.setMenuImageResource(R.drawable.pandahome_darktheme_setting_more);
        } else {
            this.container.setMenuImageResource(R.drawable.pandahome_setting_more);
        }
        this.container.setHeaderRightClickListener(new AppPermissionMenuListener(this));
        this.container.setHeaderClickListener(new AppPermissionBackListener(this));
    }

    private void clearNewAppNotice() {
        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so the empty notice value
        // is stored before destroy finishes.
        AppContextHolder.getContext().getSharedPreferences("drawer_preferences", 0).edit().putString("notify_new_app", "").commit();
    }

    private void loadData() {
        // Loading runs off the UI thread. The task receives this activity, so it is the only route
        // by which results reach the screen.
        ThreadUtil.executeInBackground(new AppPermissionLoadTask(this));
    }

    private void initListView() {
        this.listView = (ExpandableListView) this.contentView.findViewById(R.id.expandable_list);
        this.listView.setOnGroupClickListener(new AppPermissionGroupClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        setupContainer();
        // The container, not the inflated layout, becomes the window content.
        setContentView(this.container);
        initListView();
        loadData();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        clearNewAppNotice();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Each resume queues another load, so the list is rebuilt when the user returns to the
        // screen. On first start, this load follows the one queued in onCreate.
        loadData();
    }
}
