/*
 * Caches the label and icon views of one suggestion row, stored in the row's tag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.ImageView;
import android.widget.TextView;

public final class SuggestionHolder {

	final SuggestionAdapter2 owner;
	
    public TextView label;
    public ImageView icon;

    public SuggestionHolder(SuggestionAdapter2 owner) {
    	super();
    	this.owner = owner;
    }
}
