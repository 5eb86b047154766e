/*
 * Installs package archives shipped as app assets and answers questions about archives and
 * installed packages. The dialog methods first look for the asset among the root asset names and
 * show a confirm dialog only if it is there; the confirm button's listener calls
 * installFromAssets. That method copies the asset into the app's private files directory under the
 * same name, then passes the copy to ApkInstaller. The remaining methods read an archive or
 * installed package through PackageManager and turn failures into false or -1.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.ViewFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装资源的辅助类
 */
public final class AssetInstaller {

	/**
	 * 从Assets安装程序包
	 */
	public static void installFromAssets(Context context, String assetName) {
		// 安装程序包
		AssetManager am = context.getAssets();
		InputStream istr = null;
		FileOutputStream ostr = null;
		try {
			// 在私有目录，复制数据
			istr = am.open(assetName);
			// The copy is written to the app's files directory under the asset's own name, so a
			// later call with the same name overwrites it.
			ostr = context.openFileOutput(assetName, Context.MODE_WORLD_READABLE);
			byte[] buf = new byte[1024];
			int count = -1;
			while ((count = istr.read(buf)) != -1) {
				ostr.write(buf, 0, count);
			}
			// A copy failure is logged and installation is not attempted.
			ostr.flush();
		} catch (IOException ioExc) {
			ioExc.printStackTrace();
			return;
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ostr != null) {
				try {
					ostr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// getFileStreamPath with the same name resolves to the file openFileOutput just wrote.
		String apkPath = context.getFileStreamPath(assetName).getAbsolutePath();
		File file = new File(apkPath);
		ApkInstaller.installApk(context, file);
	}

	/**
	 * 显示assets安装应用程序
	 */
	public static void showInstallDialog(final Context context, String assetName, CharSequence title, CharSequence message) {
		AssetManager am = context.getAssets();
		boolean found = false;
		try {
			// Only the root asset folder is listed, so an asset inside a subfolder is never found.
			String[] names = am.list("");
			if (names == null) {
				return;
			}
			for (String name : names) {
				// Matching ignores case, but installFromAssets later opens assetName exactly as
				// given.
				if (name.equalsIgnoreCase(assetName)) {
					found = true;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		if (found) {
			// The cancel button gets no listener, so it only dismisses the dialog.
			ViewFactory.createLabeledDialog(context, title, message, context.getText(R.string.common_install_now), context.getText(R.string.common_button_cancel), new ApkInstallClickListenerAlt(context, assetName), null).show();
		}
	}
	
	/**
	 * Returns true only when the asset was found and the dialog was shown; a missing asset or a
	 * listing error returns false with no dialog.
	 */
	private static boolean showConfirmInstallDialog(final Context context, String assetName, CharSequence title, CharSequence message, CharSequence confirm,
			CharSequence cancel) {
		boolean result = false;
		AssetManager am = context.getAssets();
		boolean found = false;
		try {
			String[] names = am.list("");
			if (names == null) {
				return result;
			}
			for (String name : names) {
				if (name.equalsIgnoreCase(assetName)) {
					found = true;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}

		if (found) {
			ViewFactory.createLabeledDialog(context, title, message, confirm, cancel, new ApkInstallClickListener(context, assetName), null).show();
			result = true;
		}
		return result;
	}

	/**
	 * 安全安装asset应用
	 */
	public static boolean confirmAssetInstall(Context context, String assetName, String pluginName) {
		// pluginName is formatted into the confirmation message string.
		return showConfirmInstallDialog(context, assetName, context.getText(R.string.common_tip),
				context.getString(R.string.panda_widget_confirm_install, pluginName),
				context.getText(R.string.common_button_confirm), context.getText(R.string.common_button_cancel));
	}

	/**
	 * 判断apk有效性
	 */
	public static boolean isArchiveValid(Context context, String apkPath) {
		// An empty path is rejected before PackageManager is asked to parse it.
		if (StringUtils.isEmpty((CharSequence) apkPath)) {
			return false;
		}
		// A non-null PackageInfo means PackageManager could parse the file as a package archive.
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		if (packageInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the archive's versionCode, or -1 when the file cannot be parsed as a package.
	 */
	public static int getArchiveVersionCode(Context context, String apkPath) {
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			return packageInfo.versionCode;
		}
		return -1;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean result = false;
		try {
			// getPackageInfo throws when the package is not installed; any exception yields false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
