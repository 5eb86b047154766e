/*
 * Deferred task that opens SearchActivity from the menu's context. The intent carries a 'from'
 * extra naming the home menu as its source.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;

/**
 * 启动搜索界面的延迟任务
 */
final class SearchLaunchRunnable implements Runnable {
    // 点击监听器对象
    final SearchClickListener parent;

    /**
     * 构造函数
     *
     * @param parent 父点击监听器对象
     */
    SearchLaunchRunnable(SearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Intent it = new Intent(parent.menu.getContext(), SearchActivity.class);
        it.putExtra("from", "open_from_launcher_hone_menu");
        // The activity is started for a result with request code 11005 from the launcher activity,
        // so the result goes back to that activity and not to the menu.
        ActivityLauncher.startActivityForResultSafely(LauncherHelper.getLauncher(), it, 11005);
    }
}
