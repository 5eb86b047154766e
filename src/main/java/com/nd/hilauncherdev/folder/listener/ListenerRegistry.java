/*
 * Holds folder listeners by weak reference in a lazily created singleton and passes a folder type
 * to each listener still alive when notifyListeners runs. A listener can be garbage collected
 * without removeListener being called; its cleared reference then stays in the list and is
 * skipped.
 */
package com.nd.hilauncherdev.folder.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 文件夹变换监听管理器
 *
 */
public class ListenerRegistry {

	private static ListenerRegistry instance;
	
	// 监听对象保持列表
	private List<WeakReference<FolderListener>>	listeners;
	
	public static final String TAG = ListenerRegistry.class.getSimpleName();
	private ListenerRegistry() {
		listeners = new ArrayList<WeakReference<FolderListener>>(2);
	}
	
	/** 返回 <code>ListenerRegistry</code>实例 */
	public static ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		
		return instance;
	}
	
	/** 向列表中添加一个监听对象 */
	public final void addListener(FolderListener listener) {
		if (listener != null) {
			// Adding the same listener twice gives two entries, so it is notified twice;
			// removeListener drops only the first.
			listeners.add(new WeakReference<FolderListener>(listener));
		}
	}
	
	/** 从列表中删除一个监听对象 */
	public final void removeListener(FolderListener listener) {
		// Compares by identity; passing null removes the first entry whose listener has already
		// been collected.
		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			FolderListener pListener = ((WeakReference<FolderListener>) it.next()).get();
			if (listener == pListener) {
				it.remove();
				break;
			}
		}
	}
	
	/** 通告监听对象携带额外参数 */
	public final void notifyListeners(int folderType) {
		// Listeners that were garbage collected are skipped. Adding or removing a listener from
		// inside notifyChanged throws ConcurrentModificationException.
		for (WeakReference<FolderListener> wlistener : listeners) {
			FolderListener listener = wlistener.get();
			if (listener != null) {
				listener.notifyChanged(folderType);
			}
		}
	}
}
