package com.nd.hilauncherdev.shop.shop3;

/**
 * The shop's picture loader as the theme previews use it.
 */
public class PreviewImageLoader extends AsyncImageLoader {
}
