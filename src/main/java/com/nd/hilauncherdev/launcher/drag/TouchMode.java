/*
 * Four touch states: multi-touch up or down, other, or none.
 */
package com.nd.hilauncherdev.launcher.drag;

public enum TouchMode
{
  MULTI_UP, MULTI_DOWN, OTHER, NONE;
  
}
