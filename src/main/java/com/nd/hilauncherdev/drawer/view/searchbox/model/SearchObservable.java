/*
 * Wraps AppSettings as an Observable, exposes its search values and lets at most one observer be
 * told of changes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import java.util.Observable;
import java.util.Observer;

import com.nd.hilauncherdev.settings.AppSettings;

public final class SearchObservable extends Observable {

    private AppSettings settings;

    private SearchObservable() {
    }

    public SearchObservable(AppSettings settings) {
        this.settings = settings;
    }

    public final AppSettings getSettings() {
        return settings;
    }

    public final int getCount() {
        return this.settings.getCount();
    }

    public final int getPageSize() {
        return this.settings.getPageSize();
    }

	public final String getTitle() {
		return this.settings.getTitle();
	}

    public final String getHint() {
        return this.settings.getHint();
    }

    public final String getKeyword() {
        return this.settings.getKeyword();
    }

	public final String getLabel() {
		return this.settings.getLabel();
	}

	public final void setPosition(int position) {
		this.settings.setPosition(position);
	}

	public final void setSortOrder(int sort) {
		this.settings.setSortOrder(sort);
	}

	public final void setKeyword(String keyword) {
		this.settings.setKeyword(keyword);
	}

	/**
	 * Sends the settings object itself as the notification argument.
	 */
	@Override
    public final void notifyObservers() {
        notifyObservers(this.settings);
    }

    @Override
    public final void notifyObservers(Object arg) {
        // Observable notifies nobody unless the changed flag is set, and it clears the flag after
        // each notification. Setting it here makes every call notify.
        setChanged();
        super.notifyObservers(arg);
    }

    @Override
    public final void addObserver(Observer observer) {
        // Removing all observers first keeps at most one registered, so each new observer replaces
        // the previous one.
        deleteObservers();
        super.addObserver(observer);
    }
}
