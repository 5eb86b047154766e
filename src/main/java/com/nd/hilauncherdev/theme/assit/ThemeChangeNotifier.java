/*
 * Process-wide singleton that keeps ThemeChangeListener objects in insertion order and calls
 * onChanged on each one when notifyListeners runs.
 */
package com.nd.hilauncherdev.theme.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * Class providing the ability to listen on theme change events
 */
public final class ThemeChangeNotifier {

	private List listeners = new ArrayList();

	private static final ThemeChangeNotifier INSTANCE = new ThemeChangeNotifier();

	public static ThemeChangeNotifier getInstance() {
		return INSTANCE;
	}

	/**
	 * Null is ignored; the same listener can be added twice and is then notified twice.
	 */
	public final void addListener(ThemeChangeListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public final void removeListener(ThemeChangeListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	public final void notifyListeners() {
		int i = 0;
		// size() is read on every pass, so a listener added inside onChanged is also called in
		// this round.
		while (i < listeners.size()) {
			ThemeChangeListener listener = (ThemeChangeListener) listeners
					.get(i);
			listener.onChanged();
			i++;
		}
	}
}
