package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.launcher.BaseLauncher;

/**
 * The container at the bottom of the home screen that holds the dock bar and the screens'
 * light bar.
 */
public class MagicDockbarRelativeLayout extends RelativeLayout {

    private BaseLauncher launcher;

    public MagicDockbarRelativeLayout(Context context) {
        super(context);
    }

    public MagicDockbarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public BaseLauncher getLauncher() {
        return launcher;
    }
}
