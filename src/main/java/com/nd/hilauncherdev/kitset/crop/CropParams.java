package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

/**
 * A picture handed to the crop screen: where it is, its size, and (when decoded already) itself.
 */
public class CropParams {

	public String imagePath;
	public String imageName;
	public int width;
	public int height;
	public Bitmap bitmap;
	/** Where the picture comes from: 1 the camera, 2 the gallery. */
	public int sourceType;
}
