/*
 * Declares an empty interface that types implement purely as a tag.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

public interface Anchor {}
