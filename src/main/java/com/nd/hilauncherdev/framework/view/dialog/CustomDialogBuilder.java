package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * CommonDialogBuilder as the settings screens use it: a title and a content view.
 */
public class CustomDialogBuilder extends CommonDialogBuilder {

	public CustomDialogBuilder(Context context) {
		super(context);
	}

	public CustomDialogBuilder setContentView(View view) {
		setCustomView(view);
		return this;
	}
}
