/*
 * Root frame that forwards touch, key and unhandled-move events to a DragTouchHandler and draws a
 * ScreenEdgeHighlight below and above its children. Both must be set through their setters before
 * the layer handles input or draws, since they are used without null checks. While a drag is in
 * progress, DragLayerView children are placed at absolute positions taken from their layout
 * params.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.drag.DragTouchHandler;
import com.nd.hilauncherdev.launcher.support.ScreenEdgeHighlight;
import com.nd.hilauncherdev.launcher.view.DragLayerView;

/**
 * A ViewGroup that can contain or host view for a temporary state,
 * such as during an item is dragged out of the workspace.
 */
public class DragLayer extends FrameLayout {

    DragTouchHandler dragHandler;
    ScreenEdgeHighlight layerDrawer;
    private View.OnTouchListener touchListener;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Let the drag controller handles all the underneath events.
     */
    public final void setDragHandler(DragTouchHandler handler) {
        dragHandler = handler;
    }

    public final void setLayerDrawer(ScreenEdgeHighlight layerDrawer) {
        this.layerDrawer = layerDrawer;
    }

    public final ScreenEdgeHighlight getLayerDrawer() {
        return layerDrawer;
    }

    /**
     * Lets the drag controller to handle event first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the handler is enabled, every key event is consumed here and children never see
        // it.
        return dragHandler.isEnabled() || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHandler.onInterceptTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragHandler.onTouch(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // Focus moves that no child handles are passed to the drag handler.
        return dragHandler.acceptDrop(focused, direction);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn beneath the children and the screen bar on top of them.
        layerDrawer.drawOverlay(canvas);
        super.dispatchDraw(canvas);
        layerDrawer.drawScreenBar(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
        super.onLayout(changed, left, top, right,
            bottom);
        // DragLayerView children must carry DragLayerLayoutParams; one with x 100, y 200 and size
        // 80 by 80 is laid out at (100, 200, 180, 280).
        if (dragHandler.isDragging()) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof DragLayerView) {
                    DragLayerView drgLayerView = (DragLayerView) child;
                    DragLayerLayoutParams params = (DragLayerLayoutParams)drgLayerView.getLayoutParams();
                    drgLayerView.layout(params.x,
                        params.y,
                        params.x +  params.width,
                        params.y + params.height);
                }
            }
            return;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            // The listener only observes: its result is ignored and normal dispatch always
            // follows.
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
