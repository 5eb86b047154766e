/*
 * One row's data; thumbnail is a soft cache filled by path.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import java.lang.ref.SoftReference;

public final class FileEntry {
	public int count;
	public String name;
	public String path;
	public SoftReference thumbnail;
}
