/*
 * Starts the camera app with an output file in the custom icon folder, so the camera writes the
 * photo to that file. The owning activity receives the result under request code 1001.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nd.hilauncherdev.menu.personal.avatar.PersonalAvatarManager;

/**
 * Takes a photo for the avatar; the owner crops it when the camera returns (request 1001).
 */
final class PickerFirstButtonListener implements View.OnClickListener {
	final CityPickerDialog dialog;

	PickerFirstButtonListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		File dir = new File(PersonalAvatarManager.customIconDir);
		// The folder must exist before the camera app can write into it, and mkdirs leaves an
		// existing folder as it is.
		dir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "personal_head_img_capture.png")));
		try {
			dialog.ownerActivity.startActivityForResult(intent, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
