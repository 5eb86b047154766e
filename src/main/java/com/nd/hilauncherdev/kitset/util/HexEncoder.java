package com.nd.hilauncherdev.kitset.util;

/**
 * The hexadecimal encoder under its name in this package; see
 * {@link com.nd.hilauncherdev.kitset.codec.HexEncoder}.
 */
public class HexEncoder extends com.nd.hilauncherdev.kitset.codec.HexEncoder {
}
