/*
 * List click handler for the target-desk chooser: it marks the tapped row as selected, redraws the
 * list and enables footer button 1 so the user can go on.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;
import android.widget.AdapterView;

final class DeskItemClickListener implements AdapterView.OnItemClickListener {
	
	final MoveDeskItemPreActivity activity;
	DeskItemClickListener(MoveDeskItemPreActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.cellAdapter.setSelected(position);
		// setSelected only changes adapter state; the rows show the new selection once this
		// notification triggers a redraw.
		activity.cellAdapter.notifyDataSetChanged();
		// 启用底部按钮
		activity.actionFooter.setButtonState(1, true);
	}

}
