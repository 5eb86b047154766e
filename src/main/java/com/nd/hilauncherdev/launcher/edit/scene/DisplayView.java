/*
 * Shows a set of points on screen, lets the user drag, select, add and delete them, and hands the
 * live list back through takePoints. setLayoutBounds must be called first: it sets the margins
 * every point is kept within and the snap radius that setGesture uses to thin a gesture's stroke
 * points. Touches run through onTouchEvent, which tracks the pressed point, moves it and flags
 * when the finger strayed too far for a tap. The View's own click handling then calls onClick,
 * which uses the same touch state to add, delete or select according to mode; mode 2 disables
 * editing and draws a box around all the points.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureStroke;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DisplayView extends View implements  View.OnLongClickListener,View.OnClickListener
{
	/**
	 * Holds the last gesture point that was dropped for lying within snapRadius of a kept point.
	 */
	int touchedX;
	int touchedY;
	/**
	 * The distance below which setGesture merges nearby stroke points; it is set by
	 * setLayoutBounds.
	 */
	int snapRadius;
	Bitmap highlightBitmap;
	Rect bounds = new Rect();
	Gesture gesture = null;
	Paint paint = new Paint();
	Bitmap pointBitmap = null;
	Bitmap deleteBitmap = null;
	int deleteWidth = 0;
	int deleteHeight = 0;
	int viewWidth = 0;
	int viewHeight = 0;
	int topInset = 0;
	int bottomInset = 0;
	int maxX = 0;
	int maxY = 0;
	RectF boundsF = new RectF();
	Rect tmpRect = new Rect();
	private ArrayList<Point> points = new ArrayList<Point>();
    /**
     * deltaX and deltaY are measured from the previous touch position, not from the original
     * press.
     */
    int deltaX, deltaY, pressOffsetX, pressOffsetY;
    /**
     * The number of pixels the finger may stray from the press on either axis before the touch
     * stops counting as a tap.
     */
    private final int touchSlop = 10;
    boolean dragging = false;
    boolean touchHandled = false;
    Matrix transform = new Matrix();
	/**
	 * The point under the finger during the current touch, or -1 for none; it is cleared on up and
	 * on cancel.
	 */
	int pressedIndex = -1;
	/**
	 * The point showing the delete badge, or -1 for none; it is kept between touches.
	 */
	int selectedIndex = -1;
	boolean dragActive = false;
	float downX;
	float downY;
    /**
     * The latest touch position, updated on every move; onClick reads it as the tap location.
     */
    Point downPoint = new Point();
    Point lastPoint = new Point();
	boolean tapCancelled = false;
	
	Point candidate = new Point();

 
	public final boolean hasSelection(){
		if(selectedIndex != -1){
			return true;
		}
		return false;
	}
 
	/**
	 * topInset is always reset to 0 here. Points are kept half of viewWidth and half of viewHeight
	 * away from 0 and from maxX and maxY.
	 */
	public final void setLayoutBounds(final int viewWidth,final int viewHeight,
			final int maxX,
			final int maxY,
			final int bottomInset) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.maxX = maxX;
		this.maxY = maxY;
		this.topInset = 0;
		this.bottomInset = bottomInset;
		
		// The values are halved with integer division, and the int cast applies to the square root
		// before doubling. For example, viewWidth 60 and viewHeight 80 give sqrt(30*30 + 40*40) =
		// 50, so snapRadius is 100.
		snapRadius = (int) Math.sqrt(Math.pow(viewWidth/2,2) + Math.pow(viewHeight/2,2))*2;
	}

	public final void setGesture(Gesture gesture) {
		// A null gesture only empties the points; the stored gesture, the mode, the indices and
		// the bounds stay as they were.
		if(gesture == null){
			this.points.clear();
		}else{
			this.gesture = gesture;
			paint.setColor(Color.GREEN);
			paint.setStrokeWidth(2.0f);
			if (this.gesture != null)
			{
				this.points.clear();
				ArrayList<GestureStroke> strokes = this.gesture.getStrokes();
				for (int k = 0; k < this.gesture.getStrokesCount(); k++)
				{
					float[] pp = strokes.get(k).points;
					// Stroke points are stored as flat x,y pairs, so i steps by 2 and reads
					// entries i and i+1.
					for (int i = 0; i < pp.length; i += 2)
					{
						// 与已有点距离过近的手势点不再添加
						boolean tag = true;
						int newX=(int)pp[i];
						int newY=(int)pp[i+1];
						
						// Each point is tested only against points already kept, so the first
						// point of a cluster wins: with snapRadius 100, (0,0) followed by (30,40)
						// at distance 50 keeps only (0,0).
						for (int j = 0; j < this.points.size(); j++)
						{
							Point p = this.points.get(j);
							int ox = p.x;
							int oy = p.y;
							int dist = (int) Math.sqrt(Math.pow((newX - ox), 2) + Math.pow((newY - oy), 2));
							if (dist < snapRadius)
							{
								this.touchedX = newX;
								this.touchedY = newY;
								tag=false;
								break;
							}
						}
						if (tag){
							Point pt = new Point();
							pt.x = (int) pp[i];
							pt.y = (int) pp[(i + 1)];
							this.points.add(pt);
						}
					}
				}
				
				clampAllPoints();
			}
			pressedIndex = -1;
			mode = 0;
			bounds.left = 0;
			bounds.right = 0;
			bounds.top = 0;
			bounds.bottom = 0;
			updateBounds();
		}
	}
	
	/**
	 * Rebuilds the bounding box of all points, starting from the first point; with no points it
	 * stays all zero. The else-if is enough because left never exceeds right.
	 */
	private void updateBounds(){
		bounds.set(0, 0, 0, 0);
		for (int i = 0; i < points.size(); i++){
			Point p = points.get(i);
			if(i == 0){
				bounds.left = p.x;
				bounds.right = bounds.left;
				bounds.top = p.y;
				bounds.bottom = bounds.top;
			}else{
				int x = p.x,y = p.y;
				if(x < bounds.left){
					bounds.left = x;
				}else if(x > bounds.right){
					bounds.right = x;
				}
				if(y < bounds.top){
					bounds.top = y;
				}else if(y > bounds.bottom){
					bounds.bottom = y;
				}
			}
		}
	}
	
	public DisplayView(Context c){
		super(c);
		initBitmaps();
	}

	public DisplayView(Context context, AttributeSet attrs){
		super(context,attrs);
		initBitmaps();
	}
	
	/**
	 * Registers the view as its own click and long-click listener, so the base View turns
	 * completed taps into onClick calls. The bitmaps are decoded once, and the delete badge's size
	 * is cached for drawing and hit testing.
	 */
	private void initBitmaps(){
		setOnLongClickListener(this);
		setOnClickListener(this);
	    if (pointBitmap == null)
	    {
	    	pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.selector_caijian_point);
	    	highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.selector_caijian_point_sel);
	    	deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.caijian_delpoint);
	    	deleteHeight=deleteBitmap.getHeight();
	    	deleteWidth=deleteBitmap.getWidth();
	    }
	}
	
	/**
	 * Only the normal dot image changes; the highlighted image and the delete image stay the same.
	 */
	public final void updateDotBitmap(){
		pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.write_theme_boot);
	}

	
	int mode = 0;//0是选择模式，1是点击增加点，2是编辑模式
	boolean showGuides = false;

	/**
	 * Unselected points are drawn first, each centred on its position by shifting back half the
	 * dot's size, and highlighted if pressed. The selected point is drawn last so it stays on top,
	 * with the delete badge centred on its top-right corner.
	 */
	protected void onDraw(Canvas canvas){
		for (int i = 0; i < points.size(); i++){
			if (selectedIndex != i){
				Point p = points.get(i);
				canvas.save();
				canvas.translate(-pointBitmap.getWidth()/2, -pointBitmap.getHeight()/2);
				if (i == selectedIndex || i == pressedIndex)
					canvas.drawBitmap(highlightBitmap, p.x, p.y,paint);
				else
					canvas.drawBitmap(pointBitmap, p.x, p.y, paint);
				canvas.restore();
			}
		}
		if (selectedIndex >= 0 && selectedIndex < points.size())
		{
			canvas.save();
			canvas.translate(-pointBitmap.getWidth()/2, -pointBitmap.getHeight()/2);
			Point p = points.get(selectedIndex);
			canvas.drawBitmap(highlightBitmap, p.x, p.y,paint);
			canvas.restore();
		    canvas.drawBitmap(deleteBitmap,p.x+pointBitmap.getWidth()/2-deleteWidth/2, p.y-pointBitmap.getHeight()/2-deleteHeight/2, paint);
		}
		// In mode 2 this draws the point bounds widened by half of viewWidth and half of
		// viewHeight on each side.
		if(mode == 2 && points.size() > 0){
			canvas.drawLine(bounds.left-viewWidth/2,bounds.top-viewHeight/2, bounds.right+viewWidth/2,bounds.top-viewHeight/2, paint);
			canvas.drawLine(bounds.left-viewWidth/2,bounds.bottom+viewHeight/2, bounds.right+viewWidth/2,bounds.bottom+viewHeight/2, paint);
			canvas.drawLine(bounds.left-viewWidth/2,bounds.top-viewHeight/2, bounds.left-viewWidth/2,bounds.bottom+viewHeight/2, paint);
			canvas.drawLine(bounds.right+viewWidth/2,bounds.top-viewHeight/2, bounds.right+viewWidth/2,bounds.bottom+viewHeight/2, paint);
		}
		if (showGuides){
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(0, this.topInset, getWidth(), this.topInset, paint);
			canvas.drawLine(0, getHeight() - this.bottomInset, getWidth(), getHeight() - this.bottomInset, paint);
		}
		super.onDraw(canvas);
	}
	
	/**
	 * Clears the pressed and selected state and returns the view's own list, not a copy, so any
	 * change made to it shows in the view.
	 */
	public final ArrayList<Point> takePoints(){
		pressedIndex = -1;
		selectedIndex = -1;
		invalidate();
		return this.points;
	}
	
	private void clampAllPoints(){
		int len = points.size();
		for(int i = 0; i < len; i++){
			clampPoint(points.get(i));
		}
	}
	
	/**
	 * Pushes a point back inside the allowed area with a 1-pixel margin: with viewWidth 60 and
	 * maxX 480, x = 10 becomes 31 and x = 470 becomes 449. y follows the same rule, with topInset
	 * and bottomInset added.
	 */
	private void clampPoint(Point p){
		if (p.x < viewWidth/2){
			p.x = viewWidth/2 + 1;
		}else if (p.x > maxX-viewWidth/2){
			p.x = maxX-viewWidth/2 - 1;
		}
		if(p.y < viewHeight/2+topInset){
			p.y = viewHeight/2+ 1 + topInset;
		} else if (p.y > maxY-viewHeight/2-bottomInset){
			p.y = maxY-viewHeight/2 - bottomInset - 1;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()&MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:{
				this.downX = event.getX();
				this.downY = event.getY();
				this.downPoint.x = (int) event.getX();  
				this.downPoint.y = (int) event.getY();
				// The press is hit-tested once, and the pressed point stays fixed for the whole
				// touch even if the finger leaves it.
				this.pressedIndex = findPointIndex((int) this.downX,(int) this.downY);
				Log.e("DisplayView","cpt"+this.downPoint);
				deltaX = deltaY = pressOffsetX = pressOffsetY = 0;
				tapCancelled = false;
				touchHandled = false;
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:{
				dragging = true;
		        // The delta is taken from the previous position before downPoint is updated, so
		        // each move adds only its own step.
		        deltaX = (int) event.getX() - downPoint.x;  
		        deltaY = (int) event.getY() - downPoint.y;
		        downPoint.x = (int) event.getX(0);
		        downPoint.y = (int) event.getY(0);
		        // Dragging moves the pressed point only outside mode 2. The step is applied only
		        // when the new position stays inside the bounds on both axes; otherwise the point
		        // stays where it was for this move.
		        if(mode != 2 && this.pressedIndex != -1){
					Point p = points.get(this.pressedIndex);  
	                candidate.x = p.x + deltaX;
	                candidate.y = p.y + deltaY;
	                boolean ok = true;
	                Point toCheck = candidate;
	                Log.e("DisplayView","y="+toCheck.y);
	                if(toCheck.x < viewWidth/2){
	                	toCheck.x = viewWidth/2;
	                	ok = false;
	                }
	                else if (toCheck.x > maxX-viewWidth/2){
	                	toCheck.x =maxX-viewWidth/2;
	                	ok = false;
	                }
	                if(toCheck.y < viewHeight/2+topInset){
	                	toCheck.y = viewHeight/2+topInset;
	                	ok = false;
	                }
	                else if(toCheck.y > maxY-viewHeight/2-bottomInset){
	                	toCheck.y = maxY-viewHeight/2-bottomInset;
	                	ok = false;
	                }  
		            if (ok) {  
		                p.x += deltaX;  
		                p.y += deltaY;  
		            }  
				}
				// Compares the current position with the original press: a press at (100,100) that
				// reaches (111,100) exceeds the 10-pixel slop and cancels the tap.
				if(this.downPoint.x < this.downX - touchSlop || this.downPoint.x > this.downX + touchSlop
						||this.downPoint.y < this.downY -touchSlop ||this.downPoint.y > this.downY + touchSlop){
					tapCancelled = true;  
				}
	            invalidate();
				break;
			}
			case MotionEvent.ACTION_UP:
				pressedIndex = -1;
				dragActive = false;
				dragging = false;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				pressedIndex = -1;
				dragActive = false;
				dragging = false;
				break;
		}
		// Passing the event on lets the base View detect the tap and call onClick after ACTION_UP.
		return super.onTouchEvent(event);
	}
	
	/**
	 * Returns the first point whose dot image strictly contains (x, y); where dots overlap, the
	 * earlier point wins.
	 */
	private int findPointIndex(final int x, final int y){
		int w = pointBitmap.getWidth()/2;
		int h = pointBitmap.getHeight()/2;
		for (int i = 0; i < points.size(); i++){
			Point pt = points.get(i);
			if ((x > pt.x-w) && (x < pt.x+w)
					&& (y > pt.y-h) && (y < pt.y+h)){
				Log.e("DisplayView","found");
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Only the selected point is tested. Its hit box is the delete badge, centred on the dot's
	 * top-right corner and widened by 3 pixels on each side; a hit removes the point and clears
	 * both indices.
	 */
	private boolean removeSelectedPoint(int x, int y){
		for (int i = 0; i < points.size(); i++){
			if(selectedIndex == i){
				Point p = points.get(i);
				if (x > p.x+pointBitmap.getWidth()/2-deleteWidth/2-3
						&&x < p.x+pointBitmap.getWidth()/2+deleteWidth/2+3
						&&y > p.y-pointBitmap.getHeight()/2-deleteHeight/2-3
						&&y < p.y-pointBitmap.getHeight()/2+deleteHeight/2+3){
					points.remove(i);
					pressedIndex = -1;
					selectedIndex = -1;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returning false leaves the long press unconsumed, so the release can still produce a click.
	 */
	public boolean onLongClick(View view) {
		return false;
	}
	
	public void onClick(View view){
		// A touch that strayed past touchSlop is not treated as a tap.
		if (tapCancelled){
			Log.e("DisplayView","noSendClick");
			return;
		}
		if(mode != 2){
			Log.e("DisplayView", "onclick");
			// In mode 1 a tap adds a point at its location, clamped into bounds. In other modes a
			// hit on the delete badge takes precedence over selection, and a tap elsewhere selects
			// the point under it or clears the selection.
			if(mode==1){
				Point p = new Point();
				p.x = this.downPoint.x;
				p.y = this.downPoint.y;
				clampPoint(p);
				points.add(p);
				invalidate();
			}else if(removeSelectedPoint(this.downPoint.x, this.downPoint.y)){
				invalidate();
			}else{
				int pressedPoint = findPointIndex(this.downPoint.x, this.downPoint.y);
				if (pressedPoint == -1){
					this.selectedIndex = -1;
				}else if (pressedPoint != selectedIndex) {
					this.selectedIndex = pressedPoint;
				}
				invalidate();
			}
		}
	}

	public final void reset(){
		mode = 0;
		if(mode == 1){
			selectedIndex = -1;
		}
		selectedIndex = -1;
		invalidate();
	}
	
	public final int getMode(){
		return mode;
	}

	/**
	 * Adds a point 50 pixels inside the bottom-right limit and selects it: with maxX 480 and
	 * viewWidth 60, x = 480 - 30 - 50 = 400.
	 */
	public final void addCornerPoint(){
		Point p = new Point();
		p.x = maxX - viewWidth/2 - 50;
		p.y = maxY - viewHeight/2 - 50;
		points.add(p);
		selectedIndex = points.size() - 1;
		invalidate();
	}
}
