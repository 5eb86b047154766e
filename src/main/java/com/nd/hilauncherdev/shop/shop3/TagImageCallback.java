package com.nd.hilauncherdev.shop.shop3;

/**
 * A load callback that finds its image view by the picture's address, set as the view's tag.
 */
public interface TagImageCallback extends ImageLoadCallback {
}
