/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.nd.hilauncherdev.readme;

public interface ReadMeMarker {
}
