package com.nd.hilauncherdev.shop.shop3;

/**
 * The load callback of the detail page's pictures.
 */
public interface DetailImageLoadCallback extends ImageLoadCallback {
}
