/*
 * Shows a short full-screen overlay while the wallpaper changes: a faint grey layer with a frame
 * animation centred in it. onResume restarts the animation after 10 ms and finishes the activity
 * after 900 ms. Any pause finishes it at once, so it never stays behind other screens. Destroying
 * it also stops WallpaperChangeService.
 */
package com.nd.hilauncherdev.wallpaper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * 显示壁纸更换的（闪烁）效果 - 屏幕中央闪烁图片，约一秒钟。
 * 
 */
public class ShowWallpaperChangeEffectActivity extends HiActivity {

    ImageView imageView;
    /**
     * Taken from the image view in onCreate. The cast needs wallpaper_change_animation to be an
     * animation-list drawable; otherwise onCreate throws ClassCastException.
     */
    AnimationDrawable animation;
    int currentIndex = 0;
    Handler handler = new Handler();

    /**
     * Back is swallowed, so the overlay ends only by the timer or by a pause.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // An alpha of 50 out of 255 gives a mostly transparent grey wash over the screen.
        linearLayout.setBackgroundColor(Color.argb(50, 90, 90, 90));

        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.wallpaper_change_animation);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        animation = (AnimationDrawable) imageView.getDrawable();

        setContentView(linearLayout);
        ActivityLauncher.initWindow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, WallpaperChangeService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLauncher.setFullScreen(this, true);
        handler.postDelayed(new AnimationRestartRunnable(this), 10);
        handler.postDelayed(new FinishActivityRunnable(this), 900); // 900ms
    }
}
