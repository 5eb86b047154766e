/*
 * A RelativeLayout that paints a badge in its top-right corner over its children. The prompt key
 * comes from setPromptKey or from any non-empty tag. Drawing happens only while the helper reports
 * the prompt visible and badges are not suppressed.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.BadgeFactory;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public class PromptRelativeLayout extends RelativeLayout implements PromptView{
	private PromptHelper promptHelper;

	public PromptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public PromptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromptRelativeLayout(Context context) {
        super(context);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);
    	if(promptHelper!=null){
    	// Badge suppression applies to all prompt layouts, in addition to the helper's own
    	// visibility.
    	if(!AppContextHolder.isBadgeSuppressed())
        	promptHelper.drawPrompt(canvas);
        }
    	
    }

	@Override
	public final void drawPrompt(Canvas canvas) {
		Bitmap badge =
                BadgeFactory.getInstance().getBadgeBitmap(getResources());
		// The badge is right-aligned at the top. Example: a width of 200 and a badge width of 30
		// give x 170, y 0.
		canvas.drawBitmap(badge, getWidth() - badge.getWidth(), 0, null);
	}

	@Override
	public final void onPromptAction(int actionId) {
		if(promptHelper!=null)
		promptHelper.onPromptAction(actionId);
	}

	@Override
	public final void setPromptKey(String key) {
		promptHelper = new PromptHelper(key,this,getContext());
	}
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// A non-empty tag string becomes the prompt key, so each such setTag creates a new helper
		// and queries the record again. A null or empty tag keeps the existing helper.
		if(tag!=null && !StringUtils.isEmpty((CharSequence) tag.toString())){
			setPromptKey(tag.toString());
		}
	}
	
	
}
