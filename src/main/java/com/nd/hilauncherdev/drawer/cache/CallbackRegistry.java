/*
 * Keeps a map from package name to a weakly held RegistryCallback, so that invoke(packageName) can
 * notify the callback last registered for that package without the registry keeping it alive.
 * Registering again for the same package replaces the earlier reference, and null or empty package
 * names are ignored by every method.
 */
package com.nd.hilauncherdev.drawer.cache;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
	private static CallbackRegistry instance = null;

	public static CallbackRegistry getInstance() {
		if(instance == null) instance = new CallbackRegistry();
		return instance;
	}

	private CallbackRegistry() {
	}

	private Map callbacks = new HashMap();

	@SuppressWarnings("unchecked")
	public final void register(String packageName, RegistryCallback callback) {
		if (StringUtils.isEmpty(packageName) || callback==null) {
			return;
		}
		
		// Once the callback is otherwise unreachable, ref.get() returns null and invoke does
		// nothing, but the map entry stays until unregister is called.
		callbacks.put(packageName, new WeakReference(callback));
	}
	
	public final void unregister(String packageName) {
		if (StringUtils.isEmpty(packageName)) {
			return;
		}
		callbacks.remove(packageName);
	}
	
	public final void invoke(String packageName) {
		if (StringUtils.isEmpty(packageName)) {
			return;
		}
		WeakReference ref = (WeakReference) callbacks.get(packageName);
		if (ref == null) {
			return;
		}

		RegistryCallback callback = (RegistryCallback) ref.get();
		if (callback != null) {
			// An exception from onUpdate is printed here and not passed on to the caller of
			// invoke.
			try {
				callback.onUpdate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
