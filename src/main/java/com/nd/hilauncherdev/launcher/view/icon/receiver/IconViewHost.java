package com.nd.hilauncherdev.launcher.view.icon.receiver;

import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;

/**
 * An icon view that icon receivers refresh when the state it shows changes.
 */
public interface IconViewHost extends IconHost {
}
