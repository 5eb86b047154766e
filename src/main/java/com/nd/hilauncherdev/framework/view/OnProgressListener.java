package com.nd.hilauncherdev.framework.view;

/**
 * 进度监听器接口
 */
public interface OnProgressListener {
    /**
     * @param progress 当前进度
     */
    void onProgress(int progress);
}
