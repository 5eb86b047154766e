package com.nd.hilauncherdev.framework;

/**
 * DrawerPageMarker under the name some callers use.
 */
public interface DrawerTarget extends DrawerPageMarker {
}
