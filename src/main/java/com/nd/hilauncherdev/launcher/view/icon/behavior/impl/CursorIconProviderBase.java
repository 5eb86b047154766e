package com.nd.hilauncherdev.launcher.view.icon.behavior.impl;

import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;

/**
 * The behaviour of a shortcut (item type 1) whose icon is stored in its row of the favorites
 * table; the icon comes with the item, so nothing is loaded here. An edition's factory supplies a
 * subclass that reads the stored icon again.
 */
public class CursorIconProviderBase extends IconBehavior {
}
