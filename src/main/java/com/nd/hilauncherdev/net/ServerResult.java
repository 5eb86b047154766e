package com.nd.hilauncherdev.net;

/**
 * Answer of a launcher server under the name its posting callers use.
 */
public class ServerResult extends HttpResponse2 {
}
