/*
 * Places itself on a DragLayer and paints another view, content, as its own image without
 * attaching it. Position and size live in DragLayerLayoutParams (x, y, width, height). addToLayer
 * and setRect write them, setPosition moves x and y, and getPosition and getBounds read them back,
 * yielding zeros when none are set. Adding and removing do nothing until setDragLayer has supplied
 * a layer.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.DragLayerLayoutParams;

/**
 * DragLayer的view容器
 */

public class DragLayerView extends View {    
	protected DragLayer dragLayer = null;
	
	public Handler handler = new Handler(); 
	public View content = null;
	
	public DragLayerView(Context context) {
		super(context);		
	}

	public final void setDragLayer(DragLayer dragLayer) {
		this.dragLayer = dragLayer;
	}
	
	@Override
	protected void onMeasure(int measuredWidth, int measuredHeight) {
		if (content != null) {
			// Takes the content's current laid-out size rather than the measure spec, so content
			// that has not been laid out yields 0 by 0.
			setMeasuredDimension(content.getWidth(), content.getHeight());
		} else {
			super.onMeasure(measuredWidth, measuredHeight);
		}
	}
	
	public final void addToLayer(int positionX, int positionY, int width, int height) {
		if (dragLayer != null) {
			dragLayer.addView(this);
			// Parameters are set after addView, replacing whatever the layer assigned during the
			// add.
			setLayoutParams(new DragLayerLayoutParams(width, height, positionX, positionY));
		}
	}	
	
	public void setPosition(int positionX, int positionY) {
		DragLayerLayoutParams mParams = (DragLayerLayoutParams) getLayoutParams();
		if (mParams != null) {
			mParams.x = positionX;
			mParams.y = positionY;
			// Only x and y change; requestLayout makes the layer reposition the view.
			requestLayout();
		}
	}
    
    /** Places the view at (x, y) with the given size on its layer. */
    public final void setRect(int x, int y, int width, int height) {
        setLayoutParams(new DragLayerLayoutParams(width, height, x, y));
    }

    public final View getContentView() {
        return content;
    }

    public void removeFromLayer() {
    	if (dragLayer != null)
    		dragLayer.removeView(this);
    }
    
    public final int[] getPosition() {
		DragLayerLayoutParams lp = (DragLayerLayoutParams) getLayoutParams();    	
		// With no parameters the position is {0, 0}.
		return lp == null ? new int[2] : new int[] {lp.x, lp.y};
    }
    
    public final Rect getBounds() {
    	DragLayerLayoutParams lp = (DragLayerLayoutParams) getLayoutParams();
    	if (lp == null) return new Rect();
    	
    	// Right and bottom add size to origin; e.g. x 10, y 20, width 50, height 30 give the rect
    	// (10, 20, 60, 50).
    	int left = lp.x, top = lp.y, right = lp.x+lp.width, bottom = lp.y+lp.height;
    	return new Rect(left, top, right, bottom);
    }
        
    public final View getContent() {
		return content;
	}
    
    public final void setContent(View content) {
		this.content = content;
	}
    
    @Override
    protected void onDraw(Canvas canvas) {	
		// Content is painted onto this view's canvas, so it appears wherever this view is laid
		// out.
		if (content != null) content.draw(canvas);						
	}
}
