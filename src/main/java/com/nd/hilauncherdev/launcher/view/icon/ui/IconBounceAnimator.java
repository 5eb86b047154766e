/*
 * Drives the pressed-icon bounce by scaling a folder-background drawable over the icon and fading
 * the shared icon data's shadow and overlay paints. The caller sets progress (0 to 255) and calls
 * animateIn or animateOut once per frame, while the pressed and running flags, set from outside,
 * decide isActive. stepAnimation ends a running animation by restoring the title and overlay;
 * otherwise it holds the drawable at 1.2 scale. The drawable's bounds come from the icon layout
 * rect chosen by orientation and icon size setting, so the icon data's layout must be built before
 * any frame.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * Image bounce animation that runs after a icon is pressed.
 */
public final class IconBounceAnimator {
	
    private long startTime;
    private long progress;
   
    private boolean pressed = false;
    private boolean running = false;
    
    private Drawable drawable;
    
    private IconHost iconState;
    
    private LauncherIconData iconData;
    
    
    /**
     * Picks the background by folder style: 0 gives the regular folder background, 1 the
     * Android-style one, and any other value the alternate one.
     */
    public IconBounceAnimator(Context ctx,LauncherIconData iconData,IconHost renderer){
    	
    	Resources resources = ctx.getResources();
    	SettingsPreference.getInstance();
    	
    	if(SettingsPreference.getFolderStyle()==0)
    		drawable = new BitmapDrawable(resources,IconBitmapCache.getInstance().getFolderBackground());
        else if(SettingsPreference.getFolderStyle()==1)
        	drawable = new BitmapDrawable(resources,IconBitmapCache.getInstance().getAndroidFolderBackground());
        else
    		drawable = new BitmapDrawable(resources,IconBitmapCache.getInstance().getFolderBackgroundAlt());
        
        this.iconData = iconData;
        this.iconState = renderer; 
    }
    
    /**
     * Sizes the drawable as a square of side iconHeight*scale, placed at half the icon width and
     * the vertical middle of the current icon rect. Landscape uses the landscape rect; otherwise
     * size type 1 uses the big rect and any other type the normal rect. For example, a 48-pixel
     * icon at scale 1.2 gives a 57.6-pixel side.
     */
    private void setIconScale(float scale){
    	
    	int iconHeight;
    	int iconCenterY;
    	
    	if(LauncherContextHolder.isLandscape()){
			iconHeight = iconData.layout.landscapeIcon.rect.height();
			iconCenterY = iconData.layout.landscapeIcon.rect.top + iconHeight / 2;
		}else{
			SettingsPreference.getInstance();
			if(SettingsPreference.getAppIconSizeType() == 1){
				iconHeight = iconData.layout.bigIcon.rect.height();
				iconCenterY = iconData.layout.bigIcon.rect.top + iconHeight / 2;
			}else{
				iconHeight = iconData.layout.normalIcon.rect.height();
				iconCenterY = iconData.layout.normalIcon.rect.top + iconHeight / 2;
			}
			
		}
    	drawable.setBounds(BitmapUtils.centerRect(iconData.iconWidth / 2, iconCenterY, iconHeight*scale, iconHeight*scale));
    }
    
    public final void setStartTime(long currentTime) {
		this.startTime = currentTime;
	}
    
    
    /**
     * Repeats the constructor's folder-style choice, so a changed folder style is picked up
     * without building a new animator.
     */
    public final void reloadDrawable(Context ctx){
    	
    	Resources resources = ctx.getResources();
    	SettingsPreference.getInstance();
    	 
    	if(SettingsPreference.getFolderStyle()==0)
    		this.drawable = new BitmapDrawable(resources,IconBitmapCache.getInstance().getFolderBackground());
        else if(SettingsPreference.getFolderStyle()==1)
        	this.drawable = new BitmapDrawable(resources,IconBitmapCache.getInstance().getAndroidFolderBackground());
        else
        	this.drawable = new BitmapDrawable(resources,IconBitmapCache.getInstance().getFolderBackgroundAlt());
    	
    }
    
	public final void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	
	/**
	 * Perform the next animation calculation.
	 * 
	 * @return true if a running animation was finished
	 */
	public final boolean stepAnimation() {
		// A running animation is finished here: the title is shown again, the animating flag is
		// cleared and the overlay alpha goes back to 150, and returning true tells the caller it
		// has just ended.
		if (running) {
			iconState.setShowTitle(true);
			iconData.animating = false;
			
			iconData.overlayPaint.setAlpha(150);
			running = false;
			return true;
		}
		
		// When not running, the drawable is held at the full 1.2 scale, the end point of
		// animateIn.
		float scale = 1.2F;
		
		setIconScale(scale);
		
		return false;

	}
	
	/**
	 * Scale the icon up while fading out its shadow and overlay.
	 */
	public final void animateIn() {

		// Scale rises linearly from 0 at progress 0 to 1.2 at progress 255 while alpha falls the
		// other way; at progress 128 the scale is about 0.60 and alpha is 127.
		float scale = (1.2F * progress) / (float) 255;
		int alpha = (int) (255 - progress);

		// Both operands are ints, so the radius is 1 only at progress 0 and 0 for every other
		// value.
		float shadowRadius = alpha / 255;

		setIconScale(scale);
		
		// Fade out image's shadow
		iconData.animating = true;
		iconData.shadowPaint.setAlpha(alpha);
		iconData.shadowPaint.setShadowLayer(shadowRadius, 1, 1, Color.BLACK);

		// Fade out overlay
		iconData.overlayPaint.setAlpha(alpha);

	}

	public final void setProgress(long progress) {
		this.progress = progress;
	}
	
	public final void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * Scale the icon down while fading in its shadow and overlay.
	 */
	public final void animateOut() {

		// Mirror of animateIn: the scale stays at 1.2 at progress 0 and reaches 0 at progress 255.
		float scale = 1.2f - ((1.2F * progress) / (float) 255);
		
		setIconScale(scale);
		

		// Fade in scaled image's shadow
		iconData.animating = true;

		// This is long division, so the radius is 0 below progress 255 and 1 at 255.
		float shadowRadius = progress / 255L;
		iconData.shadowPaint.setAlpha((int) progress);
		iconData.shadowPaint.setShadowLayer(shadowRadius, 1, 1, Color.BLACK);

		// Fade in overlay
		iconData.overlayPaint.setAlpha((int) (150.0F * progress / 255.0F));

	}
	
	
	/**
	 * Active while the icon is held down or while an animation is still marked running.
	 */
	public final boolean isActive() {
		return (pressed || running);
	}

	/**
	 * True if icon is in pressed state.
	 */
	public final boolean isPressedState() {
		return pressed;
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	public final long getStartTime() {
		return startTime;
	}
	
	public final Drawable getDrawable() {
		return drawable;
	}


	
}
