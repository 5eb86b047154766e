package com.nd.hilauncherdev.kitset.fileselector;

import android.view.View;

/**
 * A screen that takes the file the user picked in the file selector dialog.
 */
public interface FileSelectListener {

	void onFileSelected(View view, String path);
}
