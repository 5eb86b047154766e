/*
 * Keeps one process-wide map from string keys to callbacks held through weak references, so
 * registering a callback does not by itself keep it alive. Callers register under a key, call
 * dispatch with that key to run the callback if it has not been collected, and unregister to drop
 * the entry.
 */
package com.nd.hilauncherdev.drawer.listener;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class WeakCallbackRegistry
{
  private static WeakCallbackRegistry instance = null;
  /**
   * Registering again under the same key replaces the earlier entry; entries whose callback was
   * collected stay in the map until unregistered.
   */
  private Map<String, WeakReference<Callback>> callbacks = new HashMap();

  private WeakCallbackRegistry() {}

  /**
   * The single instance is created on the first call.
   */
  public static WeakCallbackRegistry getInstance() {
    if (instance == null) {
      instance = new WeakCallbackRegistry();
    }
    return instance;
  }

  public final void unregister(String key) {
    if (!StringUtils.isEmpty(key)) this.callbacks.remove(key);

  }

  public final void register(String key, Callback callback) {
    if ((StringUtils.isEmpty(key)) || (callback == null)) {
      return;
    }this.callbacks.put(key, new WeakReference(callback));
  }

  public final void dispatch(String key) {
    if (StringUtils.isEmpty(key)) {
      return;
    }WeakReference weakCallback = (WeakReference)this.callbacks.get(key);
    if (weakCallback == null) {
      return;
    }Callback callback = (Callback)weakCallback.get();
    // Exceptions thrown by the callback are printed and swallowed, so dispatch does not pass them
    // on to its caller.
    if (callback != null)
      try {
        callback.execute();
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
}
