package com.nd.hilauncherdev.myphone.distribute;

import com.nd.hilauncherdev.myphone.common.BaseInfo;

/**
 * 分销信息
 */
public final class DistributeInfo extends BaseInfo {
    /**
     * 编号
     */
    public int version;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 标题
     */
    private String title;

    /**
     * @return the version
     */
    public final int getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public final void setVersion(int version) {
        this.version = version;
    }

    /**
     * @return the url
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title) {
        this.title = title;
    }
}
