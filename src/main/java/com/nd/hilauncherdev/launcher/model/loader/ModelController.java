/*
 * Receives the model's callbacks on the UI thread and turns loaded ItemInfo objects into views on
 * the workspace screens or in the dock bar. Every view it places is kept in boundViews, the state
 * its methods share: startBinding detaches the last bind's views, bindAppsRemoved searches them
 * for a package's items, and refresh redraws them. A bind runs startBinding, then bindItems, then
 * finishBindingItems, while package additions and updates go straight to the launcher.
 */
package com.nd.hilauncherdev.launcher.model.loader;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The home screen's side of the model: puts the loaded items on the screens and in the dock, and
 * passes the package changes on to the launcher.
 */
public final class ModelController implements ModelCallbacks {

    /** Containers of the favorites table: the desktop and the dock. */
    private static final long CONTAINER_DESKTOP = -100L;
    /**
     * Items are matched to these by exact value; an item with any other container, such as a
     * folder's id, gets no view in bindItems.
     */
    private static final long CONTAINER_DOCK = -101L;

    private final BaseLauncher launcher;

    /** The views the last bind added; the next bind removes them first. */
    private final List boundViews = new ArrayList();

    public ModelController(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean shouldBindFirst() {
        return false;
    }

    @Override
    public void startBinding() {
        // Detaching each old view before clearing keeps a rebind from leaving the previous bind's
        // views on screen beside the new ones.
        for (Iterator it = boundViews.iterator(); it.hasNext();) {
            removeView((View) it.next());
        }
        boundViews.clear();
    }

    @Override
    public void bindItems(List items) {
        final ScreenViewGroup workspace = launcher.getWorkspace();
        final BaseMagicDockbar dockbar = launcher.getDockbar();
        for (Iterator it = items.iterator(); it.hasNext();) {
            final ItemInfo item = (ItemInfo) it.next();
            View view = null;
            // Without a dock bar, dock items are skipped; in the dock only folders and shortcuts
            // get a view, so any other item stored there is left out.
            if (item.container == CONTAINER_DOCK && dockbar != null) {
                view = item instanceof FolderInfo ? launcher.createFolderView(dockbar, item)
                        : item instanceof ShortcutInfo ? ShortcutViewFactory.createDockbarView(launcher, (ShortcutInfo) item) : null;
                if (view != null) {
                    dockbar.addInDock(view, item.screen, item.cellX);
                }
            } else if (item.container == CONTAINER_DESKTOP && workspace != null) {
                // Adds screens until the item's screen index exists, stopping at maxScreens; e.g.
                // an item on screen 3 with one screen present adds three screens, for four in all.
                while (workspace.getChildCount() <= item.screen
                        && workspace.getChildCount() < ScreenViewGroup.maxScreens) {
                    workspace.addScreen();
                }
                try {
                    // A widget's view by its name, also for a built-in widget stored under its own type.
                    view = item instanceof ItemContainerInfo ? launcher.createContainerView((ItemContainerInfo) item)
                            : workspace.createItemView(item);
                } catch (IllegalStateException e) {
                    // A type the workspace has no view for.
                    view = null;
                }
                if (view != null) {
                    workspace.addInScreen(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
                    if (item instanceof BaseItemInfo) {
                        launcher.addPandaWidgetIfNeeded((BaseItemInfo) item, view);
                    }
                }
            }
            // Only views actually placed are recorded, so startBinding, bindAppsRemoved and
            // refresh reach just the views this controller added.
            if (view != null) {
                boundViews.add(view);
            }
        }
    }

    @Override
    public void finishBindingItems() {
        launcher.setLoadingDone();
        launcher.onWorkspaceReady();
        launcher.onLauncherReady();
    }

    @Override
    public void bindAppsAdded(List apps, String packageName) {
        launcher.onItemsLoadedFor(apps, packageName);
    }

    @Override
    public void bindAppsUpdated(List apps, String packageName) {
        launcher.onItemsUpdated(apps);
        launcher.updateWidgetsForPackage(packageName);
    }

    /** Takes the removed package's items off the screens and the dock (their rows are gone). */
    @Override
    public void bindAppsRemoved(String packageName) {
        // Collects the ItemInfo objects taken away, from top-level shortcuts and from folder
        // contents, for the launcher's onItemsRemoved.
        final List removed = new ArrayList();
        for (Iterator it = boundViews.iterator(); it.hasNext();) {
            final View view = (View) it.next();
            final Object tag = view.getTag();
            if (tag instanceof ShortcutInfo && isOfPackage((ShortcutInfo) tag, packageName)) {
                removeView(view);
                removed.add(tag);
                // Removing through the iterator keeps the loop valid while boundViews shrinks; the
                // view itself was already detached from its parent.
                it.remove();
            } else if (tag instanceof FolderInfo && ((FolderInfo) tag).contents != null) {
                // A folder's view stays bound; only its matching shortcuts are dropped from its
                // contents list.
                for (Iterator items = ((FolderInfo) tag).contents.iterator(); items.hasNext();) {
                    final Object item = items.next();
                    if (item instanceof ShortcutInfo && isOfPackage((ShortcutInfo) item, packageName)) {
                        items.remove();
                        removed.add(item);
                    }
                }
            }
        }
        // The launcher hears of the removed items, then the package's widgets, then the package
        // change, once per call even when nothing matched.
        launcher.onItemsRemoved(removed);
        launcher.checkWidgetPackage(packageName);
        launcher.onPackageChanged(packageName);
    }

    private static boolean isOfPackage(ShortcutInfo info, String packageName) {
        // The intent's component wins over componentName; e.g. component com.a/.Main matches
        // "com.a", while an item with neither never matches.
        ComponentName component = info.intent != null ? info.intent.getComponent() : info.componentName;
        return component != null && packageName.equals(component.getPackageName());
    }

    private static void removeView(View view) {
        // A view with no ViewGroup parent, such as one already detached, is left as is.
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void onLoaderFinished() {
        launcher.onAfterLoad();
    }

    /** Hands a query typed before the launcher was shown to it. */
    public void handleQuery(String query) {
        launcher.onTextSubmitted(query);
    }

    /** Redraws the bound items, e.g. after their apps came back with the external storage. */
    public void refresh() {
        // Only invalidates, so each view redraws with its current state; nothing is rebuilt or
        // moved.
        for (Iterator it = boundViews.iterator(); it.hasNext();) {
            ((View) it.next()).invalidate();
        }
    }
}
