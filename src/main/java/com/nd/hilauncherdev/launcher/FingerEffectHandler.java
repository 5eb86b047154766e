/*
 * On every delivery, brings the finger particle effect setting into line with the current theme.
 * If that theme has its own effect, the effect value is stored as -1 and tied to the theme's id.
 * Otherwise, if a theme id is still recorded, the effect is switched off and the record reset to
 * "0".
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.effect.finger.FingerEffectManager;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

final class FingerEffectHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private FingerEffectHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    FingerEffectHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        FingerEffectManager.getInstance();
        if (FingerEffectManager.hasThemeEffect((ThemeRecord) ThemeManager.getInstance().getCurrentTheme(), false)) {
            SettingsStore.getInstance().setParticleEffect(-1);
            SettingsStore.getInstance().setParticleEffectThemeId(ThemeManager.getInstance().getCurrentTheme().getId());
        } else if (!"0".equals(SettingsStore.getInstance().getParticleEffectThemeId())) {
            FingerEffectManager.getInstance().setEffect(0);
            SettingsStore.getInstance().setParticleEffect(0);
            SettingsStore.getInstance().setParticleEffectThemeId("0");
        }
    }
}
