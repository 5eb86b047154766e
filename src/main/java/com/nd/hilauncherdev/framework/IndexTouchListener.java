/*
 * Handles touches on the letter strip: the letter under the finger is shown in the overlay, and
 * the app list scrolls to the first app of that letter's section, using the sectionIndex that
 * SortIdleHandler fills. Lifting the finger hides the overlay.
 */
package com.nd.hilauncherdev.framework;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.appchooser.IndexLetterAdapter;

/**
 * 为索引字母提供touch事件，并滑动列表
 */
final class IndexTouchListener implements View.OnTouchListener {

	final AppChooserListActivity activity;

	IndexTouchListener(AppChooserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int curX = (int) event.getX();
		int curY = (int) event.getY();
		boolean result = false;
		// Without the strip or overlay views the event is left unconsumed.
		if (activity.listView != null && activity.letterOverlay != null) {
			int position = activity.listView.pointToPosition(curX, curY);
			// A point outside any row hides the overlay and clears the strip background, and the
			// event is still consumed.
			if (position == AdapterView.INVALID_POSITION) {
				activity.letterOverlay
						.setVisibility(View.GONE);
				activity.listView.setBackgroundColor(activity.getResources().getColor(
						android.R.color.transparent));
				result = true;
			} else {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
					// The strip adapter's items are the letter strings themselves, so the cast to
					// String holds.
					String text = (String) activity.listView.getAdapter()
							.getItem(position);
					activity.letterOverlay.setText(text);
					activity.letterOverlay.setVisibility(View.VISIBLE);
					v.setBackgroundDrawable(activity.getResources()
							.getDrawable(R.drawable.selezione_sfondo));

					// 为当前字母，找到其对应的索引位置,偏移为0
					int i = 0;
					// If the text matches no letter, or the section indexes are not filled yet,
					// i has no entry and the list does not move.
					for (; i < IndexLetterAdapter.LETTERS.length; i++) {
						if (IndexLetterAdapter.LETTERS[i].equals(text)) {
							break;
						}
					}
					// The letter's position in LETTERS is its slot in sectionIndex; e.g. a slot
					// holding 12 selects row 12 plus the header count, since setSelection counts
					// header views.
					int j = i < activity.sectionIndex.size() ? (Integer) activity.sectionIndex.get(i) : -1;
					if (j != -1) {
						// 列表头部视图会带来偏移
						activity.getListView().setSelection(
								j
										+ activity.getListView().getHeaderViewsCount());
					}
				} else {
					// UP, CANCEL and every other action hide the overlay and drop the strip
					// background.
					activity.letterOverlay
							.setVisibility(View.GONE);
					v.setBackgroundDrawable(null); // 背景在指针离开屏幕后消失
				}
				result = true;
			}
		} else {
			result = false;
		}
		return result;
	}
}
