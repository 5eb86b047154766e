package com.nd.hilauncherdev.menu.personal.icompaign;

import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForShopProcess;

/**
 * Moves the plugin jar into the shop process and starts it. The window title and hint come from
 * literal resource ids.
 */
public class CompaignPluginActivity extends BaseTransferActivityForShopProcess {

    @Override
    public final void initViews() {
        setTitle(2131428954);
        setHintResId(2131429077);
        startTransferWithFiles("com.vellano.launcher.individuation", "com.vellano.launcher.individuation.jar", new String[]{
                "com.nd.hilauncherdev.compaign", "com.nd.hilauncherdev.individuation"
        });
    }
}
