package com.nd.hilauncherdev.kitset.codec;

/**
 * The hexadecimal encoder under another name; see {@link HexEncoder}.
 */
public class HexUtils extends HexEncoder {
}
