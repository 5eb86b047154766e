package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm button of the "back to the default scene" dialog: applies the default scene, with a
 * toast when that fails.
 */
final class DefaultSceneConfirmListener implements DialogInterface.OnClickListener {

	private final Context context;

	DefaultSceneConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SceneStatus state = SceneManager.getInstance(context).applyDefaultScene();
		if (state != SceneStatus.SUCCESS) {
			SceneManager.showErrorToast(context, state);
		}
	}
}
