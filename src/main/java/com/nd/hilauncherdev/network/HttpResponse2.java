package com.nd.hilauncherdev.network;

import com.nd.hilauncherdev.net.HttpResult;

/**
 * A server's answer under its name in this package; see {@link com.nd.hilauncherdev.net.HttpResponse2}.
 */
public class HttpResponse2 extends HttpResult {
}
