/*
 * Pairs a view with the ShortcutInfo it shows. The view can be replaced later, but the item is set
 * only in the constructor. getItem, getInfo and getItemInfo all return that same item.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public class DragItemHolder {

	private View view;
	
	private ShortcutInfo item;
	
	public DragItemHolder(View view,ShortcutInfo Item){
		this.view = view;
		this.item = Item;
	}
	
	public final View getView(){
		return view;
	}

	public final void setView(View view) {
		this.view = view;
	}

	public final ShortcutInfo getItem() {
		return item;
	}

	// Other names the callers use.

	public final ShortcutInfo getInfo() {
		return item;
	}

	public final ShortcutInfo getItemInfo() {
		return item;
	}

}
