/*
 * Holds one shared pair of factories, an icon creator and a folder factory, which callers can swap
 * for their own before asking for them. Both fields start as default instances, so the getters
 * return something even if nothing was set.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.launcher.view.icon.ui.model.IconCreator;

/**
 * 注册一组工厂
 *
 */
public final class IconFactoryRegistry {
    private static IconFactoryRegistry instance;
    private IconCreator iconViewFactory = new IconCreator();
    private FolderFactory folderFactory = new FolderFactory();

    public static IconFactoryRegistry getInstance() {
        // The instance is built on the first call and the same object is returned on every later
        // call.
        if (null == instance) {
            instance = new IconFactoryRegistry();
        }
        return instance;
    }

    /**
     * 注册自定义的文件夹工具工厂
     *
     * @param factory 文件夹工具工厂
     */
    public final void setFolderFactory(FolderFactory factory) {
        // The given factory is stored as is, so a null passed here is what getFolderFactory
        // returns afterwards.
        this.folderFactory = factory;
    }

    /**
     * 注册自定义的桌面图标工厂
     *
     * @param factory 桌面图标工厂
     */
    public final void setIconViewFactory(IconCreator factory) {
        this.iconViewFactory = factory;
    }

    public final IconCreator getIconViewFactory() {
        return this.iconViewFactory;
    }

    public final FolderFactory getFolderFactory() {
        return this.folderFactory;
    }
}
