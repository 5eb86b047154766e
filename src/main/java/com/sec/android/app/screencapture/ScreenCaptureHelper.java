/*
 * Chooses and runs a way to capture the screen, then hands a successful image to the media scanner
 * and the preview activity. tryCapture first checks root and the device model. Without usable
 * root, or on one listed model, it defers to the system capture started by ScreenCaptureLauncher.
 * Otherwise it tries root methods in a fixed order, each writing a timestamped PNG under DCIM and
 * keeping it only if it reaches 800 bytes.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.RootUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ScreenCaptureHelper {

	private static ScreenCaptureHelper instance = null;
	
	/**
	 * Creates the instance on first use, and only then creates the capture folder under DCIM if it
	 * is missing; the mkdirs result is ignored.
	 */
	public static ScreenCaptureHelper getInstance(){
		if(instance == null){
			instance = new ScreenCaptureHelper();
			
			//初始化截图目录
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					.getAbsolutePath() + "/PandaHome2");
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return instance;
	}
	
	private ScreenCaptureHelper() {
	}

    /**
     * tryCapture is static, so calling it through getInstance matters only for the folder creation
     * that getInstance performs. Exceptions from any path, including a non-numeric SDK string, are
     * caught here and give false.
     */
    public static boolean tryCapture(final Context context) {
        try {
            if (shouldUseFallbackCapture()) {
                return ScreenCaptureLauncher.launchSystemCapture(context);
            }

            return performCapturePipeline(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否需要使用fallback截屏方式
     * @return true表示使用fallback方式
     */
    private static boolean shouldUseFallbackCapture() {
        // 无root或特定机型时使用系统自带的截屏方式
        return !RootUtils.isRooted() ||
               !com.nd.hilauncherdev.menu.root.RootUtil.isRootAvailable() ||
               DeviceUtils.getPhoneModel().contains("GT-S5830");
    }

    /**
     * 执行截屏流水线，按优先级尝试各种方式
     * @param context Context对象
     * @return true表示截屏成功
     */
    private static boolean performCapturePipeline(final Context context) {
        // On API 14 and later the order is: a screencap binary already present, then a screencap
        // copied from assets, then the native framebuffer reader (skipped on x86 ABIs), then a
        // screenshot binary. The first success wins. Below 14, only the native reader is tried.
        if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
            // captureWithAssetBinary runs only when screencap is not available. If a screencap
            // that is present fails, the asset copy is skipped and the pipeline moves on.
            if (captureWithScreencap(context) || captureWithAssetBinary(context)) {
                return true;
            }
            // captureScreen already scans and shows its own result, so only its non-null path is
            // checked here.
            if (!DeviceUtils.getCpuAbi().contains("x86") && new ScreenCapture().captureScreen(context) != null) {
                return true;
            }
            return captureWithScreenshot(context);
        } else {
            if (!DeviceUtils.getCpuAbi().contains("x86") && new ScreenCapture().captureScreen(context) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * 尝试使用screencap命令截屏
     * @param context Context对象
     * @return true表示截屏成功
     */
    private static boolean captureWithScreencap(final Context context) {
        // Runs screencap as root, writing straight to the target path. Success means the file
        // exists and holds at least 800 bytes; smaller files are deleted.
        if (com.nd.hilauncherdev.menu.root.RootUtil.isBinaryAvailable("screencap")) {
            final String path = getScreenshotPath();
            try {
                com.nd.hilauncherdev.menu.root.RootUtil.runAsRoot("screencap " + path);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            final File sdcardFile = new File(path);
            if (sdcardFile.exists()) {
                if (sdcardFile.length() < 800L) { //截屏图片太小，无效
                    sdcardFile.delete();
                } else {
                    processCaptureResult(context, path);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 尝试从assets拷贝screencap二进制文件使用
     * @param context Context对象
     * @return true表示截屏成功
     */
    private static boolean captureWithAssetBinary(final Context context) {
        final String path = getScreenshotPath();

        // Copies the bundled screencap from assets and installs it through RootUtil, then runs it
        // the same way as captureWithScreencap.
        if (!com.nd.hilauncherdev.menu.root.RootUtil.isBinaryAvailable("screencap")) {
            InputStream in;
            try {
                in = context.getAssets().open("screencap");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            com.nd.hilauncherdev.menu.root.RootUtil.installBinary(in, "screencap");

            try {
                com.nd.hilauncherdev.menu.root.RootUtil.runAsRoot("screencap " + path);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            final File sdcardFile = new File(path);
            if (sdcardFile.exists()) {
                if (sdcardFile.length() < 800L) { //截屏图片太小，无效
                    sdcardFile.delete();
                } else {
                    processCaptureResult(context, path);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 尝试使用screenshot命令截屏
     * @param context Context对象
     * @return true表示截屏成功
     */
    private static boolean captureWithScreenshot(final Context context) {
        if (com.nd.hilauncherdev.menu.root.RootUtil.isBinaryAvailable("screenshot")) {
            final String path = getScreenshotPath();
            try {
                // After screenshot writes the file, a display format of RGB_565 or the value 5
                // makes the code decode it and rewrite it as PNG with RGB_565 or ARGB_8888
                // respectively. Other formats keep the file as written. A file that cannot be
                // decoded leads to an exception and false.
                com.nd.hilauncherdev.menu.root.RootUtil.runAsRoot("screenshot " + path);

                // 按屏幕像素格式重新生成PNG
                if (getPixelFormat3(context) == PixelFormat.RGB_565 || getPixelFormat3(context) == 5) {
                    final Bitmap bm = BitmapFactory.decodeFile(path);

                    final Bitmap.Config config;
                    if (getPixelFormat3(context) == PixelFormat.RGB_565) {
                        config = Bitmap.Config.RGB_565;
                    } else {
                        config = Bitmap.Config.ARGB_8888;
                    }

                    final Bitmap out = bm.copy(config, false);
                    final FileOutputStream fileOutputStream = new FileOutputStream(path);
                    out.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            final File sdcardFile = new File(path);
            if (sdcardFile.exists()) {
                if (sdcardFile.length() < 800L) {
                    sdcardFile.delete();
                } else {
                    processCaptureResult(context, path);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取屏幕像素格式
     * @param context Context对象
     * @return PixelFormat常量
     */
    private static int getPixelFormat3(final Context context){
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getPixelFormat();
    }

    /**
     * 生成截屏文件路径
     * @return 截屏文件完整路径
     */
    private static String getScreenshotPath() {
        // The timestamp has one-second resolution, so two captures in the same second write to the
        // same path.
        final Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        final String strDate = sdf.format(date);
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + "/PandaHome2/" + strDate + ".png";
    }
    
	/**
	 * Shared success step: asks the media scanner to index the file, then starts
	 * ScreenCaptureAnimationActivity with the imgPath extra through the application context.
	 */
	private static void processCaptureResult(Context context, String fileName) {
        //通知媒体库更新
        final Uri uri = Uri.parse("file://" + fileName);
        final Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        context.sendBroadcast(scanIntent);

        //去显示结果
        final Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), ScreenCaptureAnimationActivity.class);
        intent.putExtra("imgPath", fileName);
        ActivityLauncher.startActivity(context.getApplicationContext(), intent);
	}

}
