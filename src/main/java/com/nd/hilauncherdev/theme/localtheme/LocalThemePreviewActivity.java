/*
 * Full-screen preview of a theme. For type 0 it reads themeId from the intent, decodes the theme's
 * preview image scaled down toward screen size, gives four sample labels the theme's icons for
 * contacts, messaging, browser and music, and sets the use button to apply the theme. When no
 * preview bitmap was decoded, the current wallpaper is shown instead. Either image is scaled to
 * screen height and centered, and onTouchEvent then pans it between three positions (-minOffset,
 * 0, +minOffset), following the finger and snapping on release. onDestroy recycles the decoded
 * bitmap.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableConverter;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.dao.ThemeFileUtils;
import com.nd.hilauncherdev.theme.dao.ThemeItemInfo;

import java.io.InputStream;
import java.util.List;

public class LocalThemePreviewActivity extends Activity {

	private ImageView imagePreview;
	/**
	 * Width and height of the bitmap shown, before scaling.
	 */
	private int scrollWidth;
	private int scrollHeight;
	/**
	 * Half of how far the image, once scaled to screen height, overflows the screen width; the pan
	 * limit on each side. It is negative when the scaled image is narrower than the screen.
	 */
	private int minOffset;
	
	/**
	 * Screen size is read once, when the class loads, and shared by all instances.
	 */
	private static int screenWidth = ScreenUtil.getMetrics().widthPixels;
	private static int screenHeight = ScreenUtil.getMetrics().heightPixels;

	Context context;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapUtils.recycle(previewMiniScreenBitmap);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature before setContentView, so these two calls cannot
		// move after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.previewbg_layout);
		
		context = this;

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		// Only type 0 sets up a theme preview; any other type keeps the layout's buttons and shows
		// the wallpaper.
		int type = extra.getInt("type"); // 0为主题预览

		imagePreview = (ImageView) findViewById(R.id.previewbg_image_bgimage);
		Button preview = (Button) findViewById(R.id.previewbg_btn_use);
		Button preview_cancel = (Button) findViewById(R.id.previewbg_btn_cancel);

		if (type == 0) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			preview.setText(R.string.preview_use);

			String themeId = extra.getString("themeId");
			
			ThemeItemInfo tempInfo = null;
			if (themeId != null) {
				tempInfo = (ThemeItemInfo) ThemeManager.getInstance().getThemeById(themeId);
			}

            // A missing id or an unknown theme closes the screen at once.
            if (tempInfo == null) {
                finish();
                return;
            }

            // This first stream is read only to learn the image size and then closed; a fresh
            // stream is opened for decoding below.
            InputStream themePath = tempInfo.getResourceLoader().openPreviewStream();// 主题预览图
            int[] previewSize = ThemeFileUtils.getImageSize(themePath);
            try {
                themePath.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int[] screenSize = ScreenUtil.getScreenSize();
            int scaleX;
            int scaleY;
            // Integer division. Example: a 1440x2560 preview on a 720x1280 screen gives 2 and 2,
            // so inSampleSize is 2. A preview smaller than the screen gives 0, which BitmapFactory
            // treats as 1.
            scaleX = previewSize[0] / screenSize[0];
            scaleY = previewSize[1] / screenSize[1];
            opts.inSampleSize = Math.min(scaleX, scaleY);

			// Id "0" is the built-in default theme, which uses a bundled snapshot image instead of
			// a theme preview.
			if (themeId.equals("0")) {
				previewMiniScreenBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.snapshot_default_miniscreen);
			} else {
				previewMiniScreenBitmap = BitmapFactory.decodeStream(tempInfo.getResourceLoader().openPreviewStream(), null, opts);
			}

			// 目标应用程序的包名
			String pkgName[] = { "com.android.contacts|com.android.contacts.dialtactsactivity",
					"com.android.mms|com.android.mms.ui.conversationlist",
					"com.android.browser|com.android.browser.browseractivity",
					"com.android.music|com.android.music.musicbrowseractivity" };

			// Each entry is a "package|activity" key, and its index picks which label gets the
			// icon.
			for (int i = 0; i < pkgName.length; i++) {
				Drawable iconApp = tempInfo.getResourceLoader().getAppIcon(pkgName[i], false);
				
				// If the theme has no icon for this key, search the launcher activities for one
				// whose theme key matches and wrap its normal icon.
				if (iconApp == null) {
					PackageManager themePackageManager = getPackageManager();
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    List apps = themePackageManager.queryIntentActivities(mainIntent, 0);
                    for(Object app : apps){
                        ResolveInfo item = (ResolveInfo) app;
                        String themeKey = ComponentParser.getInstance().getThemeKey(StringUtils.toComponentString(item));
                        if(themeKey != null && themeKey.equalsIgnoreCase(pkgName[i])){
                        	// 第一步，直接得到iconApp
                        	Drawable originalIconApp = item.loadIcon(themePackageManager);
                        	// 第二步，转换iconApp
                        	iconApp = DrawableConverter.wrapDrawable(originalIconApp, context);
                            // The first matching activity wins.
                            break;
                        }
                    }
				}
				
				// A label with no icon found keeps whatever the layout gives it.
				if (iconApp != null) {
					TextView tv;
					switch (i) {
						case 0 :
							tv = (TextView) findViewById(R.id.preview_tv_contact);
							tv.setCompoundDrawablesWithIntrinsicBounds(null, iconApp, null, null);
							tv.setCompoundDrawablePadding(5);
							break;
						case 1 :
							tv = (TextView) findViewById(R.id.preview_tv_message);
							tv.setCompoundDrawablesWithIntrinsicBounds(null, iconApp, null, null);
							tv.setCompoundDrawablePadding(5);
							break;
						case 2 :
							tv = (TextView) findViewById(R.id.preview_tv_net);
							tv.setCompoundDrawablesWithIntrinsicBounds(null, iconApp, null, null);
							tv.setCompoundDrawablePadding(5);
							break;
						case 3 :
							tv = (TextView) findViewById(R.id.preview_tv_music);
							tv.setCompoundDrawablesWithIntrinsicBounds(null, iconApp, null, null);
							tv.setCompoundDrawablePadding(5);
							break;
					}
				}
			}

			// 应用主题
			preview.setOnClickListener(new ThemePreviewApplyClickListener(this, themeId));
		}

		// 取消按钮
		preview_cancel.setOnClickListener(new ActivityFinishClickListener(this));
       
		// 预览图片显示
		if (previewMiniScreenBitmap == null) {
			
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            scrollHeight = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap().getHeight();
            scrollWidth = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap().getWidth();
            // Example: a 960x800 image on a 480x800 screen scales by 1 to width 960, so minOffset
            // = (960 - 480) / 2 = 240.
            minOffset = (int) ((float)scrollWidth * ((screenHeight*1.0f) / (float) scrollHeight) - screenWidth) / 2;

            Matrix matrix = new Matrix();
            matrix.reset();
            // Uniform scale to fill the screen height, then shift left by minOffset so the middle
            // of the image is shown at scroll 0.
            matrix.setScale((screenHeight*1.0f) / scrollHeight, (screenHeight*1.0f) / scrollHeight);
            matrix.postTranslate(-minOffset, 0);

            imagePreview.setImageMatrix(matrix);
			imagePreview.setImageBitmap(((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap());// 当前壁纸
			
		} else {
			scrollHeight = previewMiniScreenBitmap.getHeight();
			scrollWidth = previewMiniScreenBitmap.getWidth();
            // Same layout math as the wallpaper branch, using the preview bitmap's size.
            minOffset = (int) ((float)scrollWidth * ((screenHeight*1.0f) / (float) scrollHeight) - screenWidth) / 2;

            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setScale((screenHeight*1.0f) / scrollHeight, (screenHeight*1.0f) / scrollHeight);
            matrix.postTranslate(-minOffset, 0);
			
            imagePreview.setImageMatrix(matrix);
			imagePreview.setImageBitmap(previewMiniScreenBitmap);
		}
	} // end method onCreate()
	
	/**
	 * Decoded preview image; stays null for the wallpaper path and is recycled in onDestroy.
	 */
	Bitmap  previewMiniScreenBitmap = null;  // 预览图片
	
	int 	lastTouchX = 0; 	//上次手势touch事件的x坐标
    int 	pageIndex = 0;    //当前屏，取值为-1、0、1
    int 	totalDeltaX = 0;    //图片移动的总偏移量，初值为0
    

    /**
     * 左右滑动时按手势的偏移量移动图片，
     * 松开后图片自动滚动到相应位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps finger travel to image travel: a drag of one screen width scrolls the image by
        // minOffset. Example: minOffset 240 and width 480 give 0.5, so a 100 px drag scrolls 50
        // px.
        float factor = (float) minOffset / (float) screenWidth;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记下当前手势的x位置坐标
                lastTouchX = (int) event.getX();
                break;
                
            case MotionEvent.ACTION_MOVE:
                
                if (imagePreview != null) {
                    // 如果手没抬起一直滑动图片
                    int dx = (int) event.getX() - lastTouchX;
                    // The total keeps growing even when the image cannot move further, and the
                    // release snap below uses it.
                    totalDeltaX += dx;

                    // A right drag moves the image only from the middle or right page, a left drag
                    // only from the middle or left page, so the pan stops at one page each side.
                    if (dx > 0 && pageIndex >= 0) { // 向右滑动
                        imagePreview.scrollBy(-(int) (dx * factor), 0);
                    }

                    if (dx < 0 && pageIndex <= 0) { // 向左滑动
                    	imagePreview.scrollBy(-(int) (dx * factor), 0);
                    }

                    lastTouchX = (int) event.getX();
                }
                break;
                
            // On release the image snaps to a page: a total drag beyond half the screen width
            // changes page, otherwise it returns to the current page's offset. Example: on page 0
            // with totalDeltaX 300 and width 480, 300 > 240, so it scrolls to -minOffset and
            // pageIndex becomes -1.
            case MotionEvent.ACTION_UP:
                // 手抬起之后需要做一些动作
                if (pageIndex == 1) {
                    // On page 1 only a right drag past half the width brings the image back to
                    // center; a further left drag just snaps back to minOffset.
                    if (totalDeltaX > screenWidth / 2) {
                    	imagePreview.scrollTo(0, 0);
                        pageIndex--;
                    } else {
                    	imagePreview.scrollTo(minOffset, 0);
                    }
                    totalDeltaX = 0;
                } else if (pageIndex == -1) {
                    if (totalDeltaX < -screenWidth / 2) {
                    	imagePreview.scrollTo(0, 0);
                        pageIndex++;
                    } else {
                    	imagePreview.scrollTo(-minOffset, 0);
                    }
                    totalDeltaX = 0;
                } else if (pageIndex == 0) {
                    // 当前显示为中间界面
                    if (totalDeltaX > screenWidth / 2) {
                    	imagePreview.scrollTo(-minOffset, 0);
                        pageIndex--;
                    } else if (totalDeltaX < -screenWidth / 2) {
                    	imagePreview.scrollTo(minOffset, 0);
                        pageIndex++;
                    } else {
                    	imagePreview.scrollTo(0, 0);
                    }
                    totalDeltaX = 0;
                } else {
                	totalDeltaX = 0;
                }
       
                break;

            default:
                break;
        }
        // Every touch event is consumed.
        return true;
    } // end method onTouchEvent()
} // end class LocalThemePreviewActivity
