package com.nd.hilauncherdev.menu.personal.icompaign;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForShopProcess;

/**
 * Moves the plugin jar into the shop process and starts it. The window title and hint come from
 * resource ids.
 */
public class CompaignPluginActivity extends BaseTransferActivityForShopProcess {

    @Override
    public final void initViews() {
        setTitle(R.string.move_desk_widget_name_16);
        setHintResId(R.string.compaign_plugin_hint);
        startTransferWithFiles("com.vellano.launcher.individuation", "com.vellano.launcher.individuation.jar", new String[]{
                "com.nd.hilauncherdev.compaign", "com.nd.hilauncherdev.individuation"
        });
    }
}
