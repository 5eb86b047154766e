package com.nd.hilauncherdev.theme.localtheme;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one module in the module grid.
 */
final class DownloadTaskRegistry {

	final LocalModuleManagerView owner;
	ImageView thumbView;
	ImageView tagView;
	ImageView setButton;
	TextView nameView;

	DownloadTaskRegistry(LocalModuleManagerView owner) {
		this.owner = owner;
	}
}
