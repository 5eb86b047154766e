package com.nd.hilauncherdev.kitset.util;

/**
 * The package file helpers under another name; they live in {@link ApkTools}.
 */
public class ApkUtil extends ApkTools {
}
