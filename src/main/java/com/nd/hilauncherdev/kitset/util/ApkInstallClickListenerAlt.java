/*
 * Same click behavior as ApkInstallClickListener, installing the named asset on click;
 * AssetInstaller.showInstallDialog uses this one for its confirm button.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.DialogInterface;

final class ApkInstallClickListenerAlt implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	private final String assetName;
	
	ApkInstallClickListenerAlt(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AssetInstaller.installFromAssets(context, assetName);
	}

}
