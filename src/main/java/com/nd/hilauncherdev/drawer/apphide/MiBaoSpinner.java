/*
 * Spinner that paints an arrow bitmap over its content until hideArrow is called. The arrow is
 * centred vertically and placed 20 dp in from the right edge.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class MiBaoSpinner extends Spinner {

    private boolean showArrow = true;
    private Bitmap arrowBitmap;
    private Paint paint;
    private int arrowX;
    private int arrowY;

    public MiBaoSpinner(Context context) {
        super(context);
        initResources(context);
    }

    public MiBaoSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public MiBaoSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    /**
     * Every constructor decodes the arrow drawable to a bitmap once for this view.
     */
    private void initResources(Context context){
        arrowBitmap = DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.arrow));
        paint = new Paint();
    }

    /**
     * Only clears the flag; no redraw is requested, so the arrow stays until the next draw.
     */
    public final void hideArrow(){
        showArrow = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the arrow sits on top.
        super.dispatchDraw(canvas);
        if(showArrow){
            canvas.drawBitmap(arrowBitmap,arrowX,arrowY,paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(showArrow){
            // Example: a height of 100 px and a 24 px bitmap give arrowY 38; a width of 300 px
            // where 20 dp is 40 px gives arrowX 260.
            arrowY = (b - t - arrowBitmap.getHeight())/2;
            arrowX = r - l - ScreenUtil.dipToPx(getContext(),20);
        }
    }
}
