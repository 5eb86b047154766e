/*
 * Captures the screen by reading the framebuffer device through a native library, using root
 * commands to open the device's permissions first and restore them afterwards. captureScreen sizes
 * a byte buffer from the native line length, bytes per pixel and height, then fills it. It wraps
 * the bytes in a Bitmap that matches the display pixel format and writes a PNG under DCIM,
 * deleting files under 800 bytes. It then asks the media scanner to index the file and starts the
 * preview activity, returning the path, or null on failure.
 */
package com.sec.android.app.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.menu.root.RootUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 截屏类
 * 
 */
public class ScreenCapture {
	static {
		System.loadLibrary("screencapture");
	}

	/**
	 * 截屏。帧缓冲设备设到最大的尺寸，读出来的格式可能超出设备的尺寸，我们可以通过lineLength / bytePerPixel
	 * 来获取帧缓冲的实际使用宽度。高度不存在这个问题。
	 * 
	 * @return 图片存储路径，失败时为null
	 */
	public final String captureScreen(Context ctx) {
		// 修改文件权限
		try {
			RootUtil.runAsRoot("chmod a+rx " + ctx.getPackageCodePath());
			RootUtil.runAsRoot("chmod 666 /dev/graphics/fb0");
		} catch (Exception e) {
			e.printStackTrace();
			// Restores the framebuffer mode even though only part of the chmod pair may have run.
			restoreFrameBufferMode();
			return null;
		}

		int realWidth;
		int realHeight;
		byte[] bytes;
		boolean captured;
		// The finally restores the device mode whether the read succeeds or a native call throws;
		// a throw still propagates out of captureScreen.
		try {
			// 读出来的数据宽度可能会比屏幕尺寸大，获取一行像素耗费的字节数，来计算缓冲区的大小
			int lineLength = getLineLength();
			int bytePerPixel = getBytePerPixel();
			// Example: a line length of 2880 bytes at 4 bytes per pixel gives a width of 720; with
			// a height of 1280 the buffer is 720*1280*4 = 3,686,400 bytes.
			realWidth = lineLength / bytePerPixel;
			realHeight = getHeight();
			bytes = new byte[realWidth * realHeight * bytePerPixel];
			captured = getFrameBuffer(bytes);
		} finally {
			restoreFrameBufferMode();
		}

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

		String fileName = null;
		// When the native read reports failure, no file is written and the initial null fileName
		// is returned.
		if (captured == true) {
			// 拼装png
			Bitmap.Config config;
			Bitmap bitmap;
			try {
				if (getPixelFormat2(ctx) == PixelFormat.RGB_565) {
					config = Bitmap.Config.RGB_565;
					bitmap = Bitmap.createBitmap(realWidth, realHeight, config);
					bitmap.copyPixelsFromBuffer(byteBuffer);

				} else if (getPixelFormat2(ctx) == 5) {
					// 像素格式5需要先调整字节顺序
					IntBuffer intBuffer = byteBuffer.asIntBuffer();
					int[] intArray = new int[realWidth * realHeight];
					intBuffer.get(intArray);
					
					// ByteBuffer is big-endian by default, so the int view puts each pixel's first
					// memory byte on top. The swap in convertPixels therefore exchanges the first
					// and third bytes of every 4-byte pixel in memory.
					intArray = convertPixels(intArray,intArray.length);
					byteBuffer.clear();
					byteBuffer.asIntBuffer().put(intArray);

					config = Bitmap.Config.ARGB_8888;
					bitmap = Bitmap.createBitmap(realWidth, realHeight, config);
					bitmap.copyPixelsFromBuffer(byteBuffer);
				} else {
					config = Bitmap.Config.ARGB_8888;
					bitmap = Bitmap.createBitmap(realWidth, realHeight, config);
					bitmap.copyPixelsFromBuffer(byteBuffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			Date date = new Date();
			// The name has one-second resolution, so two captures within the same second target
			// the same file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			String strDate = sdf.format(date);

			// 写png
			fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/PandaHome2/" + strDate + ".png";
			File file = new File(fileName);
			File path = file.getParentFile();

			// 创建父文件夹
			if (!path.exists()) {
				if (!path.mkdirs()) {
					return null;
				}
			}

			try {
				FileOutputStream fileOutputStream = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			
			// 删除无效的截屏
			file = new File(fileName);
			if (!file.exists()) {
				return null;
			}
			// Files under 800 bytes are treated as failed captures and removed;
			// ScreenCaptureHelper uses the same threshold.
			if (file.length() < 800L) {
				file.delete();
				return null;
			}

			// 通知媒体库更新
			Uri uri = Uri.parse("file://" + fileName);
			Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
			ctx.sendBroadcast(scanIntent);
			
			//去显示结果
			Intent intent = new Intent();
			// ScreenCaptureAnimationActivity reads the imgPath extra to show the preview.
			intent.setClass(ctx.getApplicationContext(), ScreenCaptureAnimationActivity.class);
			intent.putExtra("imgPath", fileName);
			ActivityLauncher.startActivity(ctx.getApplicationContext(), intent);
		}
		
		return fileName;
	}

	/**
	 * 还原帧缓冲设备的默认访问权限
	 */
	private static void restoreFrameBufferMode() {
		try {
			RootUtil.runAsRoot("chmod 660 /dev/graphics/fb0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private native boolean getFrameBuffer(byte[] bytes);

	private native int getLineLength();

	private native int getBytePerPixel();

	private native int getHeight();

	/**
	 * @param context
	 * @return 屏幕的像素格式
	 */
	private static int getPixelFormat2(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int pixelformat = wm.getDefaultDisplay().getPixelFormat();
		return pixelformat;
	}
	
	/**
	 * 交换每个像素高三个字节的顺序，最低字节保持不变
	 * @param arrayData 像素数据
	 * @param dataLenth 需要转换的像素个数
	 * @return 转换后的像素数据
	 */
	private static int[] convertPixels(int[] arrayData,int dataLenth){
        // Swaps the top byte with the third byte and keeps the second and lowest bytes, so
        // 0x11223344 becomes 0x33221144. The masks drop the sign bits that the arithmetic shift by
        // 8 copies in. It works in place and returns the same array.
        int alpha = 0;
        int red   = 0;
        
        for(int i=0;i<dataLenth;i++){
        	alpha = arrayData[i] & 0xFF;
        	red   = arrayData[i] >> 8;
        	arrayData[i] = alpha | ((((red & 0xFF) << 16) | (red & 0xFF00) | ((red & 0xFF0000) >> 16)) << 8);
        }
        return arrayData;
	}
	
}
