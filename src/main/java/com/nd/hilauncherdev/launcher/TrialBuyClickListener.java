/*
 * Handles the trial dialog's buy button. It opens a ConfirmPanel whose confirm action is a
 * TrialPayClickListener carrying the same context, handler, theme id and theme info. It then stops
 * the trial dialog from closing and logs a statistics event.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.framework.view.ConfirmPanel;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class TrialBuyClickListener implements DialogInterface.OnClickListener {
    final ThemeTrialHandler trialHandler;
    private final Context context;
    private final Handler handler;
    private final String themeId;
    private final ThemeInfo themeInfo;

    TrialBuyClickListener(ThemeTrialHandler trialHandler, Context context, Handler handler, String themeId,
            ThemeInfo themeInfo) {
        this.trialHandler = trialHandler;
        this.context = context;
        this.handler = handler;
        this.themeId = themeId;
        this.themeInfo = themeInfo;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        // The theme details are passed on untouched, so the pay step reads the name and price only
        // when it is confirmed.
        new ConfirmPanel(context, context.getString(2131430088),
                new TrialPayClickListener(this, context, handler, themeId, themeInfo));
        // Keep the trial dialog open
        LauncherBroadcastManager.setDialogClosable(di, false);
        // The same event id is logged by the cancel listener; the "gm" tag marks a buy click and
        // "yy" marks a cancel.
        StatisticsUtil.log(context, 63201412, "gm");
    }
}
