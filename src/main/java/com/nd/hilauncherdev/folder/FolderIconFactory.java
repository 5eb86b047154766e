package com.nd.hilauncherdev.folder;

import com.nd.hilauncherdev.launcher.view.icon.ui.factory.FolderFactory;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderCallback;

public final class FolderIconFactory extends FolderFactory {
    /**
     * 获取回调接口实例
     */
    @Override
    public final FolderCallback createFolderCallback() {
        return new FolderIconBinder();
    }
}
