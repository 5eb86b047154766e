package com.nd.hilauncherdev.myphone.myfile.model;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/** A picture folder (bucket) of the gallery: its cover picture and that picture's thumbnail. */
public class BucketInfo {
	/** The cover picture's file. */
	public String path;
	/** Held softly: it may be dropped under memory pressure and is then loaded again. */
	public SoftReference<Bitmap> thumbnail;
}
