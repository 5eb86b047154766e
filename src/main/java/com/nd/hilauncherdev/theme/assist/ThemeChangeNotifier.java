/*
 * Singleton that forwards add, remove and notify calls to the theme.assit ThemeChangeNotifier,
 * dropping null listeners before they reach it; register is the same as addListener.
 */
package com.nd.hilauncherdev.theme.assist;

public final class ThemeChangeNotifier {
	
	/** The theme.assit notifier holds the listeners, so both names reach one list. */
	private final com.nd.hilauncherdev.theme.assit.ThemeChangeNotifier listeners = com.nd.hilauncherdev.theme.assit.ThemeChangeNotifier.getInstance();
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private final static ThemeChangeNotifier instance = new ThemeChangeNotifier();
	
	public final static ThemeChangeNotifier getInstance(){
		return instance;
	}

	public final void notifyListeners() {
		listeners.notifyListeners();
	}

	public final void addListener(ThemeChangeListener listener) {
		if (listener != null) {
			listeners.addListener(listener);
		}
	}

	public final void removeListener(ThemeChangeListener listener) {
		if (listener != null) {
			listeners.removeListener(listener);
		}
	}

	public final void register(ThemeChangeListener listener) {
		addListener(listener);
	}
}
