/*
 * Draws a folder switch frame by splitting this view at the clipTop line held by a linked
 * FolderSwitchLayout. The part above is drawn as the provider's foreground and the part below as
 * its background, with the same page and alpha. setSwitchLayout must be called before the first
 * draw.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.folder.anim.FolderAnimProvider;

public class ClipAnimationView extends View {
	
	private FolderSwitchLayout switchLayout;
    
    public Rect clipRect = new Rect();
	
	public ClipAnimationView(Context context, int screenOrientation) {
		super(context);
	}
	
	public ClipAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// switchLayout is dereferenced without a check, so drawing before setSwitchLayout throws;
		// only a null pageAdapter skips drawing.
		FolderAnimProvider folderAnimProvider = switchLayout.pageAdapter;
		if(folderAnimProvider != null){
			int clipTop = switchLayout.clipTop;
			int offsetX = switchLayout.offsetX;
			int offsetY = switchLayout.offsetY;
			int currentPage = switchLayout.currentPage;
			int alpha = switchLayout.alpha;
			
			// With clipTop 300, right 720 and bottom 1280, the foreground gets (0,0,720,300) and
			// the background (0,300,720,1280).
			clipRect.left = 0;
			clipRect.top = 0;
			clipRect.right = getRight();
			clipRect.bottom = clipTop;
			// The horizontal offset is negated for the foreground, while the vertical offset goes
			// unchanged to the background.
			folderAnimProvider.drawForeground(canvas, clipRect, -offsetX, currentPage, alpha);
			
			clipRect.left = 0;
			clipRect.top = clipTop;
			clipRect.right = getRight();
			clipRect.bottom = getBottom();
			folderAnimProvider.drawBackground(canvas, clipRect, offsetY, currentPage, alpha);
		}
	}
	
	public final void setSwitchLayout(FolderSwitchLayout switchLayout) {
        this.switchLayout = switchLayout; 
    }
}
