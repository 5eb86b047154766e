/*
 * Opens the private-zone entry: sets the title and loading hint, starts the base class's transfer
 * with a package name and a jar name, then reports the click.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 保密空间入口
 * 
 */
public class EntranceActivity extends BaseTransferActivity {

    @Override
    public final void initViews() {
        setTitle(R.string.pz_tab_name);
        setHintResId(R.string.pz_loading_compoment);
        startTransfer("com.nd.hilauncherdev.myphone.privatezone",
                "com.nd.hilauncherdev.myphone.privatezone.jar");
        //统计保密空间点击
        ThemeReporter.reportWithLabel(this, 61101109, "");
    }

}
