/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.nd.hilauncherdev.widget.baidu;

public interface SearchListenerProvider {
}
