package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextWatcher;

/**
 * A tab of the search screen; it follows the text of the search input.
 */
interface SearchTab extends TextWatcher {
}
