/*
 * Shows the captured image, animates it shrinking toward the top-left corner and posts a
 * notification for it. The image path comes from the imgPath extra. A missing intent, an empty
 * path or an image that fails to decode finishes the activity at once, so no animation, listener
 * callback or notification follows. When the translate animation ends, its
 * CaptureAnimationListener finishes the activity and re-shows the floating button.
 */
package com.sec.android.app.screencapture;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 截屏成功后的预览动画界面
 * 
 */
public class ScreenCaptureAnimationActivity extends Activity {
	private ImageView previewImage;

	private LinearLayout previewLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nd_screen_capture_animation_layer);
		
		previewImage = (ImageView) findViewById(R.id.nd_screen_capture_animation_preview_image);
		previewLayout = (LinearLayout) findViewById(R.id.nd_screen_capture_animation_layer_layout);

		Intent intent = this.getIntent();
		if ( intent == null ) {
			finish();
			return;
		}
		
		String imgPath = (String) intent.getExtra("imgPath");
		if ( imgPath == null || "".equals(imgPath) ) {
			finish();
			return;
		}
		
		Bitmap imgBitmap = BitmapFactory.decodeFile(imgPath);
		if ( imgBitmap == null ) {
			finish();
			return;
		}
		
		BitmapDrawable bitmapDrawable = new BitmapDrawable(imgBitmap);
		previewImage.setBackgroundDrawable(bitmapDrawable);
		
        // First the image scales to 80% over 300 ms about the bottom-right corner and holds that
        // size. From 700 to 1000 ms it shrinks from 0.8 to nothing about the top-left corner while
        // moving up and left by 20% of the portrait width and height, e.g. -144 px on a 720 px
        // wide screen.
        AnimationSet set = new AnimationSet(true);
        
        //preview show
        ScaleAnimation preview_show_visible = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        preview_show_visible.setDuration(300);
        preview_show_visible.setFillEnabled(true);
        preview_show_visible.setFillAfter(true);
        
        //preview hide
        ScaleAnimation preview_show = new ScaleAnimation(0.8f, 0.0f, 0.8f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        preview_show.setDuration(300);
        preview_show.setStartOffset(700);
        
        //target show
        TranslateAnimation target_show = new TranslateAnimation(0.0f,
                -ScreenUtil.getPortraitWidth(this) * 0.2f,
                0.0f, -ScreenUtil.getPortraitHeight(this)*0.2f);
        target_show.setDuration(300);
        target_show.setStartOffset(700);
        // Only the translate carries the listener; its end, at about 1000 ms, finishes the
        // activity and re-shows the floating button.
        target_show.setAnimationListener(new CaptureAnimationListener(this));
        
        set.addAnimation(preview_show_visible);
        set.addAnimation(target_show);
        set.addAnimation(preview_show);
        
        previewLayout.startAnimation(set);

		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		String cupcakeTiker = getResources().getString(R.string.common_screencapture_notificaton_tiker);
		Intent viewIntent = new Intent();
		viewIntent.setClass(this, ScreenCaptureCloseNotificationActivity.class);
		viewIntent.putExtra("imgPath", imgPath);
		// Tapping the notification opens ScreenCaptureCloseNotificationActivity with the same
		// image path.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.status_bar_screencapture_ico)
				.setTicker(cupcakeTiker).setWhen(System.currentTimeMillis())
				.setContentTitle(getResources().getString(R.string.common_screencapture))
				.setContentText(getResources().getString(R.string.common_screencapture_notificaton_long_tiker))
				.setContentIntent(contentIntent).build();
		// The id is fixed, so each new capture replaces the previous notification instead of
		// adding another.
		nm.notify(91, notification);
	}
}
