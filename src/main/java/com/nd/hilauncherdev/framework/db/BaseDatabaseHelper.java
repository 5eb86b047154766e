package com.nd.hilauncherdev.framework.db;

import android.content.Context;

/**
 * SqlDbHelperBase under the name some databases use.
 */
public abstract class BaseDatabaseHelper extends SqlDbHelperBase {

	public BaseDatabaseHelper(Context context, String name, int version) {
		super(context, name, version);
	}
}
