package com.nd.hilauncherdev.framework;

/**
 * ViewFactory's state views under the name some callers use.
 */
public final class StateViewFactory extends ViewFactory {
}
