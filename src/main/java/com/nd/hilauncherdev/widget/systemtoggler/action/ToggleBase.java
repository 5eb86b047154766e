/*
 * Base action for toggle shortcuts: it keeps the shortcut it belongs to and takes its action
 * string from that shortcut's intent. Two listeners count as equal when those strings match.
 */
package com.nd.hilauncherdev.widget.systemtoggler.action;

import android.content.Context;

import com.nd.hilauncherdev.app.ActionListener;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

public class ToggleBase implements ActionListener {
	protected ShortcutInfo host;
    public ToggleBase(ShortcutInfo host) {
    	this.host = host;
    }
	
	/**
	 * Does nothing here; subclasses override it with their own tap behaviour.
	 */
	@Override
	public void onToggle(Context context, int state) {
    }

	@Override
	public final String getAction() {
		// Requires host and host.intent to be non-null.
		return host.intent.getAction();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ActionListener))
			return false;
		// Matches any ActionListener by action string, not only ToggleBase subclasses, so a null
		// action on this side throws.
		return getAction().equals(((ActionListener)obj).getAction());
	}
}
