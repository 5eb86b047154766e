/*
 * Inflates the first new-user guide layout into this LinearLayout and starts its animations from
 * the constructor. The loading image's background drawable is handed to a runnable posted on the
 * image, and three rings spin without end at different speeds. No method here stops these
 * animations.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NewUserViewFirst extends LinearLayout {

    private ImageView loadingImage;
    private ImageView ringLeft;
    private ImageView ringCenter;
    private ImageView ringRight;

    // 动画播放类
    AnimationDrawable frameAnimation;

    private Context mContext;

    public NewUserViewFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater.from(mContext).inflate(R.layout.hlq_readme_new_user_first, this);
        loadingImage = (ImageView) findViewById(R.id.new_user_first_loading);
        ringLeft = (ImageView) findViewById(R.id.new_user_first_ring_left);
        ringCenter = (ImageView) findViewById(R.id.new_user_first_ring_center);
        ringRight = (ImageView) findViewById(R.id.new_user_first_ring_right);

        // 启动帧动画
        loadingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The layout must give loadingImage an AnimationDrawable background, or this cast throws
        // ClassCastException during construction.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Posting defers the runnable, so it runs later on the UI thread after the constructor has
        // returned.
        loadingImage.post(new RestartAnimationRunnable(this));

        // 圆环的打转
        ringLeft.startAnimation(createRotateAnimation(360 * 3, 3000));
        ringCenter.startAnimation(createRotateAnimation(360 * 3, 4000));
        ringRight.startAnimation(createRotateAnimation(-360 * 3, 5000));

    }

    /**
     * Rotates about the view's own centre at a constant rate and repeats forever. With whole
     * turns, as used here, each restart at 0° matches where the last cycle ended, so the spin
     * shows no jump.
     */
    private static Animation createRotateAnimation(final float toDegrees, final int duration) {
        RotateAnimation animation = new RotateAnimation(0.0f, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);

        return animation;
    }

}
