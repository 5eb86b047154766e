/*
 * Brings the finger particle setting in line with the current theme whenever the effect-change
 * broadcast arrives; the intent itself is not read.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.effect.finger.FingerEffectManager;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;

/**
 * 手指特效广播接收器
 *
 */
final class FingerEffectReceiver implements BroadcastReceiverListener {
	final LauncherReceiverRegistry owner;
	FingerEffectReceiver(LauncherReceiverRegistry receiverRegistry)
	{this.owner = receiverRegistry;}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A theme with its own effect marks the particle setting as -1 and records that theme's
		// id.
		if (FingerEffectManager.hasThemeEffect((ThemeRecord)ThemeManager.getInstance().getCurrentTheme(), false)) {  
			 SettingsManager.getInstance2().setParticleEffect(-1);
			 SettingsManager.getInstance2().setParticleThemeId(ThemeManager.getInstance().getCurrentTheme().getId());
		 } else if (!"0".equals(SettingsManager.getInstance2().getParticleThemeId())) {
			 FingerEffectManager.getInstance().setEffect(0);
			 SettingsManager.getInstance2().setParticleEffect(0);
			 SettingsManager.getInstance2().setParticleThemeId("0");
		 }
	}

}
