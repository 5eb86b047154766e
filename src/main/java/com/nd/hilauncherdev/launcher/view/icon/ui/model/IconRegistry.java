/*
 * Holds one IconCreator behind a lazily created shared instance, so callers can swap the factory
 * with setIconCreator and every later getIconCreator call returns the replacement.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.model;

/**
 * 封装默认的扩展点配置
 */
public final class IconRegistry {

    private static IconRegistry instance;

    private IconCreator iconCreator;

    public static IconRegistry getInstance() {
        if (instance == null) {
            instance = new IconRegistry();
        }
        return instance;
    }

    public IconRegistry() {
        iconCreator = new IconCreator();
    }


    public IconCreator getIconCreator() {
        return iconCreator;
    }

    public void setIconCreator(IconCreator iconCreator) {
        this.iconCreator = iconCreator;
    }
}
