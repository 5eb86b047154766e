package com.nd.hilauncherdev.launcher.support;

import android.graphics.Bitmap;

/**
 * One entry of the icon cache: the icon and title loaded for a component. An icon drawn at run
 * time (calendar, battery) is marked not cacheable and is loaded again on each request.
 */
public final class IconRequest {
    public Bitmap icon;
    public String title;
    public boolean cacheable = true;
}
