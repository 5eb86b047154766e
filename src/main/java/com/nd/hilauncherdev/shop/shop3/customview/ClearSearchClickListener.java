/*
 * Click handler that empties the owning search view's text field right after hiding its clear
 * button.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	final CustomSearchKeyEditView searchView;
	
	ClearSearchClickListener(CustomSearchKeyEditView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public void onClick(View v) {
		searchView.hideClearButton();
		searchView.searchEdit.setText("");
	}
}
