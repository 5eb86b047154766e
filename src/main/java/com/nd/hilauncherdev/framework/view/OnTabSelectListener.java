package com.nd.hilauncherdev.framework.view;

/**
 * The tab bars' OnTabSelectListener under the package some callers name.
 */
public interface OnTabSelectListener extends com.nd.hilauncherdev.framework.view.commonview.OnTabSelectListener {
}
