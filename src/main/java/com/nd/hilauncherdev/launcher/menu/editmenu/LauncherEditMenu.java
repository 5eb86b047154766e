/*
 * Edit menu shown over the launcher with five actions: add shortcut, add folder, and the
 * workspace's effect, wallpaper and theme sections. show() makes it visible and posts
 * ShowMenuRunnable to grow and fade in the content, and hide() reverses that animation. Clicks on
 * items, and on the menu's own background, start the chosen action and then close the menu.
 * touchState is shared with MenuItem and its animation listeners so that only one item press
 * animates at a time.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.menu.LauncherBaseMenu;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class LauncherEditMenu extends LauncherBaseMenu implements View.OnClickListener {

    /**
     * The inner layout that the show and hide animations scale and fade; it is found in
     * onFinishInflate, so it stays null until inflation has finished.
     */
    View contentView;
    // -1000 means no touch is in progress on a menu item
    int touchState = -1000;

    public LauncherEditMenu(Context context) {
        this(context, null);
    }

    public LauncherEditMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        // The menu is its own click target, so a tap outside the items reaches onClick, matches no
        // case and just hides the menu.
        setOnClickListener(this);
        contentView = findViewById(R.id.layoutContent);

        findViewById(R.id.addShortcut).setOnClickListener(this);
        findViewById(R.id.addFolder).setOnClickListener(this);
        findViewById(R.id.editEffect).setOnClickListener(this);
        findViewById(R.id.wallpaper).setOnClickListener(this);
        findViewById(R.id.theme).setOnClickListener(this);
    }

    /**
     * Transitioning is cleared before any action runs. Every path, including an unknown id or a
     * missing launcher, ends in hide().
     */
    public void onClick(View v) {
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher != null) {
            launcher.setTransitioning(false);
        }
        switch(v.getId()){
            case R.id.addShortcut:
                if(launcher!=null) {
                    launcher.showAddView("1", 1);
                    StatisticsUtil.log(launcher, 61101003,"");
                }
                break;
            case R.id.addFolder:
                if(launcher!=null) {
                    launcher.showAddView("2", 1);
                    StatisticsUtil.log(launcher, 61101003,"");
                }
                break;
            case R.id.editEffect:
                if(launcher!=null) {
                    StatisticsUtil.log(launcher, 61101003,"");
                    openSection("effect");
                }
                break;
            case R.id.wallpaper:
                if(launcher!=null) {
                    StatisticsUtil.log(launcher, 61101003,"");
                    openSection("wallpaper");
                }
                break;
            case R.id.theme:
                if(launcher!=null) {
                    StatisticsUtil.log(launcher, 61101003,"");
                    openSection("theme");
                }
                break;
        }
        hide();
    }

    private void openSection(String category) {
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher == null) {
            return;
        }

        Workspace workspace = (Workspace) launcher.workspace;
        if (workspace == null) {
            return;
        }

        // The theme section opens through showPanel, at once on API 14 and later and after a 200
        // ms delay on older versions. Other sections first leave edit state, pick the smaller
        // scale 0.04761905 when ScreenUtil reports a width of at least 480, and open on the
        // current screen.
        if("theme".equals(category)) {
            workspace.setPreviewScale(0.06666667F, 0.06666667F);
            if (Build.VERSION.SDK_INT >= 14) {
                workspace.showPanel(category);
            } else {
                postDelayed(new WorkspaceSectionRunnable(this, workspace, category), 200L);
            }
        }else{
            workspace.setEditState(false, 0);
            float value = ScreenUtil.isWidthAtLeast480() ? 0.04761905F : 0.06666667F;
            workspace.setPreviewScale(value, value);
            workspace.showPanelAt(workspace.getCurrentScreen(), category);
        }
    }

    /**
     * Does nothing if the menu is already visible, so repeated calls do not restart the animation.
     * The animation is posted to run on a later pass of the UI thread, after the view is made
     * visible and brought to the front.
     */
    public final void show() {
        if (getVisibility() != View.VISIBLE) {
            if (LauncherHelper.getLauncher() != null) {
                LauncherHelper.getLauncher().delayRefresh(1500);
            }
            setVisibility(View.VISIBLE);
            bringToFront();
            post(new ShowMenuRunnable(this));
        }
    }

    public final void hide() {
        if (LauncherHelper.getLauncher() != null) {
            LauncherHelper.getLauncher().setTransitioning(false);
        }
        // The GONE check means a second hide() only clears transitioning and does not replay the
        // closing animation.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(contentView, "scaleX", 1f, 0.5f),
                    ObjectAnimator.ofFloat(contentView, "scaleY", 1f, 0.5f)
            );
            set.setDuration(250);
            set.start();
            LauncherAnimationHelp.playMenuHideAnimation(LauncherHelper.getLauncher(), true, false);
        }
    }

}
