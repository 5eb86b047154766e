/*
 * Opens a row's menu when a touch ends with a leftward swipe: the row under the touch-down point
 * gets a PopupWindow, made by the MenuCreator, laid over its right end. At most one popup is kept
 * in menu. A new touch on the list, disabling swipes or leaving the window closes it, and a click
 * on it closes it before telling the listener.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list whose rows, swiped to the left, show a menu beside them (e.g. a delete button).
 */
public class SwipeMenuListView extends ListView {

	/** Makes the menu of a row. */
	public interface MenuCreator {
		View createMenu(Context context, int position);
	}

	/** A click on the menu of a row. */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position);
	}

	private MenuCreator creator;
	private OnMenuItemClickListener itemListener;
	private boolean swipeEnabled = true;
	private PopupWindow menu;
	private float downX, downY;
	private final int touchSlop;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeCreatorListener(MenuCreator creator) {
		this.creator = creator;
	}

	public void setSwipeItemListener(OnMenuItemClickListener listener) {
		this.itemListener = listener;
	}

	public void setSwipeEnabled(boolean enabled) {
		this.swipeEnabled = enabled;
		if (!enabled)
			closeMenu();
	}

	private void closeMenu() {
		if (menu != null) {
			menu.dismiss();
			menu = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		closeMenu();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			closeMenu();
			break;
		case MotionEvent.ACTION_UP:
			float dx = downX - ev.getX();
			// With a touch slop of 8 px, a down at (300, 100) and an up at (250, 115) give dx 50,
			// which is above 24 and above twice the vertical 15, so the menu opens.
			if (swipeEnabled && creator != null && dx > touchSlop * 3 && dx > Math.abs(ev.getY() - downY) * 2) {
				int position = pointToPosition((int) downX, (int) downY);
				if (position != INVALID_POSITION) {
					showMenu(position);
					// A cancel copy makes ListView drop the pressed row, so the release is not
					// taken as a click.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void showMenu(final int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		View content = creator.createMenu(getContext(), position);
		if (row == null || content == null)
			return;
		content.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeMenu();
				if (itemListener != null)
					itemListener.onMenuItemClick(position);
			}
		});
		content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		menu = new PopupWindow(content, content.getMeasuredWidth(), row.getHeight());
		menu.setOutsideTouchable(true);
		// An x offset of row width minus menu width lines up the right edges; a y offset of minus
		// the row height lifts the popup from below the row onto it.
		menu.showAsDropDown(row, row.getWidth() - content.getMeasuredWidth(), -row.getHeight());
	}
}
