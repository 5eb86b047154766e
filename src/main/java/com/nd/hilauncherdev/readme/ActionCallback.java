/*
 * Callback contract with one no-argument hook that implementers run on an action.
 */
package com.nd.hilauncherdev.readme;

public abstract interface ActionCallback {
    
    public void onAction();
    
}
