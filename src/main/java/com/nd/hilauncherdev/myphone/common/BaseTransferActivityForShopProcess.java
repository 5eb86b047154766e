package com.nd.hilauncherdev.myphone.common;

/**
 * 插件下载适配器，运行于一个独立进程
 */
public abstract class BaseTransferActivityForShopProcess extends
        BaseTransferActivity {

    @Override
    public final void initContent() {
        // Set before initViews; startTransferFull keeps an existing launcher.
        transferHelper = new ShopProcessPluginLauncher(this);
    }

}
