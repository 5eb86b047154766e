package com.nd.hilauncherdev.scene.shop;

/**
 * Choice passed to SceneSortHelper.sortScenes: LOCAL orders local-first and ONLINE orders by scene
 * id.
 */
public enum SceneSortType {

    LOCAL, ONLINE;

}
