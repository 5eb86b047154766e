/*
 * Draws a delete-or-uninstall button (an icon beside a text label) and acts as a drop target for
 * the drag layer. onMeasure turns the view size into drawing coordinates, and dispatchDraw paints
 * from them. onDragEnter switches the icon to its second layer, gives the drag view a tinting
 * paint and colours the label; onDragExit undoes all three. The icon must be set before the first
 * draw, and the launcher and drag controller before drag events arrive. animateViewTo slides the
 * dragged view away and hands the drop arguments to a listener.
 */
package com.nd.hilauncherdev.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;

/**
 * 删除区图标
 */

public class BaseDeleteZoneTextView extends ViewGroup implements DropTarget {
	
	public TransitionDrawable icon;
	public final Paint filterPaint = new Paint();
	public final Paint textPaint = new Paint();
	public BaseLauncher launcher;
	public DragController dragController;
	public boolean dropped = false;
	public String deleteText, uninstallText;
	public int textX;
	public int textBaseline;
	public int textPadding;
	public int deleteColor;
	/**
	 * Any value other than 0 or 1 draws the icon with no label.
	 */
	public int buttonMode = 1; // 0:卸载按钮、1:删除按钮
	/**
	 * Index of the layer of the icon drawn by dispatchDraw: 0 at rest, 1 while a drag hovers over
	 * the zone.
	 */
	private int highlighted = 0;
	public int iconTop;
	public int zonePadding;
	
		
	public BaseDeleteZoneTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BaseDeleteZoneTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources r = context.getResources();
		this.deleteColor = r.getColor(R.color.delete_color_filter);
		// SRC_ATOP tints only the opaque pixels of whatever this paint draws; onDragEnter hands it
		// to the drag view so the dragged item takes the delete colour.
		this.filterPaint.setColorFilter(new PorterDuffColorFilter(deleteColor, PorterDuff.Mode.SRC_ATOP));
		this.textPadding = context.getResources().getDimensionPixelSize(R.dimen.text_drawpadding);
		this.zonePadding = context.getResources().getDimensionPixelSize(R.dimen.delete_zone_padding);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeleteZone, defStyle, 0);
		a.recycle();
		
		this.textPaint.setTextSize(r.getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		this.textPaint.setAntiAlias(true);
		
		this.deleteText = context.getString(R.string.common_button_delete);
		this.uninstallText = context.getString(R.string.common_button_uninstall);
        
        
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		if (icon != null) {
			// Left edge of the icon, gap and label group, chosen so the group is centred using the
			// delete label's width; e.g. width 300, padding 10, icon 40 and text 90 give
			// (300-10-40-90)/2 = 80.
			textX = (int) ((width - textPadding - icon.getIntrinsicHeight() - textPaint.measureText(deleteText)) / 2.0f);
			// Centres the icon vertically, then lifts it by zonePadding; e.g. height 100 and icon
			// 40 with padding 5 give 30-5 = 25.
			iconTop = (height-icon.getIntrinsicHeight())/2-zonePadding;
			// getFontMetricsInt(null) returns the font's line spacing, so this centres one line
			// and moves to its bottom; e.g. height 100 and spacing 20 give 40+20-5 = 55.
			textBaseline = (height-textPaint.getFontMetricsInt(null))/2+textPaint.getFontMetricsInt(null)-zonePadding;
			
		}
		
	}
	
	/**
	 * Has no children to place; all content is painted directly in dispatchDraw.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
	
	public final void setLauncher(BaseLauncher launcher) {
		this.launcher = launcher;
	}
	
	public final void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	@Override
	public final int getDropTargetId() {
		// Reports 0 while the view is visible on screen and 1 otherwise.
		return isShown() ? 0 : 1;
	}

	public final void setButtonMode(int buttonMode) {
		this.buttonMode = buttonMode;
	}
	
	
	public final void setIcon(TransitionDrawable icon) {
		this.icon = icon;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
        // Draws one layer of the transition drawable directly, chosen by highlighted, rather than
        // running the transition; bounds are reset on every draw.
        this.icon.getDrawable(highlighted).setBounds(textX, iconTop, textX+icon.getIntrinsicWidth(), iconTop+icon.getIntrinsicHeight());
        this.icon.getDrawable(highlighted).draw(canvas);
		
		if (this.buttonMode == 1) {
			// The label starts after the icon plus textPadding, on the baseline from onMeasure.
			canvas.drawText(this.deleteText, textX+icon.getIntrinsicWidth()+textPadding, textBaseline, this.textPaint);
		} else if (this.buttonMode == 0) {
			canvas.drawText(this.uninstallText, textX+icon.getIntrinsicWidth()+textPadding, textBaseline, this.textPaint);
		}
	}

	public final int getButtonMode() {
		return buttonMode;
	}

	public final void animateViewTo(final DragSource source, final int x, final int y,
			final int xOffset, final int yOffset, final DragView dragView, final Object dragInfo, 
			int toX, int toY, final boolean persistAnimateView) {
        // Clears the drop flag before the slide, so the flag reflects only drops that happen
        // afterwards.
        dropped = false;
    	TranslateAnimation anim = new TranslateAnimation(0, toX, 0, toY);
        anim.setDuration(250);
        // Fill-after keeps the dragged view at its end position once the 250 ms slide finishes,
        // instead of snapping back.
        anim.setFillAfter(true);
        anim.setAnimationListener(new DeleteZoneAnimationListener(this, source, x, y, xOffset, yOffset, dragInfo, persistAnimateView));
        dragView.startAnimation(anim);
	}

	public final void resetHighlight() {
		this.highlighted = 0;		
	}
	
	@Override
	public boolean acceptsDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Every drop is accepted; the controller is told to prepare first.
		dragController.prepareDrop();
		return true;
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		
		//停止工作区的滑动动画
		launcher.workspace.reset();
		highlighted = 1;
		// The drag view now draws through filterPaint, tinting the dragged item while it is over
		// the zone.
		dragView.setPaint(filterPaint);
		textPaint.setColor(deleteColor);
        
        invalidate();
	}

	@Override
	public final void onDragOver(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		
	}
	
	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		this.highlighted = 0;
        // Passing null makes the drag view build a fresh anti-aliased paint, dropping the tint.
        dragView.setPaint(null);
        textPaint.setColor(Color.WHITE);
        invalidate();
	}
	
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Set when an item is dropped here; animateViewTo clears it.
		this.dropped = true;
	}
}
