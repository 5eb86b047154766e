/*
 * Bitmap helpers for the avatar tasks: decoding from a file or from Base64 text, scaling with
 * recycling of the source, writing PNG files, and checking a stored day code against today. It
 * also holds the static dataStore of per-key CommentInfo, which AvatarLoadTask creates lazily on
 * first use, and the fileNamePrefix that starts every avatar cache path.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * 图片工具类
 */
public final class PersonalImageUtils {
	
	static final String fileNamePrefix=ShopUtils.baseDir;
	
	//头像保存的本地时间
	static PersonalDataStore dataStore = null;
	
	/**
	 * 新建Bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap original, int width, int height){
		Bitmap newBitmap = Bitmap.createScaledBitmap(original, width, height,true);
		// createScaledBitmap can return the same object when the size already matches, and
		// recycling it then would destroy the result.
		if (newBitmap != original) {
			recycleBitmap(original);
		}
		return newBitmap ;
	}
	/**
	 * 创建Bitmap
	 */
	public static Bitmap decodeBitmapFile(String filePath, int width, int height) {
		// outWidth and outHeight are output fields that decodeFile overwrites, so the file decodes
		// at full size; callers that need an exact size scale afterwards.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outHeight = height;
		options.outWidth = width;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap newBitmap = BitmapFactory.decodeFile(filePath, options);
		return newBitmap;
	}
	
	/**
	 * 加载图片
	 */
	public static void loadImageAsync(Context context, String key, LoadCallback listener){
		AvatarLoadTask avatarLoadTask = new AvatarLoadTask(context, key, listener);
		avatarLoadTask.execute(new Integer[0]);
	}
	
	/**
	 * 释放图片资源
	 */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    
    /**
     * 保存为文件
     */
	public static void saveBitmap(String filePath, Bitmap bitmap) {
		FileOutputStream fOut = null;
		try {
			File file = new File(filePath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// An existing file is deleted and recreated, so the PNG at quality 100 always replaces
			// the old content.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fOut = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.close(fOut);
		}
    }
	/**
	 * 解码Base64数据流
	 */
	public static Bitmap decodeBase64Bitmap(String base64,int width,int height){
		Bitmap newBitmap= null;
		// Flag 0 is Base64.DEFAULT; text that cannot be decoded throws IllegalArgumentException to
		// the caller.
		byte[] imgBytes = Base64.decode(base64, 0);
		newBitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
		if (newBitmap != null) {
			newBitmap = scaleBitmap(newBitmap, width, height);
		}
		return newBitmap;
		
	}
	

	
	/**
	 * 判断时间是否是今天
	 * @return 是否为今天
	 */
	static boolean isSameDay(int dateId){
		try{
			// Example: a code of Y*1000+45 gives year Y and day 45, and the result is true only
			// when the current year is Y and today's day of year is at most 45.
			int year = dateId/1000;
			int day = dateId%1000;
			Calendar cal = Calendar.getInstance();
			int currYear = cal.get(Calendar.YEAR);
			int currDay = cal.get(Calendar.DAY_OF_YEAR);
			return year ==currYear &&(currDay - day)<=0;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
