/*
 * Handles the trial dialog's cancel button. It ends the trial and goes back to the theme used
 * before the trial where possible. It then lets the dialog close, dismisses it and logs a
 * statistics event.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ThemeTrial;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

final class TrialCancelClickListener implements DialogInterface.OnClickListener {
    final ThemeTrialHandler trialHandler;
    private final Context context;
    private final String oldThemeId;
    private final Handler handler;

    TrialCancelClickListener(ThemeTrialHandler trialHandler, Context context, String oldThemeId, Handler handler) {
        this.trialHandler = trialHandler;
        this.context = context;
        this.oldThemeId = oldThemeId;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        ThemeTrial.clearTrial(this.context);
        // Restore the previous theme, falling back to the default one
        String themeId = this.oldThemeId;
        if (themeId != null) {
            ThemeManager.getInstance();
            if (ThemeManager.isThemeExists(this.context, themeId)) {
                ThemeInfo themeInfo = ThemeManager.getInstance().getThemeInfo(this.oldThemeId);
                if (themeInfo == null || ThemeTrial.isInTrial(themeInfo)) {
                    themeId = "0";
                }
            } else {
                themeId = "0";
            }
        } else {
            themeId = "0";
        }
        ThemeApplier.applyTheme(this.context, false, themeId, true);
        // Must come before dismiss, since the buy button may have switched closability off while
        // the dialog was open.
        LauncherBroadcastManager.setDialogClosable(di, true);
        di.dismiss();
        StatisticsUtil.log(this.context, 63201412, "yy");
    }
}
