package com.nd.hilauncherdev.datamodel;

/**
 * Folders of the launcher's plugins, caches and screenshots under the name their callers use;
 * they live in {@link ContextHolder}.
 */
public class AppPaths extends ContextHolder {
}
