package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.List;

/**
 * The drawer as the launcher drives it: its app list, its package changes, and showing it.
 */
public interface DrawerView {

    /** Drops the entries of a package (removed or about to be re-added). */
    void refreshPackage(String packageName);

    void setItems(List items);

    void setLauncher(Launcher launcher);

    /** Whether the drawer is shown (its slide progress is above 0). */
    boolean isShowing();

    /** Shows (1) or hides (0) the drawer. */
    void animateTo(float progress, boolean animate);

    /** Updates the entries of the package of the given apps. */
    void updateItems(List apps);

    SearchView getSearchBox();

    /** Appends newly installed apps. */
    void addItems(List apps);

}
