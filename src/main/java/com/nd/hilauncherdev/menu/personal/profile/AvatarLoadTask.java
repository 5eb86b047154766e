/*
 * Loads one avatar bitmap for a key in the background and hands a non-null result to a
 * LoadCallback on the UI thread. doInBackground first decodes the cache PNG for that key and size.
 * It then reads the key's CommentInfo from the shared PersonalImageUtils.dataStore to decide
 * whether downloadAvatar must ask the server. A successful download overwrites the cache file and
 * records today's day code and checksum in the store, and the next run reads that record.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.shop.net.server.DataLoader;
import com.nd.hilauncherdev.shop.net.server.LoadResult;

import java.util.Calendar;

/**
 * 头像下载Task
 */
final class AvatarLoadTask extends AsyncTask {
	
	/**主键ID**/
	String key = null;
	
	/**头像校验值**/
	String checksum = null;
	
	/**
	 * Holds the string from the last download result, which downloadAvatar Base64-decodes into the
	 * bitmap.
	 */
	String imageUrl = null;
	
	/**
	 * Stays 1 (48 px) unless execute passes an Integer; loadImageAsync passes none.
	 */
	int sizeType = 1;
	
	LoadCallback listener;
	
	Context context;
	
	public AvatarLoadTask(Context context,String key,LoadCallback listener){
		super();
		this.context = context;
		this.listener = listener;
		this.key = key;
		this.checksum = null;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Bitmap bitmap = null;
		try {
			if(null!=params && params.length>0)
				sizeType = (Integer)params[0];
			
			int size=48;
			// Maps the size type to a square edge in pixels: 0→16, 1→48, 2→120, 3→200. Any other
			// value keeps 48, while the cache file name still uses the raw type.
			switch (sizeType) {
				case 0:
					size=16;
					break;
				case 1:
					size=48;
					break;
				case 2:
					size=120;
					break;
				case 3:
					size=200;
					break;
			}
			bitmap = PersonalImageUtils.decodeBitmapFile(cachePath(key, sizeType), size,size);
			if(PersonalImageUtils.dataStore==null){
				PersonalImageUtils.dataStore = new PersonalDataStore("comment_info.bat");
			}
			// The record is the one downloadAvatar last saved for this key, holding the checksum
			// and the day code.
			CommentInfo m = (CommentInfo)PersonalImageUtils.dataStore.get(key);
			if(bitmap==null){
				checksum=null;
			}
			if(m!=null){
				// The stored checksum is sent only when the cache file decoded, so a missing file
				// makes the request carry null.
				checksum = bitmap==null ? null : m.checkSum;
				//每个主键ID的头像判断是否是今天，如果是今天就只判断是否有头像本地文件，否则还是远程调接口判断
				if(PersonalImageUtils.isSameDay(m.updateDate)){
					if(bitmap==null){
						bitmap = downloadAvatar(context,key, null,sizeType,size,size);
					}
				}else{
					Bitmap fetched = downloadAvatar(context,key, checksum,sizeType,size,size);
					bitmap = fetched!=null ? fetched : bitmap;
				}
			}else{
				Bitmap fetched = downloadAvatar(context,key, checksum,sizeType,size,size);
				bitmap = fetched!=null ? fetched : bitmap;
			}
		} catch (Exception e) {
			// Any failure, including one inside downloadAvatar, still returns whatever bitmap was
			// decoded before it.
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 下载头像
	 */
	private Bitmap downloadAvatar(Context context,String key,String checksum,int type,int avatarWidth,int avatarHeight) {
		LoadResult rs = DataLoader.loadAvatar(context, key, checksum, type);
		if (rs.data != null) {
			imageUrl = ((ImageInfo)rs.data).imageUrl;
			if(imageUrl==null||imageUrl.equals("")){
				return null;
			}
			Bitmap bitmap = PersonalImageUtils.decodeBase64Bitmap(imageUrl, avatarWidth, avatarHeight);
			if(bitmap!=null){
				// Saves under the sizeType field, which equals the type argument in every call
				// here.
				PersonalImageUtils.saveBitmap(cachePath(key, sizeType), bitmap);
				if(PersonalImageUtils.dataStore==null){
					PersonalImageUtils.dataStore = new PersonalDataStore("comment_info.bat");
				}
				Calendar c = Calendar.getInstance();
				int currYear = c.get(Calendar.YEAR);
				int currDay = c.get(Calendar.DAY_OF_YEAR);
				CommentInfo m = new CommentInfo();
				// Uses the same day code that isSameDay splits: year times 1000 plus day of year.
				m.updateDate=currYear*1000+currDay;
				m.checkSum=((ImageInfo)rs.data).imageName;
				PersonalImageUtils.dataStore.put(key, m);
				PersonalImageUtils.dataStore.saveToFile();
			}
			return bitmap;
		}
		return null;
	}
	
	private String cachePath(String key,int sizeType){
		if(key!=null){
			// Example: key abc with size type 2 gives fileNamePrefix + abc_2.png.
			return PersonalImageUtils.fileNamePrefix+key + "_" + sizeType+".png";
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Bitmap resultBitmap = (Bitmap)result;
		// A null bitmap produces no callback at all.
		if(resultBitmap!=null&&listener!=null)
		    listener.onLoaded(resultBitmap);
		super.onPostExecute(result);
	}
	
}
