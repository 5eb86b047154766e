/*
 * Lets a user reorder ListView rows by dragging. On a down press over a row's drag handle,
 * onInterceptTouchEvent copies the row into a bitmap and shows it in a floating overlay window.
 * onTouchEvent then moves that overlay with the finger, tracks the row under it and scrolls the
 * list near the top or bottom edge. On release it removes the overlay and reports the start and
 * end positions to the ItemDragListener. Dragging needs setDragEnabled(true), and the fields carry
 * state from the down event to the later move and up events.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.calendar.core.ItemDragListener;
import com.nd.weather.widget.R;

public class DragListView extends ListView {

	/** 活动拖拽的屏幕目标位置 */
	private int dragToPosition;
	

	private int dragFromPosition;
		

	/**
	 * These view-Y limits are set at press time, and a move above this one or below
	 * lowerScrollBound scrolls the list by 8 pixels per move event. For example, with a height of
	 * 900, a press at y=100 and a slop of 16, upper = min(84, 300) = 84 and lower = max(116, 600)
	 * = 600, so the press point is never inside a scroll zone.
	 */
	private int upperScrollBound;


	private int lowerScrollBound;
	

	private ItemDragListener dragListener;
	

	private boolean dragEnabled = false;
	

	/**
	 * This is the distance from the row's top to the press point, so the overlay keeps the same
	 * part of the row under the finger.
	 */
	private int itemTouchOffset;
	

	private int rawTouchOffset;

	private int touchSlop;
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;	
	private ImageView dragImage;
	

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		if (windowParams == null) {
    		windowParams = new WindowManager.LayoutParams();
    		windowParams.gravity = Gravity.TOP;
    		windowParams.x = 0;
    		windowParams.y = 0;
    		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    		// The overlay takes neither focus nor touches, so every event keeps reaching this list
    		// underneath it.
    		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    		windowParams.format = PixelFormat.TRANSLUCENT;
    		windowParams.windowAnimations = 0;
		}
	}
	
	private void removeDragImage() {
		// dragImage is set only after windowManager was fetched and the view added, so a non-null
		// image also means windowManager can remove it.
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}
	
	public void setDragListener(ItemDragListener listener) {
		this.dragListener = listener;
	}
	
	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}
		
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only a down press can start a drag, and every other event gets the normal ListView
		// interception.
		if (!dragEnabled) {
			return super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			return super.onInterceptTouchEvent(ev);
		}
		
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		
		dragFromPosition = dragToPosition = pointToPosition(x, y);

		if (dragToPosition == INVALID_POSITION) {
			return super.onInterceptTouchEvent(ev);
		}
		
		// getChildAt counts only the visible rows, so the adapter position is shifted by the first
		// visible position.
		ViewGroup item = (ViewGroup) getChildAt(dragToPosition - getFirstVisiblePosition());
		//点击位置在当前item中的偏移
		itemTouchOffset = y - item.getTop();
		
		//getRawY()要大于y一些，计算偏移量
		rawTouchOffset = (int)(ev.getRawY() - y);
		
		View dragHandle = item.findViewById(R.id.drag_list_item_image);

		if (dragHandle != null) {
			// The drag starts only when the press lies to the right of a point 20 pixels left of
			// the handle's left edge.
			if (x > dragHandle.getLeft() - 20) {
				upperScrollBound = Math.min(y - touchSlop, getHeight() / 3);
				lowerScrollBound = Math.max(y + touchSlop, getHeight() * 2 / 3);
				item.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());  
				if (dragEnabled) {
			    	removeDragImage();
			    	// y - itemTouchOffset is the row's top in view coordinates, and rawTouchOffset
			    	// shifts it to screen coordinates. For example, a row top of 200, a press at
			    	// y=230 and a rawY of 330 give 200 - 200 + ... = offsets 30 and 100, so the
			    	// window y is 300.
			    	windowParams.y = y - itemTouchOffset + rawTouchOffset;
			    	
			    	ImageView img = new ImageView(getContext());
			    	img.setImageBitmap(bitmap);
			    	
		    		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		    		windowManager.addView(img, windowParams);
		    		dragImage = img;
				}				
				// This returns false even after a drag starts, so the list still receives the
				// stream; onTouchEvent recognizes the drag by its non-null dragImage.
				return false;
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a live overlay, or with no row under the press, the gesture is ordinary list
		// touch handling.
		if (!dragEnabled || dragImage == null || dragToPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int y = (int) ev.getY();
			
			if (dragImage != null) {
				windowParams.alpha = 0.8f;
				windowParams.y = y - itemTouchOffset + rawTouchOffset;
				windowManager.updateViewLayout(dragImage, windowParams);
			}
			
			// Probing at x=0 makes only the vertical position matter, and a point between rows or
			// outside any row keeps the last valid target.
			int position = pointToPosition(0, y);
			if (position != INVALID_POSITION) {
				dragToPosition = position;
			}
			
			// Near the top, the target row is placed 8 pixels lower, which brings earlier rows
			// into view; near the bottom it is placed 8 pixels higher.
			int scrollDistance = 0;
			if (y < upperScrollBound) {
				scrollDistance = 8;
			} else if (y > lowerScrollBound) {
				scrollDistance = -8;
			}
			
			if (scrollDistance != 0) {
				View child = getChildAt(dragToPosition - getFirstVisiblePosition());
				setSelectionFromTop(dragToPosition, child.getTop() + scrollDistance);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			y = (int) ev.getY();
			removeDragImage();
			
			position = pointToPosition(5, y);
			if (position != INVALID_POSITION) {
				dragToPosition = position;
			}
			// A drop above the first visible row's top, or below the last visible row's bottom,
			// snaps the target to the first or last adapter position.
			if (y < getChildAt(0).getTop()) {
				dragToPosition = 0;
			} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
				dragToPosition = getAdapter().getCount() - 1;
			}
			
			if (dragToPosition >= 0 && dragToPosition < getAdapter().getCount() && dragListener != null) {
				dragListener.onItemMoved(dragFromPosition, dragToPosition);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			removeDragImage();
			break;
		default:
			break;
		}
		// Every event is consumed while a drag is active, so the list neither scrolls nor clicks
		// under it.
		return true;
	}
}
