package com.nd.hilauncherdev.framework.net;

/**
 * HttpFetcher's getContent under the name some callers use.
 */
public final class HttpUtil extends com.nd.hilauncherdev.framework.http.HttpFetcher {
}
