/*
 * Runs after the focus listener's delay and either opens or hides the soft keyboard for the search
 * input, depending on the focus flag it was built with.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class SoftInputRunnable implements Runnable {
	
	final FocusChangeListener owner;
	
    private final boolean show;

    SoftInputRunnable(FocusChangeListener owner, boolean show) {
    	super();
    	
        this.owner = owner;
        this.show = show;
    }

    public final void run() {
        InputMethodManager inputMgr = (InputMethodManager) this.owner.activity.searchInput.getContext().
            getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.show) {
            // Calling toggle hides the keyboard if it is already shown.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Hiding is tied to the search input's window through its token.
            inputMgr.hideSoftInputFromWindow(this.owner.activity.searchInput.getWindowToken(), 0);
        }
    }
}
