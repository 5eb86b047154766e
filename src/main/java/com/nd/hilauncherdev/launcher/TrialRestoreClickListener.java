package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ThemeTrial;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

/**
 * The trial ended and the user gives the theme up: the theme used before the trial comes back,
 * or the default theme when that one is gone or itself on trial.
 */
final class TrialRestoreClickListener implements DialogInterface.OnClickListener {
    final TrialThemeReceiver owner;
    private final Context context;
    private final String oldThemeId;
    private final Handler handler;

    TrialRestoreClickListener(TrialThemeReceiver owner, Context context, String oldThemeId, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.oldThemeId = oldThemeId;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeTrial.clearTrial(context);
        String themeId = oldThemeId;
        if (themeId == null || !ThemeManager.isThemeExists(context, themeId)) {
            themeId = "0";
        } else {
            ThemeInfo themeInfo = ThemeManager.getInstance().getThemeInfo(themeId);
            if (themeInfo == null || ThemeTrial.isInTrial(themeInfo)) {
                themeId = "0";
            }
        }
        ThemeManager.getInstance().applyTheme(context, themeId, false, true);
        LauncherReceiverRegistry.setDialogShowing(dialog, true);
        dialog.dismiss();
        StatisticsUtil.log(context, 63201412, "yy");
    }
}
