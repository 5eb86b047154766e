/*
 * Maps a few fixed size values to partner values and migrates stored launcher items once. mapSize
 * swaps a value for its table partner only while the global mapping switch is on.
 * migratePandaIntents runs only for default layouts below 4998, and rewrites intents in the item
 * content provider.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.myphone.shortcut.PhoneShortcutResolver;

public final class SizeMapper {


	/**
	 * Each row is {source, target}; mapSize matches against the first column only.
	 */
	public static final int[][] sizeMap = new int[][] {
            new int[] {
                        3500,
                        5500
            }, new int[] {
                        4998,
                        6328
            }
    };
    
    
    /**
     * Returns the mapped value when mapping is enabled and the value is a known source value,
     * otherwise the value unchanged.
     */
    public static int mapSize(int size){
    	if(LauncherHelper.isSizeMappingEnabled()){
	        // Linear scan over the rows. With mapping on, 4998 returns 6328, while 4000 matches no
	        // row and falls through unchanged.
	        for(int i=0,len=sizeMap.length;i<len;++i) {
	            if(size == sizeMap[i][0]) {
	                return sizeMap[i][1];
	            }
	        }
    	}
        return size;
    }
    
    
    public static void migratePandaIntents(Context context, int defaultLayout){
    	// At 4998 or above, the whole method is skipped, including the preference change.
    	if(defaultLayout < 4998){
    		
    		LauncherPrefs.getInstance().disableThemeShopBubble();

        	Cursor cursor = null;
        	try{
                ContentResolver resolver = context.getContentResolver();

                ContentValues values = new ContentValues();
                values.put("intent", PhoneShortcutResolver.phoneIntent);
                // One bulk update gives every itemType 2012 row the same phone intent.
                resolver.update(ItemUris.getContentUri(), values, "itemType=2012", null);

                cursor = resolver.query(ItemUris.getContentUri(), new String[]{"_id", "intent" }
                    , "itemType=2015", null, null);

                // Point stored intents at the new package name
                while(cursor.moveToNext()){
                    int id = cursor.getInt(0);
                    String intent = cursor.getString(1);
                    values = new ContentValues();
                    // Each 2015 row is updated by its own id because the new intent is derived
                    // from its stored text. A null intent throws here, and the catch then ends the
                    // loop with the remaining rows left unchanged.
                    values.put("intent", intent.replace("com.nd.android.pandahome2", "com.baidu.android.launcher"));
                    resolver.update(ItemUris.getContentUri(id), values, null, null);
                }
        	}catch(Exception e){
                e.printStackTrace();
        		
        	}finally{
        		if(cursor != null  ) cursor.close();
        	}
    	}
    }
}
