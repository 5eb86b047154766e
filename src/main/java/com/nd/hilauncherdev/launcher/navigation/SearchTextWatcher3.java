/*
 * Marker interface that adds no members to the platform TextWatcher.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextWatcher;

public abstract interface SearchTextWatcher3 extends TextWatcher
{
}
