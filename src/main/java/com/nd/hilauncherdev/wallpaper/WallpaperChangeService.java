/*
 * Service driven by start intents that carry an int command and a path. Command 1 draws the
 * current system wallpaper into lastWallpaperPath, broadcasts FINISH_SAVE_CUR with a succ flag,
 * releases the loaded wallpaper through reflection and asks WallpaperHintManager to refresh.
 * Command 2 with a non-empty path hands WallpaperApplyTask to the cached executor. Every start
 * returns START_NOT_STICKY.
 */
package com.nd.hilauncherdev.wallpaper;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 壁纸切换 服务
 */
public class WallpaperChangeService extends Service {

	public static final String lastWallpaperPath = WallpaperConstants.WALLPAPER_DIR + "/PicturesOneKey_last";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			// A missing command defaults to -1; it falls into the else branch and does nothing
			// there because it is not 2.
			int command = intent.getIntExtra("command", -1);
			String path = intent.getStringExtra("path");
			if (1 == command) { //保存当前壁纸
				try {
					String outFile = lastWallpaperPath;
					if(!StringUtils.isEmpty((CharSequence) outFile)){
						try {
							WallpaperManager wpm = WallpaperManager.getInstance(this);
							Drawable dw = wpm.getDrawable();
							File out = new File(outFile);
							// Nothing is written or broadcast unless the file exists or can be
							// created, but the reflective release and the refresh below still run.
							if(out.exists() || out.createNewFile()){
								Bitmap bmp = null;
								// A drawable with a zero intrinsic size leaves bmp null, and
								// saveBitmap is still called with null. For example, a 1080x1920
								// drawable gives a bitmap of the same size in ARGB_8888.
								if(dw != null && dw.getIntrinsicWidth() > 0 && dw.getIntrinsicHeight() > 0){
									bmp = Bitmap.createBitmap(dw.getIntrinsicWidth(), dw.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
									if(bmp != null){
										Canvas canvas = new Canvas(bmp);
										dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
										dw.draw(canvas);
									}
								}
								boolean succ = BitmapUtils.saveBitmap(bmp, new File(outFile));
								if(bmp != null){
									bmp.recycle();
								}
								
								Intent data = new Intent("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_SAVE_CUR");
								data.putExtra("succ", succ);
								LauncherConfig.getContext().sendBroadcast(data);	
							}
							//通过反射释放WallpaperManager已加载的壁纸
							if(DeviceUtils.getSdkVersion() >= 14){
								Class wpmClass = wpm.getClass();
								Method forgetLoadedWallpaper = wpmClass.getMethod("forgetLoadedWallpaper",null);
								forgetLoadedWallpaper.invoke(wpm, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}					
					}
					// This runs after every save attempt, even one that threw, because the inner
					// catch swallows those errors.
					WallpaperHintManager.getInstance().requestRefresh(LauncherConfig.getContext());
				} catch (Exception e) {
					e.printStackTrace();
				}				
			} else {  //设置壁纸
				try {
					if(2 == command && !StringUtils.isEmpty((CharSequence) path)){
						ExecutorPools.executeCached(new WallpaperApplyTask(this, path));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This ends the whole process, not only this service, whenever the service is destroyed.
		System.exit(0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
