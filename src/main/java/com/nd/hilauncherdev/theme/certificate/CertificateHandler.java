package com.nd.hilauncherdev.theme.certificate;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeHelper;

/**
 * Ends a theme trial whose certificate (trial right) ran out: the earlier theme is applied again.
 */
public final class CertificateHandler {

	private CertificateHandler() {
	}

	public static void handleResetCertificate(Context context, boolean changeRolling, String themeId, boolean showPreview) {
		ThemeHelper.applyThemeSimple(context, themeId == null ? "0" : themeId, changeRolling, showPreview);
	}
}
