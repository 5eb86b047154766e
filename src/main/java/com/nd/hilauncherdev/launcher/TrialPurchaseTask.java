/*
 * Forwards a click on the purchase button to the theme shop. It passes the handler, the theme id,
 * and the name and price read from the theme info at click time.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.shop.ThemeShopHelper;

/** The confirm button of the purchase dialog: the theme on trial is bought from the shop. */
final class TrialPurchaseTask implements View.OnClickListener {
    final TrialDialogClickListener owner;
    private final Context context;
    private final Handler handler;
    private final String themeId;
    private final ThemeInfo themeInfo;

    TrialPurchaseTask(TrialDialogClickListener owner, Context context, Handler handler, String themeId, ThemeInfo themeInfo) {
        this.owner = owner;
        this.context = context;
        this.handler = handler;
        this.themeId = themeId;
        this.themeInfo = themeInfo;
    }

    @Override
    public final void onClick(View view) {
        // themeInfo must be non-null here, or the click throws.
        ThemeShopHelper.getInstance().buyTheme(context, handler, themeId, themeInfo.getName(), themeInfo.getPrice(), true);
    }
}
