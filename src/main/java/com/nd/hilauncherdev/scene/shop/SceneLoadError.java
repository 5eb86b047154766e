/*
 * Reasons a scene load fails: the storage card is not mounted, or any other cause.
 */
package com.nd.hilauncherdev.scene.shop;

public enum SceneLoadError {
    NO_SDCAR, OTHER
}
