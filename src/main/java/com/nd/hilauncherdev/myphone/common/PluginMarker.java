/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.nd.hilauncherdev.myphone.common;

public interface PluginMarker {

}
