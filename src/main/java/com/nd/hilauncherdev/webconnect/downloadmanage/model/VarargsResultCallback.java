package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 回调方法封装
 */
public interface VarargsResultCallback {
    /**
     * 回调处理结果
     * @param params 不定参数
     */
    public void onResults(Object... params);
}
