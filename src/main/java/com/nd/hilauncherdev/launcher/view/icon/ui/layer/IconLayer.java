package com.nd.hilauncherdev.launcher.view.icon.ui.layer;

/**
 * The layers of an icon, in drawing order; the ordinals key an icon's layer list.
 */
public enum IconLayer {
    Prepare, Icon, Overlay, TextBackground, Text, Hint, NewInstall, NewFunction
}
