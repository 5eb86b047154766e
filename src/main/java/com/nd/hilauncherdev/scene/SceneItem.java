/*
 * Plain mutable holder for one scene entry's grid position, span, screen, container and icon key.
 */
package com.nd.hilauncherdev.scene;

public final class SceneItem {
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public String iconKey;
    public int screen;
    public int container = -100;
}
