/*
 * Handles a click on one screen cell of MoveDeskItemPreActivity, writing its selection state
 * directly. The previously selected cell loses its highlight and badge and the clicked cell gains
 * them; the presenter then receives the screen index and footer button 1 is enabled.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

final class MoveDeskItemClickListener implements View.OnClickListener {
	final MoveDeskItemPreActivity activity;
	private int position = -1;

	public MoveDeskItemClickListener(MoveDeskItemPreActivity parent, int index) {
		this.activity = parent;
		position = index;
	}

	@Override
	public final void onClick(View view) {
		view.invalidate();
		// Clicks are ignored on the cell already selected, while state is 10002, or unless
		// fromFirstMove is set.
		if (activity.selectedIndex == position || activity.state == 10002 || !activity.fromFirstMove) {
			return;
		}

		if (activity.selectedIndex != position) {
			activity.loading = false;
		}
		activity.selectedIndex = position;

		if (activity.selectedCell != null) {
			activity.selectedCell.setCellBackground(activity.emptyCellDrawable);
			activity.selectedCell.setBadgeVisible(false);
			activity.selectedCell.invalidate();
		}

		((MoveDeskItemPreScaleCellView) view).setCellBackground(activity.selectedCellDrawable);
		activity.selectedCell = ((MoveDeskItemPreScaleCellView) view);
		activity.selectedCell.setBadgeVisible(true);
		activity.selectedCell.invalidate();
		activity.presenter.setScreenIndex(activity.selectedIndex);
		activity.actionFooter.setButtonEnabled(1, true);
	}
}
