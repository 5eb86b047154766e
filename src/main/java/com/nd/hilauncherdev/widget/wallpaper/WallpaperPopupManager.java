/*
 * Shows the wallpaper floating panel at most once per instance. It inflates the panel layout,
 * wires its scroll area and buttons to itself, sizes and places the panel from the screen height,
 * and shows it masked through FloatingTipManager. The setting and more buttons open wallpaper
 * activities. Those two buttons and the reload hint then dismiss the panel.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.FloatingTipManager;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * 壁纸浮框
 */
public final class WallpaperPopupManager implements View.OnClickListener {
    /**
     * Guards show(): once it is true, later show() calls on this instance return at once unless
     * the flag is cleared.
     */
    boolean initialized = false;

    private Context context;
    private FloatingTipManager tipManager;

    private View contentView;

    private FloatScrollParentView scrollParent;

    public WallpaperPopupManager(Context context) {
        this.context = context;
    }

    public final void show() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;

        // Logs that the panel was shown, under the same event id the more button logs with label
        // "2".
        StatisticsUtil.submitEventLabel(this.context, 14010003, "1");

        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.wallpaper_float_view, null);
        this.scrollParent = (FloatScrollParentView)contentView.findViewById(R.id.float_scroll);
        if (this.scrollParent != null) {
            // The manager itself acts as the scroll listener of the panel's scroll area.
            scrollParent.setScrollListener(this);
        }
        this.contentView.findViewById(R.id.func_setting_button_setting).setOnClickListener(this);
        this.contentView.findViewById(R.id.func_setting_button_more).setOnClickListener(this);
        this.contentView.findViewById(R.id.reload_hint).setOnClickListener(this);
        
        // Example: a 1920 px screen gives top 1920/6*2 = 640, with the integer division done
        // before the multiply. If 350 dp is 1050 px, offset is 1920-640-1050 = 230 and the first
        // size passed below is (int)(1050/2.3) = 456.
        int width = ScreenUtil.dipToPx(context,350);
        Launcher launcher = LauncherHelper.getLauncher();
        int top = ScreenUtil.getScreenHeight(launcher) / 6 * 2;
        int offset = ScreenUtil.getScreenHeight(launcher) - top - width;

        this.tipManager = new FloatingTipManager(this.context);
        this.tipManager.showMasked(this.contentView, (int)((float)width/2.3), width, 0, offset);
    }
    
    /**
     * Hides the single setting view in every case and shows or hides the button group. show() must
     * have run first so contentView is set.
     */
    final void setButtonsVisible(boolean visible) {
        contentView.findViewById(R.id.func_setting_single).setVisibility(View.GONE);
        contentView.findViewById(R.id.func_setting_button).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.func_setting_button_setting:
                intent = new Intent();
                intent.setClassName(LauncherHelper.getLauncher(),
                        "com.nd.hilauncherdev.myphone.swapwallpaper.SwapWallpaperSettingActivity");
                ActivityLauncher.startActivitySafely(LauncherHelper.getLauncher(), intent);
                break;
            case R.id.func_setting_button_more:
                StatisticsUtil.submitEventLabel(this.context, 14010003, "2");
                intent = new Intent();
                intent.setClassName(LauncherHelper.getLauncher(), "com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain");
                intent.setFlags(67108864);
                ActivityLauncher.startActivitySafely(LauncherHelper.getLauncher(), intent);
                break;
            case R.id.reload_hint:
                break;
            default:
                return;
        }
        
        // Only handled ids reach this point, since other ids returned above. The two launch
        // buttons and the reload hint all dismiss the panel, and an exception from dismiss is
        // printed, not thrown.
        try {
            if (this.tipManager != null)
                this.tipManager.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
