package com.nd.hilauncherdev.kitset.apk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import android.content.pm.PackageInfo;

/**
 * The resources and the package file of another installed package (a widget or theme plugin),
 * read through a context of that package.
 */
public class PackageResources {

	private static final String TAG = "PackageResources";

	protected final Context context;
	protected final String packageName;
	private Context packageContext;

	/** withCode: the package's classes are loaded too (for its custom views) when it is signed like this app. */
	public PackageResources(Context context, String packageName, boolean withCode) {
		this.context = context;
		this.packageName = packageName;
		try {
			boolean includeCode = withCode && context.getPackageManager().checkSignatures(
					context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
			int flags = Context.CONTEXT_IGNORE_SECURITY | (includeCode ? Context.CONTEXT_INCLUDE_CODE : 0);
			packageContext = context.createPackageContext(packageName, flags);
		} catch (Exception e) {
			Log.w(TAG, "no package " + packageName);
		}
	}

	public Context getPackageContext() {
		return packageContext;
	}

	public Resources getResources() {
		return packageContext == null ? null : packageContext.getResources();
	}

	/** Id of the package's resource of that name and type, 0 when missing. */
	public int getIdentifier(String name, String type) {
		Resources res = getResources();
		return res == null || name == null ? 0 : res.getIdentifier(name, type, packageName);
	}

	public int getResourceId(String name, String type) {
		return getIdentifier(name, type);
	}

	/** The package's icon. */
	public Bitmap getBitmap() {
		if (packageContext == null) {
			return null;
		}
		Drawable icon = packageContext.getApplicationInfo().loadIcon(context.getPackageManager());
		return DrawableUtils.drawableToBitmap(icon, context);
	}

	/** Inflates the package's layout of that name; null when it has none. */
	public View loadLayout(String name) {
		int id = getIdentifier(name, "layout");
		if (id == 0) {
			return null;
		}
		return LayoutInflater.from(packageContext).inflate(id, null);
	}

	/** MD5 (hex) of the package's file, empty when it can't be read. */
	public String getApkMd5() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(new File(info.sourceDir));
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					digest.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return new String(com.nd.hilauncherdev.kitset.codec.HexEncoder.encodeHex(digest.digest()));
		} catch (Exception e) {
			return "";
		}
	}

	public String getMd5() {
		return getApkMd5();
	}

	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}
}
