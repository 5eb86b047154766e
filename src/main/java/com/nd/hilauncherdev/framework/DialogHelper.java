package com.nd.hilauncherdev.framework;

/**
 * ViewFactory's dialogs under the name some callers use.
 */
public final class DialogHelper extends ViewFactory {
}
