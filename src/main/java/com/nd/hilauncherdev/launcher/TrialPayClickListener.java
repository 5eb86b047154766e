/*
 * Confirm action of the buy panel. It starts a theme purchase through ThemeShopHelper with the
 * trial theme's id, name and price, passing the handler created when the trial dialog was built.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.shop.ThemeShopHelper;

final class TrialPayClickListener implements View.OnClickListener {
    final TrialBuyClickListener buyListener;
    private final Context context;
    private final Handler handler;
    private final String themeId;
    private final ThemeInfo themeInfo;

    TrialPayClickListener(TrialBuyClickListener buyListener, Context context, Handler handler, String themeId,
            ThemeInfo themeInfo) {
        this.buyListener = buyListener;
        this.context = context;
        this.handler = handler;
        this.themeId = themeId;
        this.themeInfo = themeInfo;
    }

    @Override
    public final void onClick(View view) {
        // themeInfo is dereferenced here, so it must be non-null whenever this pay action is
        // triggered.
        ThemeShopHelper.getInstance().buyTheme(context, handler, themeId, themeInfo.getName(), themeInfo.getPrice(), true);
    }
}
