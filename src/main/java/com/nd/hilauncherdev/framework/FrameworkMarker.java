/*
 * Empty interface; implementing it adds no methods to a class.
 */
package com.nd.hilauncherdev.framework;

public interface FrameworkMarker {
}
