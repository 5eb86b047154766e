/*
 * Plays the open and close transitions of a popup folder. startAnimation places the folder view
 * vertically around the tapped icon, enlarges and fades the icon away, and grows the folder out of
 * the icon's centre; prepareAnimation shrinks and fades the folder and brings the icon back. The
 * pivot worked out in startAnimation is kept in folderLocation and reused by prepareAnimation, so
 * an open must come before a close. Small listener classes change visibility or clickability when
 * each animation starts or ends, and the hint text appears for empty drawer folders.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.folder.animation.FolderAnimationBase;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.settings.SettingsStore;

/**
 * 文件夹动画
 *
 */
public final class FolderAnimator extends FolderAnimationBase {

    /**
     * Supplies the anchor icon, popup height, folderMode and folderInfo used below;
     * StoreClickListener also reaches the controller through this field.
     */
    FolderWindow controller;// FolderWindow控制器对象

    /**
     * In milliseconds; the constructor replaces this default with the animation_duration_folder
     * resource before any animation is built.
     */
    private long duration = 350;
    private FolderView folderView; // 所指向的文件夹View
    private int iconLocation[] = new int[2];  // 所指向图标View的当前左上角坐标
    /**
     * Written by startAnimation: index 0 is the icon centre x on screen, and index 1 is the icon
     * centre y measured from the folder's new top margin. prepareAnimation reads it back as its
     * pivot.
     */
    private int folderLocation[] = new int[2]; // 文件夹View缩放动画的中心点
    private LinearLayout.LayoutParams params;

    // 引导提示View
    private View hintView;

    /**
     * The content views are looked up only when anchorView is still null, so the listeners are
     * attached only once.
     */
    public FolderAnimator(Launcher launcher, FolderWindow folderController) {
        super(launcher);
        this.controller = folderController;
        this.launcher2 = launcher;
        this.dragLayer = this.launcher2.getDragLayer();
        this.duration = launcher.getResources().getInteger(R.integer.animation_duration_folder);
        if (anchorView == null) {
            anchorView = dragLayer.findViewById(R.id.folder_switch_android_layout);
            folderView = (FolderView) anchorView.findViewById(R.id.folder_layout);
            hintView = anchorView.findViewById(R.id.desktop_folder_hint_text_view);
            anchorView.findViewById(R.id.desktop_folder_update_btn).setOnClickListener(
                    new StoreClickListener(this));

        }
    }

    @Override
    public void startAnimation() {
        int measureHeight = controller.computePopupHeight() + ScreenUtil.dipToPx(launcher2, 10);
        params = (LinearLayout.LayoutParams) folderView.getLayoutParams();

        int src_top, src_height;
        LinearLayout.LayoutParams lp = params;
        // lp and params are the same LayoutParams object, and getContentXY is folderLocation
        // itself, so the writes below change the folder layout and the stored pivot directly.
        int getContentXY[] = folderLocation;

        controller.anchorView.getLocationOnScreen(iconLocation);
        int cx = iconLocation[0] + controller.anchorView.getWidth() / 2;
        // Centre of the anchor icon in screen coordinates; the folder is first centred on it
        // vertically.
        int cy = iconLocation[1] + controller.anchorView.getHeight() / 2;

        src_height = measureHeight;
        src_top = cy - src_height / 2;
        int dis = cy + src_height / 2;
        // min is the highest allowed folder top: 5dp, plus the status bar height when an extra top
        // margin is needed, plus the drawer top layout height when folderMode is 2.
        int min = ScreenUtil.dipToPx(launcher2, 5);
        if (SettingsStore.getInstance().needsExtraTopMargin() == true) {
            min += launcher2.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }
        if (controller.folderMode == 2) {
            min += launcher2.getResources().getDimensionPixelSize(R.dimen.drawer_top_layout_height);
        }

        int max = ScreenUtil.getPortraitHeight(launcher2)
                - (launcher2.getResources().getDimensionPixelSize(R.dimen.launcher_linelight_light_height) +
                launcher2.getResources().getDimensionPixelSize(R.dimen.button_bar_height));
        // When the icon centre lies below the area above the light bar and button bar, the folder
        // may reach the screen bottom instead.
        if (cy > max) {
            max = ScreenUtil.getPortraitHeight(launcher2);
        }

        // Only one clamp applies, and the top clamp wins. Example: a 1280px screen with 120px of
        // bars gives max 1160; icon centre 1050 and height 600 give src_top 750 and a bottom of
        // 1350 > 1160, so src_top becomes 560 and the pivot y is 1050 - 560 = 490.
        if (src_top < min) {
            src_top = min;
        } else if (dis > max) {
            src_top = max - src_height;
        }

        getContentXY[0] = cx;
        getContentXY[1] = cy - src_top;
        lp.topMargin = src_top;
        params.height = src_height;

        // (1)隐藏锚定点View
        final View curV = controller.anchorView;
        // The icon grows to 1.5x about its own centre while fading out over the folder's duration;
        // HideViewListener makes it invisible as soon as this starts.
        if (curV != null) {
            AnimationSet animationset = new AnimationSet(true);
            AlphaAnimation alpha2 = new AlphaAnimation(1.0F, 0.0F);
            ScaleAnimation scale2 = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);

            animationset.addAnimation(scale2);
            animationset.addAnimation(alpha2);
            animationset.setDuration(duration);

            animationset.setAnimationListener(new HideViewListener(this,
                    curV));
            curV.startAnimation(animationset);
        }
        FolderAnimProvider provider = controller.getController();
        // The provider is told state 1 before the folder animation is started.
        if (provider != null) {
            provider.setVisibleState(1);
        }

        // (2)显示当前文件夹View
        anchorView.bringToFront();
        final FolderView foldV = folderView;
        int pivotX = folderLocation[0];
        int pivotY = folderLocation[1];
        if (foldV != null) {
            AnimationSet animationset = new AnimationSet(true);
            AlphaAnimation alpha1 = new AlphaAnimation(0.0F, 1.0F);
            // The folder scales from 0 to full size about the icon centre, so it appears to grow
            // out of the icon; ClickableListener keeps it unclickable until this ends.
            ScaleAnimation scale1 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                    Animation.ABSOLUTE, pivotX,
                    Animation.ABSOLUTE, pivotY);
            animationset.addAnimation(scale1);
            animationset.addAnimation(alpha1);
            animationset.setDuration(duration);

            animationset.setAnimationListener(new ClickableListener(this,
                    foldV));
            foldV.startAnimation(animationset);
        }
    }

    @Override
    public void prepareAnimation() {

        // (1)关闭当前文件夹
        final FolderView folder = folderView;
        int pivotX = folderLocation[0];
        int pivotY = folderLocation[1];
        if (folder != null) {
            controller.updateDrawer();  // 关闭口的时候，才更新

            AnimationSet animationset = new AnimationSet(true);
            AlphaAnimation alpha1 = new AlphaAnimation(1.0F, 0.0F);
            // The folder shrinks to 0.8 while fading out, about the pivot saved by the last
            // startAnimation; FolderCloseListener handles the end of the close.
            ScaleAnimation scale1 = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F,
                    Animation.ABSOLUTE, pivotX,
                    Animation.ABSOLUTE, pivotY);

            animationset.addAnimation(scale1);
            animationset.addAnimation(alpha1);
            animationset.setDuration(duration);

            animationset.setAnimationListener(new FolderCloseListener(this));
            folder.startAnimation(animationset);

        }

        // (2)显示锚点View
        final View curV = controller.anchorView;
        if (curV != null) {
            AnimationSet animationset = new AnimationSet(true);
            AlphaAnimation alpha2 = new AlphaAnimation(0.0F, 1.0F);
            // Reverses the icon's open effect, shrinking from 1.5x to normal while fading in;
            // ShowViewListener makes the icon visible at the start so the fade can be seen.
            ScaleAnimation scale2 = new ScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);

            animationset.addAnimation(scale2);
            animationset.addAnimation(alpha2);
            animationset.setDuration(duration);

            animationset.setAnimationListener(new ShowViewListener(this,
                    curV));
            curV.startAnimation(animationset);
        }
    }

    @Override
    public void finishAnimation() {
    }

    @Override
    public View getContentView() {
        return anchorView;
    }

    @Override
    public void resetAnimation() {
        // Resetting only hands focus back to the controller; no animation state is cleared here.
        controller.onFocusChange(true);
    }

    @Override
    public void onAnimationEnd() {
        hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationStart() {
        // The hint is shown only for drawer folders with no contents; other folder types leave its
        // visibility as it was.
        FolderInfo folderInfo = controller.folderInfo;
        if (folderInfo instanceof DrawerFolderInfo) {
            if (folderInfo.contents.size() == 0) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
