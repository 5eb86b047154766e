package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's process-wide state under another name; it lives in {@link ContextHolder}.
 */
public class BaseConfig extends ContextHolder {
}
