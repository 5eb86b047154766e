/*
 * Draws and edits a resizable crop frame. init must run first: it stores imageRect by reference as
 * the model rectangle, sets the limit and minimum sizes, and loads the handle drawables.
 * onTouchEvent hit-tests the frame into edge flags on ACTION_DOWN and turns each ACTION_MOVE delta
 * into a resizeCrop call that mutates imageRect in place. It then reports to the listeners.
 * cropRect, the rounded pixel form of imageRect mapped through imageMatrix, is recomputed by every
 * invalidate, so draw always works from the current frame.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class ResizeWidgetView extends View {

	Matrix imageMatrix;
	RectF imageRect;
	private RectF limitRect;

	private float minHeight = 25.0f;
	private float minWidth = 25.0f;

	private Drawable widthHandle;
	private Drawable heightHandle;
	boolean drawDisabled;
	private Drawable cornerIndicator;

	private DragMode mode = DragMode.None;

	private float lastTouchX;
	private float lastTouchY;
	private boolean aspectLocked = false;
	private boolean circleMode = false;
	private float aspectRatio;

	private final Paint highlightPaint = new Paint();
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint();
	/**
	 * Hit flags from the last ACTION_DOWN: 0x01 nothing, 0x02 left, 0x04 right, 0x08 top, 0x10
	 * bottom, 0x20 inside. Rectangle edge hits keep 0x01 set, for example 0x03 for the left edge.
	 */
	private int handleFlags;
	/**
	 * Tolerance in pixels around an edge, or around the circle's rim, that still counts as a hit.
	 */
	private float threshold = 35.0f;
	private CropListener changeListener = null;
	private CropListener releaseListener = null;
	private boolean overlayEnabled = false;
	
	Rect cropRect;
	
	boolean focused;

	@Override
	public boolean hasFocus() {
		return focused;
	}
	
	public ResizeWidgetView(Context context) {
		super(context);
	}
	
    @Override
	public void draw(Canvas canvas) {

    	if (drawDisabled) {
			return;
		}
		
		canvas.save();
		
		Path path = new Path();
		
		Rect rect = new Rect();
		this.getDrawingRect(rect);
		
		if (circleMode) {
			float width = cropRect.width();
			float height = cropRect.height();

			path.addCircle(
				cropRect.left + (width / 2),
				cropRect.top + (height / 2),
				width / 2, Path.Direction.CW);
			
			borderPaint.setColor(0xFFEF04D6);
			
		} else {
			
			RectF rect2 = new RectF(cropRect);
			path.addRect(rect2, Path.Direction.CW);
			borderPaint.setColor(0xFFFF8A00);
		}
		
		try {
			 // DIFFERENCE clipping shades everything outside the frame. If it throws, the four
			 // rectangles below shade the portrait screen area above, left of, right of and below
			 // cropRect.
			 canvas.clipPath(path, android.graphics.Region.Op.DIFFERENCE);
			 canvas.drawRect(rect, shadePaint);
		} catch (Exception e) {
			// clipping failed: shade the four areas around the crop rectangle instead
			int screenWidth = ScreenUtil.getPortraitWidth(getContext());
			int screenHeight = ScreenUtil.getPortraitHeight(getContext());
			Rect rect1 = new Rect(0 , 0, screenWidth, cropRect.top);  
			Rect rect2 = new Rect(0 , cropRect.top, cropRect.left, cropRect.bottom);  
			Rect rect3 = new Rect(cropRect.right , cropRect.top, screenWidth, cropRect.bottom);  
			Rect rect4 = new Rect(0 , cropRect.bottom, screenWidth, screenHeight);  
			 canvas.drawRect(rect1, shadePaint);
			 canvas.drawRect(rect2, shadePaint);
			 canvas.drawRect(rect3, shadePaint);
			 canvas.drawRect(rect4, shadePaint);
			
		}
		
		if (this.overlayEnabled)
		{
			try {
				// Restoring and saving again drops the DIFFERENCE clip, so the highlight fill
				// stays inside the frame.
				canvas.restore();
				canvas.save();
				canvas.clipPath(path);
				canvas.drawRect(rect, highlightPaint);
			} catch (Exception e) {
				// same fallback as above, plus the overlay on the crop rectangle
				int screenWidth = ScreenUtil.getPortraitWidth(getContext());
				int screenHeight = ScreenUtil.getPortraitHeight(getContext());
				Rect rect1 = new Rect(0 , 0, screenWidth, cropRect.top);  
				Rect rect2 = new Rect(0 , cropRect.top, cropRect.left, cropRect.bottom);  
				Rect rect3 = new Rect(cropRect.right , cropRect.top, screenWidth, cropRect.bottom);  
				Rect rect4 = new Rect(0 , cropRect.bottom, screenWidth, screenHeight);  
				 canvas.drawRect(rect1, shadePaint);
				 canvas.drawRect(rect2, shadePaint);
				 canvas.drawRect(rect3, shadePaint);
				 canvas.drawRect(rect4, shadePaint);				
				 canvas.drawRect(cropRect, highlightPaint);
				 
			}
		}
		
		
		canvas.restore();
		canvas.drawPath(path, borderPaint);
		
		if (circleMode) {
			int intrinsicWidth = cornerIndicator.getIntrinsicWidth();
			int intrinsicHeight = cornerIndicator.getIntrinsicHeight();

			// The indicator sits on the rim at 45 degrees up and right. Width 200 gives radius 100
			// and an offset of round(100 * 0.7071) = 71 on each axis, so the drawable is centred
			// at the circle centre plus 71 in x and minus 71 in y.
			int indicatorRadius = (int) Math.round((cropRect.width() / 2D) * Math.cos(Math.PI / 4D));
			int left = (cropRect.left + (cropRect.width() / 2)) + indicatorRadius - (intrinsicWidth / 2);
			int top = (cropRect.top + (cropRect.height() / 2)) - indicatorRadius - (intrinsicHeight / 2);

			cornerIndicator.setBounds(left, top, left + cornerIndicator.getIntrinsicWidth(), top + cornerIndicator.getIntrinsicHeight());
			cornerIndicator.draw(canvas);
		}
		else {

			int left = cropRect.left + 1;
			int right = cropRect.right + 1;
			int top = cropRect.top + 4;
			int bottom = cropRect.bottom + 3;

			int widthWidth = widthHandle.getIntrinsicWidth() / 2;
			int widthHeight = widthHandle.getIntrinsicHeight() / 2;
			int heightHeight = heightHandle.getIntrinsicHeight() / 2;
			int heightWidth = heightHandle.getIntrinsicWidth() / 2;

			int widthMidX = cropRect.left + ((cropRect.right - cropRect.left) / 2);
			int heightMidY = cropRect.top + ((cropRect.bottom - cropRect.top) / 2);

			// Width handles are centred on the left and right edges at the vertical midpoint;
			// height handles are centred on the top and bottom edges at the horizontal midpoint.
			widthHandle.setBounds(
				left - widthWidth, heightMidY - widthHeight,
				left + widthWidth, heightMidY + widthHeight);
			widthHandle.draw(canvas);

			widthHandle.setBounds(
				right - widthWidth, heightMidY - widthHeight,
				right + widthWidth, heightMidY + widthHeight);
			widthHandle.draw(canvas);

			heightHandle.setBounds(
				widthMidX - heightWidth, top - heightHeight,
				widthMidX + heightWidth, top + heightHeight);
			heightHandle.draw(canvas);

			heightHandle.setBounds(
				widthMidX - heightWidth, bottom - heightHeight,
				widthMidX + heightWidth, bottom + heightHeight);
			heightHandle.draw(canvas);
		}
    	
    }

	@SuppressWarnings("deprecation")
	public final void init(Rect lim, RectF rect, float minWidth, float minHeight) {

		imageMatrix = new Matrix(null);

		this.imageRect = rect;
		this.limitRect = new RectF(lim);

		this.aspectLocked = false;
		this.circleMode = false;

		// resizeCrop keeps this ratio of the initial rectangle whenever aspectLocked is set.
		// aspectLocked and circleMode are both reset to false here.
		aspectRatio = imageRect.width() / imageRect.height();
		cropRect = computeCropRect();

		highlightPaint.setARGB(125, 255, 50, 50);
		shadePaint.setARGB(125, 50, 50, 50);
		
		borderPaint.setStrokeWidth(3);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

		mode = DragMode.None;
		this.minWidth = minWidth;
		this.minHeight = minHeight;

		Resources resources = this.getResources();
		this.widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
		this.heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
		this.cornerIndicator = resources.getDrawable(R.drawable.indicator_autocrop);
	}

	private void setDragMode(DragMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			this.invalidate();
		}
	}

	private void resizeCrop(float diffX, float diffY, boolean fromStart) {
		
		// With the aspect locked, a nonzero diffX derives diffY, and otherwise diffY derives
		// diffX; for example, ratio 2 and diffX 10 give diffY 5.
		if (aspectLocked) {
			
			if (diffX != 0) {
				diffY = (diffX / aspectRatio);
			}
			else if (diffY != 0) {
				diffX = (diffY * aspectRatio);
			}
		}

		RectF oldRect = new RectF(imageRect);
		RectF newRect = new RectF(oldRect);


		// The limit test counts growth on both sides. Limit width 300, width 200 and diffX 80 give
		// 360 > 300, so diffX becomes (300 - 200) / 2 = 50, even though only one side is then
		// moved by it.
		if (diffX > 0 && (newRect.width() + (2 * diffX)) > limitRect.width()) {
			diffX = (limitRect.width() - newRect.width()) / 2;
			if (aspectLocked)
				diffY = diffX / aspectRatio;
		}

		if (diffY > 0 && (newRect.height() + (2 * diffY)) > limitRect.height()) {
			diffY = (limitRect.height() - newRect.height()) / 2;
			if (aspectLocked)
				diffX = diffY * aspectRatio;
		}

		// fromStart moves the left and top edges, otherwise the right and bottom edges; a positive
		// diff grows the rectangle either way.
		if (fromStart)
			newRect.set(newRect.left - diffX, newRect.top - diffY, newRect.right, newRect.bottom);
		else
			newRect.set(newRect.left, newRect.top, newRect.right + diffX, newRect.bottom + diffY);

		// An axis that would fall under its minimum keeps its old edges, so a shrinking drag stops
		// instead of inverting the rectangle.
		if (newRect.width() < minWidth) {
			newRect.left = oldRect.left;
			newRect.right = oldRect.right;
		}

		if (newRect.height() < minHeight) {
			newRect.top = oldRect.top;
			newRect.bottom = oldRect.bottom;
		}

		// Per axis, the left or top edge is clamped first, and the right or bottom edge only when
		// the first lies inside the limit.
		if (newRect.left < limitRect.left) {
			newRect.left = limitRect.left;
		}
		else if (newRect.right > limitRect.right) {
			newRect.right = limitRect.right;
		}

		if (newRect.top < limitRect.top) {
			newRect.top = limitRect.top;
		}
		else if (newRect.bottom > limitRect.bottom) {
			newRect.bottom = limitRect.bottom;
		}

		// imageRect is updated in place, so the rectangle passed to init changes too, and the
		// change listener receives that same object.
		imageRect.set(newRect);
		cropRect = computeCropRect();
		
		this.invalidate();

		RectF cropRect = imageRect;
		if (changeListener != null)
			changeListener.onCropChanged(cropRect);
	}

	
	private Rect computeCropRect() {
		RectF rectF = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
		imageMatrix.mapRect(rectF);
		
		return new Rect(
			Math.round(rectF.left),
			Math.round(rectF.top),
			Math.round(rectF.right),
			Math.round(rectF.bottom));
		
	}
	
	

	@Override
	public void invalidate() {

		// Recomputing here keeps cropRect in step with imageRect for every redraw, including those
		// from setDragMode. It also means invalidate needs init to have run.
		cropRect = computeCropRect();
		super.invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN: {
				
				float x = event.getX();
				float y = event.getY();
				
				int widthWidth = widthHandle.getIntrinsicWidth() / 2;
				int heightHeight = heightHandle.getIntrinsicHeight() / 2;
				// The frame grown by half the handle sizes. A down outside it is remembered so the
				// matching up can count as a click.
				Rect expanded = new Rect(
					cropRect.left - widthWidth,
					cropRect.top - heightHeight,
					cropRect.right + widthWidth,
					cropRect.bottom + heightHeight );
				if( !expanded.contains((int) x, (int) y ) ) {
					this.outsideTouched = true;
				}
				
				Rect rect = this.computeCropRect();

				int flags = 0x01;
				// Circle mode: within threshold of the rim, the dominant axis of the offset from
				// the centre picks the edge; on the rim, dx 5 and dy -40 select top. Inside the
				// rim means move, and outside means nothing.
				if (circleMode) {

					float dx = x - rect.centerX();
					float dy = y - rect.centerY();
					
					int distance = (int) Math.sqrt((dx * dx) + (dy * dy));
					int width = cropRect.width();
					int radius = width / 2;
					int delta = Math.abs(distance - radius);

					if (delta <= threshold) {

						if (Math.abs(dy) > Math.abs(dx)) {

							if (dy < 0) {
								flags = 0x08;
							}
							else {
								flags = 0x10;
							}
						}
						else {

							if (dx < 0) {
								flags = 0x02;
							}
							else {
								flags = 0x04;
							}
						}

					}
					else if (distance < radius) {
						flags = 0x20;
					}
					else {
						flags = 0x01;
					}

				} else {

					// Rectangle mode: each edge within threshold is ORed in, so a corner yields
					// two edge flags, and the hit must also lie within the frame widened by
					// threshold. A point inside that hit no edge becomes 0x20.
					boolean verticalCheck = (y >= rect.top - threshold) && (y < rect.bottom + threshold);
					boolean horizCheck = (x >= rect.left - threshold) && (x < rect.right + threshold);

					if ((Math.abs(rect.left - x) < threshold) && verticalCheck) {
						flags |= 0x02;
					}

					if ((Math.abs(rect.right - x) < threshold) && verticalCheck) {
						flags |= 0x04;
					}

					if ((Math.abs(rect.top - y) < threshold) && horizCheck) {
						flags |= 0x08;
					}

					if ((Math.abs(rect.bottom - y) < threshold) && horizCheck) {
						flags |= 0x10;
					}

					if ((flags == 1) && rect.contains((int) x, (int) y)) {
						flags = 0x20;
					}
				}

				handleFlags = flags;
				
				// Any hit starts a drag from this point and cancels the outside-click flag, even
				// when the down lay outside the expanded frame.
				if (flags != 0x01) {
				
					lastTouchX = x;
					lastTouchY = y;
					this.outsideTouched = false;

					setDragMode((flags == 0x20) ? DragMode.Move : DragMode.Grow);
				}
				
				break;
			}

			case MotionEvent.ACTION_UP:
				// An outside tap goes only to the click listener. Otherwise the drag ends, and the
				// release listener, if there is one, gets imageRect.
				if ( this.outsideTouched && clickListener != null ) {
					clickListener.onCropClick();
					this.outsideTouched = false;
				}
				else {
					
					setDragMode(DragMode.None);
					if (releaseListener != null) {
						releaseListener.onCropChanged(imageRect);
						this.invalidate();
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				
				int flags =  handleFlags;
				float dx = event.getX() - lastTouchX;
				float dy = event.getY() - lastTouchY;
				
				Rect rr = computeCropRect();
				
				// Only edge flags resize; for 0x01 and 0x20 the move just updates the last touch
				// point.
				if( flags != 0x01 && flags != 0x20 ) {

					if( (flags & (0x08 | 0x10)) == 0 )
						dy = 0;
					if( (flags & (0x02 | 0x04) ) == 0 )
						dx = 0;
					
					// Screen deltas are scaled into imageRect units: an imageRect width of 200
					// over a 400 pixel crop rect makes dx 20 become 10.
					float heightRatio = imageRect.height() / rr.height();
					float widthRatio = imageRect.width() / rr.width();

					dy = dy * heightRatio;
					dx = dx * widthRatio;
					
					
					// One edge is applied per move, in the order left, right, top, bottom, so a
					// corner drag changes only the width. Dragging the left edge left by 10 passes
					// diffX 10 with fromStart, which grows the frame.
					if( (flags & 0x02) == 0x02 ) {
						resizeCrop(-1 * dx, 0, true);
					}
					else if( (flags & 0x04) == 0x04 ) {
						resizeCrop(1 * dx, 0, false);
					}
					else if( (flags & 0x08) == 0x08 ) {
						resizeCrop(0, -1 * dy, true);
					}
					else if( (flags & 0x10) == 0x10 ) {
						
						resizeCrop(0, 1 * dy, false);
					}
				}

				lastTouchX = event.getX();
				lastTouchY = event.getY();

		}

		return true;
	}

	public final void setOverlayEnabled(boolean overlayEnabled) {
		this.overlayEnabled = overlayEnabled;
	}

	public final void setReleaseListener(CropListener listener) {
    	releaseListener = listener;
    }
	
	public final void setChangeListener(CropListener listener) {
		changeListener = listener;
	}

	private boolean outsideTouched = false;
	private CropClickListener clickListener = null;
	
	public final void setClickListener(CropClickListener listener) {
		clickListener = listener;
	}
	
}
