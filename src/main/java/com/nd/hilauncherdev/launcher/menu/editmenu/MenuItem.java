/*
 * A single edit-menu button: an icon centred over a highlight image, with a title below. Its icons
 * and title come from XML attributes read in the constructor, and onMeasure fixes its size.
 * Touches on the icon run a two-phase animation. ACTION_DOWN plays a press animation, and the
 * release animation starts either on ACTION_UP or CANCEL, or, if the finger lifted first, when
 * PressAnimationEndListener sees the press finish. The menu's touchState records which phase is
 * active, and ClickAnimationEndListener closes the menu once the release ends.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.UiStyleHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class MenuItem extends ViewGroup implements View.OnClickListener, View.OnTouchListener {

    /**
     * Namespace for the custom iconNormal and iconPressed attributes, built from the launcher's
     * package name.
     */
    private static final String appNamespace = "http://schemas.android.com/apk/res/"
            + LauncherHelper.PACKAGE_NAME;
    ImageView highlightView;
    ImageView iconView;
    LauncherEditMenu menu;
    private TextView titleView;
    /**
     * Resource ids stay -1 when the attribute is missing, and the later > 0 checks treat that as
     * absent.
     */
    private int textResId = -1;
    int iconNormalResId = -1;
    private int iconPressedResId = -1;
    private int normalIconHeight = 0;
    private int defaultIconHeight = 0;

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating here attaches the highlight, icon and title children directly to this group,
        // so onFinishInflate can look them up.
        LayoutInflater.from(context).inflate(R.layout.launcher_edit_menu_action, this);

        if (attrs != null) {
            textResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    "text", textResId);
            iconNormalResId = attrs.getAttributeResourceValue(appNamespace, "iconNormal",
                    iconNormalResId);
            iconPressedResId = attrs.getAttributeResourceValue(appNamespace, "iconPressed",
                    iconPressedResId);
            if (iconNormalResId != -1) {
                normalIconHeight = getResources().getDrawable(iconNormalResId).getIntrinsicHeight();
            }
        }
        // Intrinsic height of the shared icon background drawable, read whether or not attributes
        // were given.
        defaultIconHeight = getResources().getDrawable(R.drawable.launcher_edit_menu_item_icon_bg).getIntrinsicHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        highlightView = ( ImageView ) findViewById(R.id.icon_bg);
        iconView = ( ImageView ) findViewById(R.id.icon);
        iconView.setOnTouchListener(this);
        iconView.setOnClickListener(this);
        UiStyleHelper.applyStyle(iconView);

        titleView = ( TextView ) findViewById(R.id.title);
        if (textResId > 0) {
            titleView.setText(textResId);
        }
    }

    /**
     * The highlight and the icon are both centred on the item's centre. For example, a 200 px wide
     * item with an 80 px icon places the icon from x 60 to x 140. The title is placed from the
     * icon's bottom with the icon's bottom padding subtracted.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        highlightView.layout(cx - highlightView.getMeasuredWidth() / 2, cy - highlightView.getMeasuredHeight() / 2,
                (highlightView.getMeasuredWidth() / 2 + cx), highlightView.getMeasuredHeight() / 2 + cy);
        int paddintBottom = iconView.getPaddingBottom();
        iconView.layout(cx - iconView.getMeasuredWidth() / 2, cy - iconView.getMeasuredHeight() / 2,
                (iconView.getMeasuredWidth() / 2 + cx), cy + iconView.getMeasuredHeight() / 2);
        int titleTop = iconView.getBottom() + ScreenUtil.dipToPx(getContext(), 0) - paddintBottom;
        titleView.layout(cx - titleView.getMeasuredWidth() / 2, titleTop,
                (titleView.getMeasuredWidth() / 2 + cx), titleTop + titleView.getMeasuredHeight());
    }

    /**
     * Children are measured unconstrained against the screen size. The item itself is then forced
     * to an exact square whose side is the first entry of ScreenUtil.getScreenSize(), used for
     * both width and height.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenSize[] = ScreenUtil.getScreenSize();
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(screenSize[0], MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(screenSize[1], MeasureSpec.UNSPECIFIED));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenSize[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(screenSize[0], MeasureSpec.EXACTLY));
    }

    public void onClick(View v) {
    }

    /**
     * Returns false so the icon's normal touch handling, including its click listener, still runs.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press starts only when no other is in progress; touchState holds ACTION_DOWN
                // until the press animation ends.
                if (menu.touchState == -1000) {
                    menu.touchState = action;
                    highlightView.setVisibility(View.VISIBLE);

                    AlphaAnimation aa = new AlphaAnimation(0.2F, 1.0F);
                    ScaleAnimation sa = new ScaleAnimation(
                            1.0F, 0.86F,
                            1.0F, 0.86F,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // Both press sets use fill-after, so the highlight and icon stay shrunk (to
                    // 0.86 and 0.89) until the release animation scales them back to 1.
                    AnimationSet animSet = new AnimationSet(true);
                    animSet.addAnimation(aa);
                    animSet.addAnimation(sa);
                    animSet.setFillAfter(true);
                    animSet.setDuration(100);
                    highlightView.startAnimation(animSet);

                    if (iconPressedResId > 0) {
                        iconView.setImageResource(iconPressedResId);
                    }

                    AlphaAnimation aaPressin = new AlphaAnimation(0.2F, 1.0F);
                    ScaleAnimation sa2 = new ScaleAnimation(
                            1.0F, 0.89F,
                            1.0F, 0.89F,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    AnimationSet as2 = new AnimationSet(true);
                    as2.addAnimation(aaPressin);
                    as2.addAnimation(sa2);
                    as2.setFillAfter(true);
                    as2.setDuration(100);
                    as2.setAnimationListener(new PressAnimationEndListener(this));
                    iconView.startAnimation(as2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A value of -1000 here means the press animation has already finished, so the
                // release starts now. Otherwise, recording UP or CANCEL lets
                // PressAnimationEndListener start the release when the press ends.
                if (menu.touchState == -1000) {
                    playReleaseAnimation();
                }
                menu.touchState = action;
                break;
        }

        return false;
    }

    /**
     * Scales both views back from their pressed sizes to 1 over 100 ms without fill-after. Only
     * the icon's set carries ClickAnimationEndListener, which finishes the click.
     */
    final void playReleaseAnimation() {
        AlphaAnimation aa1 = new AlphaAnimation(0.85F, 0.2F);
        ScaleAnimation sa4 = new ScaleAnimation(
                0.86F, 1.0F,
                0.86F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet as4 = new AnimationSet(true);
        as4.addAnimation(aa1);
        as4.addAnimation(sa4);
        as4.setFillAfter(false);
        as4.setDuration(100);
        highlightView.startAnimation(as4);

        AlphaAnimation aa5 = new AlphaAnimation(0.85F, 0.2F);
        ScaleAnimation sa5 = new ScaleAnimation(
                0.89F, 1.0F,
                0.89F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet as5 = new AnimationSet(true);
        as5.addAnimation(aa5);
        as5.addAnimation(sa5);
        as5.setFillAfter(false);
        as5.setDuration(100);
        as5.setAnimationListener(new ClickAnimationEndListener(this));
        iconView.startAnimation(as5);
    }

}
