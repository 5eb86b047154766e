package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The action button of a download row: its label and its picture.
 */
final class ButtonHolder {
	TextView funButton;
	ImageView funButtonImage;

	void setButtonText(String text) {
		funButton.setText(text);
	}

	void setButtonTextRes(int resId) {
		funButton.setText(resId);
	}
}
