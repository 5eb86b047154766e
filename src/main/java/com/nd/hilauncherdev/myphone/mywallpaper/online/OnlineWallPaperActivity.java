/*
 * Launches WallPaperMain and finishes right away in onCreate, acting only as a redirect to that
 * screen.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;

public class OnlineWallPaperActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=new Intent(this,WallPaperMain.class);
		startActivity(intent);
		finish();
	}
}
