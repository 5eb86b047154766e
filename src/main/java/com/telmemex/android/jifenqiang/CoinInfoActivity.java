/*
 * Screen that sets its title and hint to the coin-center string, then calls startTransfer with a
 * package name and a jar name. The static startCoinInfo launches it from any Context.
 */
package com.telmemex.android.jifenqiang;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

public class CoinInfoActivity extends BaseTransferActivity {
    @Override
    public final void initViews() {
        setTitle(getString(R.string.kitset_coin_center));
        setHintResId(R.string.kitset_coin_center);
        startTransfer("com.telmemex.android.jifenqiang", "com.telmemex.android.jifenqiang.jar");
    }

    /**
     * A null context is ignored, and nothing is launched.
     */
    public static void startCoinInfo(Context context) {
        if (context != null) {
            Intent i = new Intent();
            i.setClass(context, CoinInfoActivity.class);
            // NEW_TASK lets the launch work when the context is not an Activity, such as an
            // application or service context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivitySafely(context, i);
        }
    }

}
