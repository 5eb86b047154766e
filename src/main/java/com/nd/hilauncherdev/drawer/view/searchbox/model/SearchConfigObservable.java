/*
 * Wraps one AppInfo as an Observable so that a single observer can be told when that config
 * changes, and its getters and setters pass straight through to the wrapped AppInfo. Each
 * notifyObservers call marks the state changed first, so it reaches whatever observer is
 * registered, and the no-argument form sends the wrapped AppInfo itself.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import com.nd.hilauncherdev.apps.AppInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * [自由桌面-自由搜索]管理Observable类
 */
public final class SearchConfigObservable extends Observable {
	
	private AppInfo config;
	
	@SuppressWarnings("unused")
	private SearchConfigObservable() {}//私有
	
	public SearchConfigObservable(AppInfo config) {
		this.config = config;
	}
	
	/**
	 * Any earlier observer is removed before the new one is added, so at most one observer is
	 * registered and a second call replaces the first.
	 */
	public final void addObserver(Observer observer){
		deleteObservers();
		super.addObserver(observer);
	}
	
	public final void notifyObservers(){
		notifyObservers(config);
	}
	
	public final void notifyObservers(Object config){
		super.setChanged();
		super.notifyObservers(config);
	}
	
	public final String getQuery() {
		return config.getQuery();
	}
	
	public final String getTitle() {
		return config.getTitle();
	}
	
	public final void setIndex(int index) {
		config.setIndex(index);
	}
	
	public final int getIndex() {
		return config.getIndex();
	}
	public final AppInfo getConfig(){
		return this.config;
	}
	public final int getLimit(){
		return config.getLimit();
	}
	public final void setLimit(int limit){
		config.setLimit(limit);
	}
	public final String getSubtitle(){
		return config.getSubtitle();
	}
	public final String getSummary(){
		return config.getSummary();
	}
	public final void setSummary(String summary){
		config.setSummary(summary);
	}

}
