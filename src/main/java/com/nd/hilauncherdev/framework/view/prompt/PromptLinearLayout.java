/*
 * A LinearLayout that paints a badge on top of its children, just right of its android.R.id.title
 * text. It does so only once setPromptKey has created a helper and badges are not globally
 * suppressed.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;

public class PromptLinearLayout extends LinearLayout implements PromptView{
	private PromptHelper promptHelper;
	private int[] locationBuffer = new int[2];

	public PromptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptLinearLayout(Context context) {
        super(context);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	// Children are drawn first, so the badge lands above them.
    	super.dispatchDraw(canvas);
    	if(promptHelper!=null){
        	if(!AppContextHolder.isBadgeSuppressed()) {
				promptHelper.drawPrompt(canvas);
			}
        }
    	
    }

	@Override
	public final void drawPrompt(Canvas canvas) {
		// Any failure, such as no title view in this layout, is caught and printed, and the badge
		// is simply not drawn.
		try {
			Bitmap badge = BadgeFactory.getInstance().getBadgeBitmap(getResources());
			TextView tv = (TextView)findViewById(android.R.id.title);
			tv.getLocationOnScreen(locationBuffer);
			int titleScreenX = locationBuffer[0];
			// Example: title at screen x 100, this layout at screen x 40 and title width 80 gives
			// a badge x of 140. The y is the title's top within its own parent.
			getLocationOnScreen(locationBuffer);
			// The badge x is the title's on-screen x made relative to this layout's on-screen x.
			canvas.drawBitmap(badge, titleScreenX - locationBuffer[0] + tv.getWidth(), tv.getTop(), null);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final void onPromptAction(int actionId) {
		if(promptHelper!=null)
		promptHelper.onPromptAction(actionId);
	}

	@Override
	public final void setPromptKey(String key) {
		// Each call builds a new helper, which queries the stored record again for the key.
		promptHelper = new PromptHelper(key,this,getContext());
	}
	
	
}
