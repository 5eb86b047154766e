package com.nd.hilauncherdev.kitset.util;

/**
 * The digest under the name its signing callers use; see {@link DigestUtil}.
 */
public class SignUtil extends DigestUtil {
}
