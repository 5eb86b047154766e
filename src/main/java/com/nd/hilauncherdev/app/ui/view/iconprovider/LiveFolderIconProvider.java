/*
 * Picks a folder icon for a hidden-icon tag by its folder type, running the base loader first; any
 * other item or folder type gets null.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;

/**
 * 四个虚拟文件夹专用icon加载器
 */
public final class LiveFolderIconProvider extends BaseIconReceiver {
    private static LiveFolderIconProvider instance = null;

    private LiveFolderIconProvider() {
    }

    /**
     * One lazily created instance shared by all callers.
     */
    public static LiveFolderIconProvider getInstance() {
        if (instance == null)
            instance = new LiveFolderIconProvider();
        return instance;
    }

    @Override
    public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
            Handler handler) {
        // The base loader runs first, but its return value is ignored.
        super.loadIconBitmap(host, item, context, handler);
        // The instanceof test also rejects null items.
        if (item instanceof HiddenIconTag) {
            HiddenIconTag iconTag = (HiddenIconTag) item;
            // Four types map to three icon keys: latest-install and recent-install share one key,
            // so both folders show the same icon.
            if (iconTag.folderType == HiddenIconTag.TYPE_LATEST_INSTALL) {
                return FolderItemChecker.getFolderIcon("latest_install_app_live_folder");
            } else if (iconTag.folderType == HiddenIconTag.TYPE_OFTEN_USED) {
                return FolderItemChecker.getFolderIcon("often_used_live_folder");
            } else if (iconTag.folderType == HiddenIconTag.TYPE_RECOMMEND) {
                return FolderItemChecker.getFolderIcon("launcher_recommend_folder");
            } else if (iconTag.folderType == HiddenIconTag.TYPE_RECENT_INSTALL) {
                return FolderItemChecker.getFolderIcon("latest_install_app_live_folder");
            }
        }
        return null;
    }
}
