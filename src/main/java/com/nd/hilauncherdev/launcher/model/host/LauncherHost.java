package com.nd.hilauncherdev.launcher.model.host;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;

import com.nd.hilauncherdev.launcher.model.task.ModelCallbacks;
import com.nd.hilauncherdev.launcher.model.task.TaskQueue;

/**
 * The edition's hooks into the home screen: the application hands one to LauncherConfig2, and the
 * model, the dock bar and the icons ask it how this edition behaves. The defaults are the plain
 * home screen's behaviour.
 */
public interface LauncherHost {

    default void onResourcesReady() {
    }

    default void onContextAttached(Context context) {
    }

    default void onContextReady(Context context) {
    }

    default void onReload(Context context) {
    }

    default void prepareLauncher() {
    }

    /**
     * The edition's own load and bind, run by the loader thread after (or before) the workspace
     * items; the default edition has nothing of its own.
     */
    default void loadAndBind(ModelCallbacks callbacks, TaskQueue taskQueue, Context context) {
    }

    /** Whether the dock bar is hidden, so the grid may use its space. */
    default boolean isDockbarHidden() {
        return false;
    }

    default boolean isDockTextShown() {
        return true;
    }
    default boolean isShowDesktopTitle() {
        return true;
    }
    /** Whether a desktop icon is scaled to its cell, and whether it then fills the cell. */
    default boolean isScaleIcon(Object iconView) {
        return false;
    }
    default boolean isFillCell(Object iconView) {
        return false;
    }
    /** An item left a folder for the cell given; the edition may keep its own records. */
    default void onItemReparented(Object folderView, Object item, int[] cell) {
    }

    /** Whether the dock bar is laid out by the edition instead of the stored preset. */
    default boolean applyDockbarLayout() {
        return false;
    }

    default boolean isItemLocked(Object item) {
        return false;
    }

    /** Whether an item may not be deleted. */
    default boolean isProtectedItem(Object item) {
        return false;
    }

    /** Adds the edition's columns to a new favorites row. */
    default void decorateValues(Context context, ContentValues values) {
    }

    default void decorateBuilder(Context context, ContentProviderOperation.Builder builder) {
    }

    default void adjustIconConfig(Object iconView, Object iconConfig, boolean layout) {
    }

    default int[] getPrimaryEffectOptions() {
        return null;
    }

    default int[] getSecondaryEffectOptions() {
        return null;
    }
}
