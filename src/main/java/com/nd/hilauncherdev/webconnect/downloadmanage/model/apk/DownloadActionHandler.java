package com.nd.hilauncherdev.webconnect.downloadmanage.model.apk;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.activity.DownloadManagerActivity;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.Serializable;

/**
 * 下载安装管理器
 */
public interface DownloadActionHandler extends Serializable {

    /**
     * 安装文件
     */
    public void install(Context context, DownloadManagerActivity activity, BaseDownloadInfo downloadInfo);
    
    /**
     * 安装完毕回调
     */
    public void onInstallFinished(Context context, BaseDownloadInfo downloadInfo, String path);

    /**
     * 下载完成后，显示的安装按钮文本
     */
    public String getInstallLabel(BaseDownloadInfo downloadInfo);
    
    /**
     * 下载完成后，应该显示的icon的uri图片（path格式应该为http 或 drawable:
     * 后面跟个资源名，如文件名）
     * 
     * @param downloadInfo 下载信息
     */
    public String getIconPath(BaseDownloadInfo downloadInfo);

    /**
     * 下载完成后，是否可以安装
     */
    public boolean isInstallable(BaseDownloadInfo downloadInfo);
}
