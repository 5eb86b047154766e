/*
 * Reacts to the end of the capture preview animation. It closes the preview activity, re-attaches
 * the floating capture button and shows a toast saying where the image was saved. Start and repeat
 * events are ignored.
 */
package com.sec.android.app.screencapture;

import android.os.Environment;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.util.MessageHelper;

final class CaptureAnimationListener implements Animation.AnimationListener {
	final ScreenCaptureAnimationActivity activity;
	
	CaptureAnimationListener(ScreenCaptureAnimationActivity activity){
		this.activity = activity;
	}
	
    public final void onAnimationEnd(Animation animation) {
        activity.finish();
        // getInstance uses its argument only if no overlay exists yet, so this normally
        // re-attaches the same button that was hidden before capturing; show does nothing if the
        // button is already attached.
        ScreenCaptureFloatView.getInstance(activity).show();
        
        // The toast text is built from a string resource, then the DCIM/PandaHome2 path, then
        // the finishing tip.
        MessageHelper.showToast(activity, activity.getString(R.string.myphone_screencapture_saved_to) + 
        		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/PandaHome2" 
        		+ activity.getString(R.string.common_screencapture_finish_tips));       
    }

    public final void onAnimationRepeat(Animation animation) {
    	
    }

    public final void onAnimationStart(Animation animation) {
    }
}
