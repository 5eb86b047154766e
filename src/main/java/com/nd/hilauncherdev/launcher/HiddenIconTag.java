package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

/**
 * The tag of a live folder's icon (latest installed, often used, recommended, recently installed
 * apps) and of the built-in dock icons: which list it shows and where it sits.
 */
public class HiddenIconTag extends ItemInfo {
    /** Containers an added item goes into. */
    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_FOLDER = -1L;
    public static final long CONTAINER_HIDDEN = -200L;

    /** The lists a live folder shows. */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LATEST_INSTALL = 1;
    public static final int TYPE_OFTEN_USED = 2;
    public static final int TYPE_RECOMMEND = 3;
    public static final int TYPE_RECENT_INSTALL = 4;

    public int type = TYPE_DEFAULT;
    public int folderType = TYPE_DEFAULT;
    public int iconType;
    public String packageName;
    public String className;
}
