package com.nd.hilauncherdev.menu.personal.icompaign;

import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ImageUtils;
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
        if (!FileUtils.exists(filePath)) {
            FileUtils.createDir(RecommendImg.imageDir);
            ImageUtils.saveRemoteImage(sourceUrl, filePath);
        }
        downloadInfo.putAdditionInfo("dis_id",
                recommendId);
        downloadInfo.setDownloadType(8);
        DownloadServiceConnection connection = new DownloadServiceConnection(
                owner.service.context);
        connection.addDownloadTask(downloadInfo);
    }
}
