/*
 * Ring-tone counterpart of the font screen. initViews sets the title, subtitle and hint string
 * resources, then starts the transfer with the same package and jar name but with the ring
 * module's package prefix; no launcher-type extra is added here.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * OnLiner 主界面
 */
public class OnLineRingActivity extends BaseTransferActivity {

    /* (non-Javadoc)
     * @see com.nd.hilauncherdev.myphone.common.BaseTransferActivity#initViews()
     */
    @Override
    public final void initViews() {
        // 设置显示标题和描述
        setTitle(R.string.online_ring_transfer);
        setSubtitleResId(R.string.online_ring_subtitle);
        setHintResId(R.string.online_ring_hint);
        
        // 启动传输, 传入与自定义传输模块相关包名
        startTransferWithFiles("com.vellano.launcher.individuation", 
                "com.vellano.launcher.individuation.jar", 
                new String[]{"com.nd.hilauncherdev.myphone.myring", "com.nd.hilauncherdev.individuation"});
    }

}
