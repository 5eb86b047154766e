package com.nd.hilauncherdev.launcher.view.icon.ui;

/**
 * An icon view as its drawers and icon providers see it: the states they draw by.
 */
public interface IconHost {
    default boolean isInFolder() {
        return false;
    }

    default boolean isFolderExpanded() {
        return false;
    }

    default boolean isIconLocked() {
        return false;
    }

    default boolean isOverlayEnabled() {
        return false;
    }

    default boolean isFavoriteItemPressed() {
        return false;
    }

    default void setShowTitle(boolean show) {
    }

    /** Redraws the icon. */
    void refresh();
}
