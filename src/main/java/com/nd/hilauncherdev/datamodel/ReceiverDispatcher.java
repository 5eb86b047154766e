/*
 * Fans each intent out to a fixed list of five IntentHandler instances, which the lazily created
 * singleton builds once. Handlers run in registration order on the caller's thread. An exception
 * from one handler is printed without stopping the rest.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.receiver.AppInstallReceiver;
import com.nd.hilauncherdev.datamodel.receiver.PackageChangeReceiver;
import com.nd.hilauncherdev.datamodel.receiver.ShortcutCleanupReceiver;
import com.nd.hilauncherdev.datamodel.receiver.ThemePackageReceiver;
import com.nd.hilauncherdev.datamodel.receiver.VarietyWidgetReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接收器服务类
 */
public final class ReceiverDispatcher {

	private List receivers = new ArrayList();

	private ReceiverDispatcher() {
		if (this.receivers == null) {
			this.receivers = new ArrayList();
		}
		// Clearing first ensures the list holds just the five handlers added below, in this order.
		this.receivers.clear();
		
		addReceiver(new PackageChangeReceiver());
		addReceiver(new AppInstallReceiver());
		addReceiver(new ThemePackageReceiver());
		addReceiver(new ShortcutCleanupReceiver());
		addReceiver(new VarietyWidgetReceiver());
	}

	private static ReceiverDispatcher instance;

	public static ReceiverDispatcher getInstance() {
		if (instance == null)instance = new ReceiverDispatcher();
		return instance;
	}

	private void addReceiver(IntentHandler handler) {
		receivers.add(handler);
	}

	final void dispatch(Context context, Intent intent) {
		Iterator iter = this.receivers.iterator();
		while (iter.hasNext()) {
			// The catch is per handler, so if the second handler fails, the third through fifth
			// still receive the intent.
			try {
				((IntentHandler) iter.next()).onReceive(context, intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
