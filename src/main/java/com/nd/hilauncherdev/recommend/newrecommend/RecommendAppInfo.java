/*
 * Holds one recommended app's data, parsed from the server or read from stored records, and turns
 * it into a framed icon bitmap and a launcher ShortcutInfo. loadIcon builds the bitmap once and
 * keeps it as PNG bytes in iconData. toAppInfo builds its ShortcutInfo once and keeps it in
 * cachedAppInfo. Both therefore do their loading work only on the first call for an instance.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class RecommendAppInfo {

	public String packageKey;
	public String title;
	public String className;
	public String iconPath;
	public byte[] iconData;
	public String description;
	public String size;
	public boolean installed;
	public int priority = 0;
	public int source = 0;// 用来区分 主题槽推荐(1) 还是 定制版推荐(2)

	public String packageName;
	public String extraInfo;
	public String extraText;

	/**
	 * Set on the first toAppInfo call and returned by all later calls, so changes to title, icon
	 * or component fields after that are not reflected.
	 */
	private ShortcutInfo cachedAppInfo;

	public RecommendAppInfo() {
	}

	public RecommendAppInfo(String className, String packageKey,
                            String title, String iconPath, String description) {
		this.className = className;
		this.packageKey = packageKey;
		this.title = title;
		this.iconPath = iconPath;
		this.description = description;
	}

	public RecommendAppInfo(String packageKey, int source) {
		this.packageKey = packageKey;
		this.source = source;
	}

	public final Bitmap loadIcon(Context context) {

		Bitmap iconBmp = null;

		// 图标数据为空，重新从本地加载并缓存图标数据
		if (iconData == null || iconData.length == 0) {

			// With no cached bytes, the bitmap comes from iconPath. A null path takes the default
			// icon, a path containing the drawable prefix is looked up as a resource of this
			// package, and any other path is decoded from a file under
			// RecommendLoader.iconCacheDir.
			if (this.iconPath == null) {
				iconBmp = BitmapUtils.getDefaultIcon(context.getResources());
			}

			// "drawable:" 前缀表示内置资源图标
			if (iconBmp == null && iconPath.contains("drawable:")) {
				// Strips the first 9 characters, the length of "drawable:". For example
				// "drawable:foo" resolves <package>:drawable/foo, and an unknown name gives id 0
				// and no decoded bitmap.
				String iconResName = iconPath.substring(9, iconPath.length());
				int id = context.getResources().getIdentifier(
						context.getPackageName() + ":drawable/" + iconResName,
						null, null);
				if (id > 0) {
					iconBmp = BitmapFactory.decodeResource(
							context.getResources(), id);
				}
			} else if (iconBmp == null) {
				iconBmp = BitmapFactory.decodeFile(RecommendLoader.iconCacheDir + "/"
						+ iconPath);
			}

			// The frame is applied only on this uncached path. The bytes stored below already
			// include it, so the cached branch decodes them without framing again.
			Bitmap iconFrame = BitmapUtils.drawableToBitmap(
					context.getResources().getDrawable(
							R.drawable.icon_layer_frame), context);
			iconBmp = BitmapUtils.applyFrame(iconBmp, iconFrame, context);

			// 将图标转成二进制数组缓存
			if (iconBmp != null) {
				ByteArrayOutputStream byteArrayOutputstream = new ByteArrayOutputStream();
				// PNG at quality 100 keeps the framed bitmap lossless, and the stored bytes let
				// every later call skip resource and file access.
				iconBmp.compress(Bitmap.CompressFormat.PNG, 100,
						byteArrayOutputstream);

				this.iconData = byteArrayOutputstream.toByteArray();

				try {
					byteArrayOutputstream.flush();
					byteArrayOutputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		} else {// 使用已缓存的图标数据
			iconBmp = BitmapFactory.decodeByteArray(this.iconData, 0,
					iconData.length);
		}

		return iconBmp;
	}

	public final ShortcutInfo toAppInfo(Context context) {

		// Returns the same instance on every call after the first, even when a different Context
		// is passed.
		if (cachedAppInfo != null) {
			return cachedAppInfo;
		}

		cachedAppInfo = new ShortcutInfo();
		cachedAppInfo.title = this.title;
		cachedAppInfo.icon = this.loadIcon(context);
		// The component comes from packageKey and className. The launch intent is derived from it,
		// and the shortcut is marked enabled and as coming from a recommendation.
		ComponentName componentName = new ComponentName(packageKey, className);
		cachedAppInfo.componentName = componentName;
		cachedAppInfo.setComponent(componentName);
		cachedAppInfo.fromRecommend = true;
		Intent intent = PackageUtil.getLaunchIntent(componentName);
		cachedAppInfo.intent = intent;
		cachedAppInfo.enabled = true;
		return cachedAppInfo;
	}

}
