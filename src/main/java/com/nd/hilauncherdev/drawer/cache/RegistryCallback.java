package com.nd.hilauncherdev.drawer.cache;

/**
 * Called by CallbackRegistry when its key is invoked.
 */
public interface RegistryCallback {

	void onUpdate();
}
