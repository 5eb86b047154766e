package com.nd.hilauncherdev.framework.net;

/**
 * HttpFetcher's getContent under the name some callers use.
 */
public final class HttpHelper extends com.nd.hilauncherdev.framework.http.HttpFetcher {
}
