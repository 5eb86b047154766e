package com.nd.hilauncherdev.myphone.myfile.adapter;

import com.nd.hilauncherdev.myphone.myfile.model.BucketInfo;

/** A row of RecordAdapter: a picture folder with its name and number of pictures. */
public class AlbumItem extends BucketInfo {
	public String bucketName;
	public int count;
}
