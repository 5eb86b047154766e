/*
 * Confirm action for installing a theme from an apt file path. It resolves the file to a theme id.
 * Only when that id is non-empty and the launcher reports the theme available does it announce the
 * install by broadcast and then apply the theme.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeUtils;

final class AptInstallClickListener implements View.OnClickListener {

    private final String themePath;

    private final Launcher launcher;

    private final String serverThemeId;

    private final Context context;

    AptInstallClickListener(String themePath, Launcher launcher, String serverThemeId, Context context) {
        this.themePath = themePath;
        this.launcher = launcher;
        this.serverThemeId = serverThemeId;
        this.context = context;
    }

    @Override
    public final void onClick(View dialogview) {
        final String resultThemeId = ThemeManager.getInstance().resolveThemeId(themePath);
        // An empty id or an unavailable theme ends the click silently, with no broadcast and no
        // apply.
        if (!StringUtils.isEmpty(resultThemeId) && ThemeUtils.checkThemeAvailable(launcher, launcher.uiHandler, resultThemeId)) {
            Intent it = new Intent("nd.pandahome.external.response.theme.apt.install");
            it.putExtra("themeid", resultThemeId);
            it.putExtra("serverThemeID", serverThemeId);
            // Lets apps in the stopped state receive this broadcast too.
            it.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // Sent before the theme is applied, carrying both the resolved local id and the server
            // id passed in by handleThemeIntent.
            context.sendBroadcast(it);
            ThemeUtils.applyThemeWithFlags(context, resultThemeId, true, false);
        }
    }
}
