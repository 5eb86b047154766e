/*
 * Picker entry that adds no fields or behaviour to BaseItem.
 */
package com.nd.hilauncherdev.launcher.edit.picker.model;

public final class ThemeEntry extends BaseItem {
}
