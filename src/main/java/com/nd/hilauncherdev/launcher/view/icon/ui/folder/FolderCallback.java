package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

/**
 * Folder 行为回调
 *
 */
public class FolderCallback {

    /**
     * 拖动新图标到文件夹
     *
     * @param iconView FolderIconTextView
     */
    public void onIconAttached(FolderIconTextView iconView) {
    }

    /**
     * 文件夹变化通知
     */
    public void onFolderChanged() {
    }

    /**
     * 从文件夹中拖动前移除，或从文件夹中删除应用
     *
     * @param iconView FolderIconTextView
     */
    public void onIconRemoved(FolderIconTextView iconView) {
    }

    /**
     * 从文件夹中删除应用时的回调
     */
    public void onIconDetached(FolderIconTextView iconView) {
    }
}
