/*
 * Supplies the folder callback used by desktop folders; each call to createFolderCallback returns
 * a new callback whose methods do nothing.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderCallback;

/**
 * 桌面文件夹缺省工厂类，可以扩展实现自定义文件夹
 *
 */
public class FolderFactory {

    /**
     * 创建默认的文件夹工具
     *
     * @return FolderCallback
     */
    public FolderCallback createFolderCallback() {
        return new FolderCallback();
    }
}
