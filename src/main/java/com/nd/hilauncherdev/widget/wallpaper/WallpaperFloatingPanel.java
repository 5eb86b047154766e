/*
 * Builds and shows a floating wallpaper panel in an OverlayDialog. show() inflates the layout
 * once, wires three buttons and the scroll parent to this listener, and computes a size and offset
 * from the screen height. onClick opens the swap-wallpaper settings or the wallpaper screen by
 * class name. It dismisses the overlay for the three known buttons and leaves it open for any
 * other view id.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * 选择更换墙纸浮动面板
 *
 */
public final class WallpaperFloatingPanel implements View.OnClickListener {

    /**
     * Only show() sets this flag and nothing shown resets it, so later calls on the same instance
     * return without inflating again.
     */
    boolean initialized = false;

    private Context context;
    private FloatScrollParentView scrollParent;
    private View panelView;
    private OverlayDialog floatWindow;

    public WallpaperFloatingPanel(Context context) {
        this.context = context;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void show() {
        if (initialized) {
            return;
        }
        initialized = true;
        StatisticsUtil.logEvent(context, 14010003, "1");

        // The layout is inflated with no parent; the overlay dialog hosts it.
        panelView = LayoutInflater.from(context).inflate(R.layout.wallpaper_float_panel, null);
        scrollParent = (FloatScrollParentView) panelView.findViewById(R.id.float_menu_scroll);
        // The scroll parent also reports to onClick, where ids other than the three buttons hit
        // the default branch and keep the panel open.
        if (scrollParent != null)
            scrollParent.setListener(this);

        panelView.findViewById(R.id.swap_wallpaper_settings).setOnClickListener(this);
        panelView.findViewById(R.id.wallpaper_panel_settings).setOnClickListener(this);
        panelView.findViewById(R.id.wallpaper_panel_animation).setOnClickListener(this);

        // w is 350dp in pixels. It is passed to show() directly, and divided by 2.3 it gives the
        // other size argument.
        int w = ScreenUtil.dipToPx(context, 350);

        Launcher launcher = AppContextHolder.getLauncher();
        int panelPadding = ScreenUtil.getScreenHeight(launcher);

        int delta = panelPadding / 6;
        // Example: screen height 1920 and density 3 give w = 1050 and delta = 320, so y = 1920 -
        // 640 - 1050 = 230 and the first size argument is (int)(1050 / 2.3) = 456.
        int y = ScreenUtil.getScreenHeight(launcher) - 2 * delta - w;

        floatWindow = new OverlayDialog(context);
        floatWindow.show(panelView, (int)(w / 2.3), w, 0, y);

    }

    /**
     * Call only after show(), since panelView is assigned there. set_wallpaper is hidden whatever
     * the argument.
     */
    final void setSwapButtonVisible(boolean isVisible) {
        panelView.findViewById(R.id.set_wallpaper).setVisibility(View.GONE);
        panelView.findViewById(R.id.swap_wallpaper).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        Intent it;
        switch (viewId) {
            case R.id.swap_wallpaper_settings:
                it = new Intent();
                it.setClassName(AppContextHolder.getLauncher(), "com.nd.hilauncherdev.myphone.swapwallpaper.SwapWallpaperSettingActivity");
                ActivityLauncher.startActivitySafely(AppContextHolder.getLauncher(), it);
                break;
            // The animation button starts nothing but still falls through to the dismiss below.
            case R.id.wallpaper_panel_animation:
                break;
            case R.id.wallpaper_panel_settings:
                StatisticsUtil.logEvent(context, 14010003, "2");
                it = new Intent();
                it.setClassName(AppContextHolder.getLauncher(), "com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain");
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.startActivitySafely(AppContextHolder.getLauncher(), it);
                break;
            // Returning here skips the dismiss, so unknown ids leave the overlay open.
            default:
                return;
        }
        // Any exception thrown by dismiss is printed and swallowed, so onClick always completes.
        try {
            if (floatWindow != null)
                floatWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
