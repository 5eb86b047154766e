package com.nd.hilauncherdev.myphone.mytheme.filter;

import java.io.Serializable;

/** One online filter wallpaper of the list (see WallpaperLoader). */
final class WallpaperItem implements Serializable {
    private static final long serialVersionUID = 1L;

    String id;
    String name;
    String title;
    String thumbUrl;
    String previewUrl;
    String downloadUrl;
}
