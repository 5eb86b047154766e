package com.nd.hilauncherdev.launcher;

/**
 * The icon types of the built-in folders (item type 5), kept in the favorites' iconType column.
 */
public final class FolderIconType {

    public static final int RECENT_INSTALLED = LauncherItemInfo.ICON_TYPE_RECENT_INSTALLED;
    public static final int RECENT_RUNNING = LauncherItemInfo.ICON_TYPE_RECENT_RUNNING;
    /** Recently installed and recently run apps in one folder. */
    public static final int RECENT = 12;
    /** The launcher's features folder. */
    public static final int FEATURE = 13;

    private FolderIconType() {
    }
}
