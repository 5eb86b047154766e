package com.nd.hilauncherdev.myphone.common;

/**
 * 插件下载适配器，运行于一个独立进程
 */
public abstract class BaseTransferActivityForShopProcess extends
        BaseTransferActivity {

    @Override
    public final void createController() {
        // Set before setupPlugin*, which keeps any existing launcher.
        launcher = new ShopPluginLauncher(this);
    }

}
