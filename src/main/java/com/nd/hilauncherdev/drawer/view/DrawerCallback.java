package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.view.searchbox.ResultsCallback;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.List;

/**
 * What the drawer view offers to search, paging and the recent and favourite app lists.
 */
public interface DrawerCallback {

    void setKeyword(String keyword);

    void setItems(List items);

    void attachLauncher(Launcher launcher);

    boolean isSearchShowing();

    void setPageProgress(float progress, boolean animate);

    void setFavoriteApps(List apps);

    ResultsCallback getSearchBox();

    void setRecentApps(List apps);

}
