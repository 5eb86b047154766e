/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the previous
 * handler as a fallback, and passes each non-null throwable to a CrashReportThread. That thread
 * then uses the helpers here: saveCrashLog writes device info plus the stack trace to a file,
 * reportCrash queues an upload, findWidgetPackage maps a trace to a widget package,
 * showErrorDialog offers report or restart, and sendFeedbackMail opens a mail composer. init must
 * run before any crash, because every helper reads the context it stores.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.db.BaseDatabaseHelper;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.model.ItemUris;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Equal to the database error text, so CrashReportThread treats any trace containing it as
	 * database damage.
	 */
	public static final String TAG = BaseDatabaseHelper.DB_ERROR_TEXT;
	/**
	 * The default handler from before init; only crashes that handleException declines are passed
	 * on to it.
	 */
	Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Set by init and read by every dialog, resource lookup and provider query in this class and
	 * its listeners, so it stays null until init runs.
	 */
	Context context;

	private CrashHandler() {
	}

	/**
	 * Created eagerly; nothing changes process-wide until init is called on it.
	 */
	private static CrashHandler instance = new CrashHandler();

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * The old default is read before this instance replaces it; in the other order the fallback
	 * would be this instance itself.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException accepts every non-null throwable, so the previous handler only ever
		// receives a null one.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} 
	}

	/**
	 * 自定义错误信息并捕获异常，进行相应的处理
	 *
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(final Throwable ex) {
		if (ex == null) {
			return false;
		}

		// The follow-up runs on a new thread that prepares its own Looper, because the crashing
		// thread does not return to its message loop and cannot host the dialogs.
		new CrashReportThread(this, ex).start();
		return true;
	}

	/**
	 * Builds name-to-string pairs: versionName and versionCode from the package, then each
	 * declared field of Build read statically. A field that fails, such as one whose value is null
	 * and so throws on toString, is logged and skipped, so the map may be partial.
	 */
	private static Map collectDeviceInfo(Context ctx) {
		Map info = new HashMap();
		try {

			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is stored as the text "null", so each value stays a
				// non-null String for the cast in saveCrashLog.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";

				info.put("versionName", versionName);
				info.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info", e);
		}

		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				info.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
		}
		return info;
	}

	/**
	 * Ends the process with the code; the system then starts the launcher again as the home
	 * screen.
	 */
	final void exit(int code) {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(code);
	}

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Writes key=value lines and then the stack trace to crash-<time>-<millis>.log in the crash
	 * folder under the base dir, and returns that file name. If external storage is not mounted,
	 * it returns the name without writing anything. If writing fails, it returns null.
	 */
	String saveCrashLog(Throwable ex) {
		String fileName = null;
		Map infos = collectDeviceInfo(context);

		StringBuffer sb = new StringBuffer();
		for (Object entry : infos.entrySet()) {
			Map.Entry item = (Map.Entry) entry;
			String key = (String) item.getKey();
			String value = (String) item.getValue();
			sb.append(key + "=" + value + "\n");
		}

		sb.append(stackTraceToString(ex));
		Log.e("CrashHandler", "全局捕获异常信息:" + stackTraceToString(ex));
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Both the readable time and the millisecond timestamp go into the name, so two
			// crashes in the same second still get distinct files.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = AppContextHolder.getBaseDir() + "/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The stream is closed in the finally block even if write throws; that exception
				// then reaches the outer catch, which sets the name to null.
				FileOutputStream fos = new FileOutputStream(path + fileName);
				try {
					fos.write(sb.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * Prints each throwable in the cause chain into one buffer in turn; the do-while needs a
	 * non-null throwable.
	 */
	static String stackTraceToString(Throwable throwable) {
		Throwable t = throwable;
		StringWriter w = new StringWriter();
		PrintWriter pw = new PrintWriter(w);
		do {
			t.printStackTrace(pw);
			t = t.getCause();
		} while (t != null);

		pw.close();

		return w.toString();
	}

	/**
	 * The report button gets ReportAndDelegateClickListener and the restart button gets
	 * UncaughtDelegateClickListener. Cancelling goes to CancelExitListener. TYPE_SYSTEM_ALERT lets
	 * the dialog appear without an activity window, which the crash thread does not have.
	 */
	final void showErrorDialog(String msg, Throwable ex) {
		String title = context.getString(R.string.crash_dialog_title);
		String positive = context.getString(R.string.crash_dialog_report);
		String negative = context.getString(R.string.crash_dialog_restart);
		UncaughtDelegateClickListener p = new UncaughtDelegateClickListener(this, ex);
		ReportAndDelegateClickListener p2 = new ReportAndDelegateClickListener(this, ex);
		CustomDialog dialog = ViewFactory.createTextButtonDialog(context, title, msg, positive, negative, p2, p);
		dialog.setOnCancelListener(new CancelExitListener(this));
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	/**
	 * 上报崩溃信息后，通过邮件发送崩溃信息
	 */
	void sendFeedbackMail(Throwable ex) {
		String crashMsg = stackTraceToString(ex);
		String version = DeviceUtils.getVersionName(context, context.getPackageName());
		String crashMore = crashMsg + "\n\n\n" + LauncherHelper.buildDeviceInfo(context);
		reportCrash(crashMsg, version, crashMore);
		Uri uri = Uri.parse("mailto:feedback@crash-reports.example");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.settings_about_bug_feedback_title, version));
		intent.putExtra(Intent.EXTRA_TEXT, crashMore + "\n" + StringUtils.buildCheckCode(crashMore.length(), 3));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			new FeedbackFallbackThread(this).start();
		}
		try {
			Thread.sleep(1500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在后台线程中上报崩溃信息
	 */
	final void reportCrash(final String crashMsg, final String phoneModel, final String crashMore) {
		// Runs on the shared executor pool so the upload does not block the caller; both callers
		// pass the app version name in the phoneModel slot.
		ErrorReportTask task = new ErrorReportTask(this, crashMsg, phoneModel, crashMore);
		ExecutorPools.execute(task);
	}

	/**
	 * Returns the package of a widget named in the trace, or "" if there is none. A fixed list of
	 * packages is checked first, in order. After that, the iconPackage of each launcher item with
	 * itemType 10000 is checked, skipping empty values and the launcher's own package. The first
	 * substring match wins, so a short entry like "com.wcc" matches any trace that mentions a
	 * package starting with it.
	 */
	String findWidgetPackage(String message) {
		if (StringUtils.isEmpty(message)) {
			return "";
		}

		// 先做特殊处理逻辑
		if (message.contains("com.zdworks.android.zdclock")) {
			return "com.zdworks.android.zdclock";
		}

		if (message.contains("com.nd.android.widget.pandahome.weibo")) {
			return "com.nd.android.widget.pandahome.weibo";
		}

		if (message.contains("com.sds.android.ttpod")) {
			return "com.sds.android.ttpod";
		}

		if (message.contains("com.yoka.magazine")) {
			return "com.yoka.magazine";
		}

		if (message.contains("com.nd.weather.widget")) {
			return "com.nd.weather.widget";
		}

		if (message.contains("com.netease.newsreader.activity")) {
			return "com.netease.newsreader.activity";
		}

		if (message.contains("com.example.widgetfornine")) {
			return "com.example.widgetfornine";
		}

		if (message.contains("com.wcc")) {
			return "com.wcc";
		}

		if (message.contains("com.douguo.recipewidget")) {
			return "com.douguo.recipewidget";
		}

		if (message.contains("dopool.player")) {
			return "dopool.player";
		}

		if (message.contains("com.nd.hilauncherdev.widget.note")) {
			return "com.nd.hilauncherdev.widget.note";
		}

		if (message.contains("com.nd.android.pandahome2.countdown")) {
			return "com.nd.android.pandahome2.countdown";
		}

		if (message.contains("com.youloft.calendar.wnl")) {
			return "com.youloft.calendar.wnl";
		}

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ItemUris.getContentUri(),
				new String[] {
					"iconPackage"
				},
				"itemType=10000", null, null);

			String[] iconPackage = null;

			if (cursor != null) {
				// The array is sized from getCount before any row is read, so each row fills one
				// slot.
				iconPackage = new String[cursor.getCount()];
				int i = 0;
				while (cursor.moveToNext()) {
					iconPackage[i] = cursor.getString(0);
					i++;
				}
			}

			if (iconPackage != null) {
				for (String aIconPackage : iconPackage) {
					if (StringUtils.isEmpty(aIconPackage)
							|| aIconPackage.equalsIgnoreCase(AppContextHolder.PACKAGE_NAME)) {
						continue;
					}
					if (message.contains(aIconPackage)) {
						return aIconPackage;
					}
				}
			}
		} catch (Exception e) {
			// A failed query is printed and treated as no match, which makes the method return "".
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return "";
	}

}
