package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 回调接口封装
 */
public interface ResultCallback {
    /**
     * 处理结果
     */
    public void onResult(Object result);
}
