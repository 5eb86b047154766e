package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The single page before the workspace in the workspace layer (its first child): it holds one
 * view, such as the navigation screen, that the launcher puts in it.
 */
public class SingleViewGroup extends FrameLayout {

    public SingleViewGroup(Context context) {
        super(context);
    }
}
