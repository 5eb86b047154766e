package com.nd.hilauncherdev.scene.shop;

/**
 * Origin of a scene. LocalFirstComparator ranks LOCAL ahead of ONLINE and MANAGER, which it treats
 * alike.
 */
public enum SceneSourceType {

    LOCAL, ONLINE, MANAGER;

}
