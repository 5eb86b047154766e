package com.nd.hilauncherdev.scene.shop;

/**
 * Load states READY, REQUESTING, FAILURE and EMPTY that a scene load can be in.
 */
public enum SceneLoadState {

    READY, REQUESTING, FAILURE, EMPTY;

}
