/*
 * Callback that takes a view and an object and returns an object of the implementer's choosing.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.view.View;

public interface FileClickListener {

	Object onFileSelected(View view, Object path);
	
}
