package com.nd.hilauncherdev.net;

/**
 * Answer of a launcher server as {@link HttpRequest#post} gives it.
 */
public class HttpResult extends ServerResult {
}
