package com.nd.hilauncherdev.framework.view.draggersliding.data;

/**
 * The paging DraggerPage under the package some callers name.
 */
public interface DraggerPage extends com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPage {
}
