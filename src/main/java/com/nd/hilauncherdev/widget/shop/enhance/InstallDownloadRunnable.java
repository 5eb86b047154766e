/*
 * Builds a download task for one widget package and hands it to the download service, tagging it
 * so the downloaded file can later be matched back to the widget shop. A dynamic widget is saved
 * as a ".jar" with the dynamic-APK file type; any other widget is saved as an ".apk". The icon
 * path follows the same package-name-plus-".png" naming the online loader uses. Category 12 is set
 * on the task and also passed when the download is recorded, so both places carry the same value.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;
import com.nd.hilauncherdev.widget.shop.data.WidgetPositionType;

import java.util.HashMap;

final class InstallDownloadRunnable implements Runnable{

    private final String savePath;

    private final WidgetInfo item;

    final InstallWidgetContainerView container;

    InstallDownloadRunnable(InstallWidgetContainerView iwcv, WidgetInfo info, String savePath){
        super();
        this.container = iwcv;
        this.item = info;
        this.savePath = savePath;
    }
    @Override
    public final void run(){
        boolean isDynamic = WidgetInfo.isDynamicWidget(item);
        // The file type and file name are chosen by the same test, so for package "a.b" a dynamic
        // widget gives "a.b.jar" with FILE_DYNAMIC_APK and any other widget gives "a.b.apk" with
        // FILE_APK.
        String fileType = isDynamic ? DownloadFileType.FILE_DYNAMIC_APK.getValue() : DownloadFileType.FILE_APK.getValue();
        String fileName = isDynamic ? item.getPackageName() + ".jar" : item.getPackageName() + ".apk";
        String iconPath = DynamicApkChecker.ICON_DIR + item.getPackageName() + ".png";
        BaseDownloadInfo apkInfo = new BaseDownloadInfo(
                item.getPackageName(),
                fileType,
                savePath,
                item.getTitle(),
                AppContextHolder.WIDGET_DOWNLOAD_DIR,
                fileName,
                iconPath
        );
        // The package name is set again after construction, so the task carries it both as its id
        // argument and in its package field.
        apkInfo.setCategory(12);
        apkInfo.setPackageName(item.getPackageName());
        AppUtils.recordDownload(this.container.context, item.getPackageName(), 12);
        // Both extras are stored as strings of the enum type values: the launcher shop type and
        // the online position type.
        HashMap<String, String> status = new HashMap<String, String>();
        status.put("extras_widget_type",
                String.valueOf(ShopTypes.getTypeValue(ShopTypes.LAUNCHER_TYPE)));
        status.put("extras_widget_pos_type",
                String.valueOf(WidgetPositionType.getTypeValue(WidgetPositionType.ONLINE_TYPE)));
        apkInfo.setExtras(status);
        // A new service connection is opened for each task rather than reusing one shared
        // connection.
        new DownloadServiceConnection(this.container.context).addDownloadTask(apkInfo);//加入下载
    }
}
