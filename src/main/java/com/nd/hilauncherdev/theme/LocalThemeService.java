/*
 * Bound Android service that hands clients a binder for local theme operations. The binder is made
 * when the service object is made, and context is set in onCreate.
 */
package com.nd.hilauncherdev.theme;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 本地主题操作服务
 * 
 */
public class LocalThemeService extends Service {

	/**
	 * Null until onCreate runs; after that it is the service itself.
	 */
	Context context;
	private ILocalThemeServiceStub binder = new LocalThemeServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

}
