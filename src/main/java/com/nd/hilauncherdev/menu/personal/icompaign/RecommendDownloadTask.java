/*
 * Background task that prepares and queues one recommended-app download. If no file exists at
 * filePath yet, it creates the recommend image directory and saves the remote image from sourceUrl
 * there. It then tags the download info with dis_id set to recommendId and sets download type 8,
 * the same type updateTaggedEntry passes to DownloadHelper.getDownloadUrl. Finally it hands the
 * download to the download service through a new connection built on the owner's service context.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendImg;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class RecommendDownloadTask implements Runnable {

    final ShopServiceBinder owner;
    private final String filePath;
    private final String sourceUrl;
    private final BaseDownloadInfo downloadInfo;
    private final String recommendId;

    RecommendDownloadTask(ShopServiceBinder shopServiceBinder,
            String filePath, String sourceUrl,
            BaseDownloadInfo downloadInfo, String recommendId) {
        owner = shopServiceBinder;
        this.filePath = filePath;
        this.sourceUrl = sourceUrl;
        this.downloadInfo = downloadInfo;
        this.recommendId = recommendId;
    }

    @Override
    public final void run() {
        // An existing file is reused, so the image is fetched only once per path.
        if (!FileUtil.exists(filePath)) {
            FileUtil.createDir(RecommendImg.imageDir);
            DrawableUtils.saveRemoteImage(sourceUrl, filePath);
        }
        downloadInfo.putAdditionInfo("dis_id",
                recommendId);
        downloadInfo.setDownloadType(8);
        DownloadServiceConnection connection = new DownloadServiceConnection(
                owner.service.context);
        connection.addDownloadTask(downloadInfo);
    }
}
