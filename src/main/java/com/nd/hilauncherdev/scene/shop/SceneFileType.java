package com.nd.hilauncherdev.scene.shop;

/**
 * File kinds a scene can have. SceneDetailLoadTask picks APK for ids starting with "apk_" and APT
 * for all others.
 */
public enum SceneFileType {

    APT, APK;

}
