package com.nd.hilauncherdev.framework.db;

import android.content.Context;

/**
 * SqlDbHelperBase under the name some databases use.
 */
public abstract class AbstractDatabase extends SqlDbHelperBase {

	public AbstractDatabase(Context context, String name, int version) {
		super(context, name, version);
	}
}
