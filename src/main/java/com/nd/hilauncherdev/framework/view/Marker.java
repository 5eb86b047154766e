/*
 * Empty marker interface with no members.
 */
package com.nd.hilauncherdev.framework.view;

public interface Marker {
}
