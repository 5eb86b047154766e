/*
 * Toggles the tapped entry in the owning LocalThemeDetailActivity's extra grid, passing the item
 * position straight to the adapter's toggleItem.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.AdapterView;

final class ThemeDetailGridClickListener implements AdapterView.OnItemClickListener{

	final LocalThemeDetailActivity activity;

    ThemeDetailGridClickListener(LocalThemeDetailActivity activity) {
		this.activity = activity;
	}  

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

		activity.extraGridAdapter.toggleItem(arg2);
	    
	}
	
}
