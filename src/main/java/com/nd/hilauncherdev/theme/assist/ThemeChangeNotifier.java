package com.nd.hilauncherdev.theme.assist;

import java.util.ArrayList;
import java.util.List;

public final class ThemeChangeNotifier {
	
	private List listeners = new ArrayList();
	
	private final static ThemeChangeNotifier instance = new ThemeChangeNotifier();
	
	public final static ThemeChangeNotifier getInstance(){
		return instance;
	}

	public final void notifyListeners() {
		for (int i = 0; i < listeners.size(); i++) {
			((ThemeChangeListener) listeners.get(i)).onThemeChanged();
		}
	}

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

	public final void register(ThemeChangeListener listener) {
		addListener(listener);
	}
}
