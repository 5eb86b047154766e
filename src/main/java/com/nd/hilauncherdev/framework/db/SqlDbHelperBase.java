/*
 * Abstract SqlDbHelper subclass that passes the context, database name and version straight
 * through.
 */
package com.nd.hilauncherdev.framework.db;

import android.content.Context;

public abstract class SqlDbHelperBase extends SqlDbHelper {

	public SqlDbHelperBase(Context context, String name, int version) {
		super(context, name, version);
	}

}
