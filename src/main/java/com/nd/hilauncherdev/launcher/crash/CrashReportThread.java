/*
 * Handles one uncaught throwable away from the crashing thread. It saves the crash log, uploads it
 * on channel "4", then checks the trace text against a chain of known patterns in order. For the
 * first match it records a statistics label and then does one of these: kills the process, sets a
 * preference, removes the offending widgets, or shows a system-alert dialog. Traces that match
 * nothing go to rules from ExceptionConfigManager, and then to a repeated-crash counter that
 * offers a data reset after several quick crashes. Looper.prepare runs before any dialog is built,
 * and Looper.loop at the end keeps this thread serving the dialog's events.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ProviderModel;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;

final class CrashReportThread extends Thread {
	private final Throwable throwable;
    /**
     * Supplies the context and the log, report and dialog helpers used by every branch.
     */
    final CrashHandler owner;

	CrashReportThread(CrashHandler owner, Throwable throwable) {
		this.owner = owner;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		try {
			// The log is written before any branch that may kill the process, so a file is left
			// whenever storage is mounted.
			owner.saveCrashLog(throwable);
			
			String market = DeviceUtils.getChannel();
			// Only channel "4" uploads automatically at this point; other channels skip this step.
			if(market != null && "4".equals(market)){
				final String crashMsg = owner.stackTraceToString(throwable);
				// The version name goes in the phoneModel slot, the same as in sendFeedbackMail.
				final String phoneModel = DeviceUtils.getVersionName(owner.context, owner.context.getPackageName());
				final String crashMore = crashMsg +"\n\n\n"+ LauncherHelper.buildDeviceInfo(owner.context);
				owner.reportCrash(crashMsg, phoneModel, crashMore);
			}

			// Dialog creation needs a Looper on the current thread, so this must come before any
			// branch that shows a dialog.
			Looper.prepare();

			// Each test below is a substring search on this full text, including cause traces.
			// When several patterns appear, the order of the else-if chain decides which branch
			// runs.
			String msg = owner.stackTraceToString(throwable);


            // 数据库损坏
			if (msg.contains(CrashHandler.TAG)
					|| msg.contains("Can't downgrade database")) {
				// Database damage: the only dialog button is ExitClickListener, and cancelling
				// also exits, through ExitOnCancelListener.
				StatisticsUtil.onEventWithLabel(owner.context, 14011501, "db");
				String tip = owner.context.getString(R.string.crash_database_damaged);
				String title = owner.context.getString(R.string.crash_dialog_title);
				ExitClickListener exitListener = new ExitClickListener(owner);
				CustomDialog dialog = ViewFactory.createSingleButtonDialog(owner.context, title, tip, exitListener);
				dialog.setOnCancelListener(new ExitOnCancelListener(owner));
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.show();
			} else if(msg.contains("OutOfMemoryError")) {
				// 内存不足
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "oom");
                // Out of memory: no dialog is shown, and the process ends right after the log
                // line.
                Log.e("CrashHandler", msg);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } else if(msg.contains("View not attached")) {
                // Only recorded; the thread goes on to Looper.loop with nothing shown.
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "vna");
            } else if(msg.contains("moplus")) {
            	StatisticsUtil.onEventWithLabel(owner.context, 14011501, "mo");
                // The closed flag is stored in preferences so it outlives this process.
                new ExpPreferences(owner.context).markMoClosed();
                StatisticsUtil.onEvent(owner.context, 14061516);
            } else if(msg.contains("Cannot draw recycled")) {
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "dra");
                Log.e("CrashHandler", msg);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } else if(msg.contains("token null is not valid") || msg.contains("Unable to add window")) {
                // Window-token failures are only recorded; no dialog is shown.
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "tok");
            } else if(msg.contains("NotFoundException: Resource ID #0x0")) {
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "id");
                Log.e("CrashHandler", msg);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } else if(msg.contains("com.baidu.launcher.petfloat")) {
                // The flag is saved before the dialog appears, so it persists even if the user
                // never answers. The buttons match showErrorDialog, except that the negative one
                // reads close.
                new ExpPreferences(owner.context).setPetFloat(true);
                StatisticsUtil.onEvent(owner.context, 14061519);
                String tip = owner.context.getString(R.string.crash_pet_message);
                String title = owner.context.getString(R.string.crash_dialog_title);
                String positive = owner.context.getString(R.string.crash_dialog_report);
                String negative = owner.context.getString(R.string.crash_dialog_close);
                UncaughtDelegateClickListener p =
                        new UncaughtDelegateClickListener(owner, throwable);
                ReportAndDelegateClickListener p2 =
                        new ReportAndDelegateClickListener(owner, throwable);
                CustomDialog dialog = ViewFactory.createTextButtonDialog(
                        owner.context, title, tip, positive, negative, p2, p);
                dialog.setOnCancelListener(new CancelExitListener(owner));
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            } else if(msg.contains("com.qihoo360.contacts.predators")) {
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "360");
                Log.e("CrashHandler", msg);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } else if(msg.contains("abstract method not implemented") &&
                    msg.contains("android.app.IWallpaperManagerCallback$Stub")) {
                // Logged only, with no statistics event and no dialog.
                Log.e("CrashHandler", msg);
            } else if(!StringUtils.isEmpty(owner.findWidgetPackage(msg))) {
                StatisticsUtil.onEventWithLabel(owner.context, 14011501, "wid");
                String pkg = owner.findWidgetPackage(msg);
                String name = "";
                ProviderModel helper = new ProviderModel(owner.context);
                // That package's widget rows are deleted from the launcher database, then the user
                // is told which widget was removed. If deletion throws, name stays "" and the
                // dialog still appears.
                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    LauncherWidgetHelper.deleteWidgetsByPackage(db, pkg);
                    name = LauncherWidgetHelper.getWidgetDisplayName(pkg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The database is closed in the finally block whether or not deletion
                    // succeeded.
                    if (db != null) {
                        db.close();
                    }
                }
                owner.showErrorDialog(owner.context.getString(R.string.crash_widget_removed, name), throwable);
            } else {
            	// 检测可能出现网络异常情况的拦截策略
                ExceptionConfigItem listener = ExceptionConfigManager.getInstance().findMatchingItem(owner.context, msg);
                // The rule's action decides the response: 1 shows the rule's content in the error
                // dialog, 0 kills the process, and 3 and 4 both offer an upgrade. Action 4 passes
                // the rule's upgradeUrl and exits on cancel, while action 3 only dismisses on
                // cancel. Any other action value is only logged.
                if (listener != null) {
                    // The label is "net" plus the action number; for example, action 3 gives
                    // "net3".
                    StatisticsUtil.onEventWithLabel(owner.context, 14011501, "net" + listener.action);
                    switch (listener.action) {
                        case 1:
                            owner.showErrorDialog(listener.content, throwable);
                            break;
                        case 0:
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                            break;
                        case 3:
                            String tips2 = owner.context.getString(R.string.crash_upgrade_message);
                            String title2 = owner.context.getString(R.string.crash_dialog_title);
                            String positive2 = owner.context.getString(R.string.crash_dialog_upgrade);
                            String negative2 = owner.context.getString(R.string.crash_dialog_later);
                            ExitOnClickListener p = new ExitOnClickListener(owner);
                            ClearConfigClickListener p2 = new ClearConfigClickListener(owner);
                            CustomDialog dialog = ViewFactory.createTextButtonDialog(
                                    owner.context, title2, tips2, positive2, negative2, p2, p);
                            dialog.setOnCancelListener(new DismissOnCancelListener(owner));
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show();
                            break;
                        case 4:
                            String tips = owner.context.getString(R.string.crash_upgrade_message);
                            String title = owner.context.getString(R.string.crash_dialog_title);
                            String positive = owner.context.getString(R.string.crash_dialog_upgrade);
                            String negative = owner.context.getString(R.string.crash_dialog_later);
                            LaterExitClickListener p3 = new LaterExitClickListener(owner);
                            SetConfigClickListener p4 = new SetConfigClickListener(owner, listener.upgradeUrl);
                            CustomDialog dialog2 = ViewFactory.createTextButtonDialog(
                                    owner.context, title, tips, positive, negative, p4, p3);
                            dialog2.setOnCancelListener(new ExitOnCancelListener(owner));
                            dialog2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog2.show();
                            break;
                    }
                    Log.e("CrashHandler", msg);
                } else {
                    // 排查重启/提示
                    new ExpPreferences(owner.context).setNeedUpdate(true);
                    StatisticsUtil.onEventWithLabel(owner.context, 14011501, "oth");

                    // Set only when the frequent-crash dialog is shown, so the generic error
                    // dialog appears in every other case.
                    boolean hasDealing = false;
                    String topActivityPkg = ActivityLauncher.getTopPackageName(owner.context);
                    // The counter is updated only when the launcher's own package is in front.
                    if(AppContextHolder.PACKAGE_NAME.equals(topActivityPkg)) {
                        int crashNums = LauncherSettings.getInstance().getCumulativeCrashNums();
                        long lastCrashTime = LauncherSettings.getLastCrashTime();
                        Log.e("CrashHandler", "crashNums=" + crashNums + ",crash interval=" +
                                (System.currentTimeMillis() - lastCrashTime));
                        // The window is 5 minutes (300000 ms). Example: a count of 2 with the
                        // previous crash 2 minutes ago becomes 3, and 3 > 2 shows the reset
                        // dialog. A crash 6 minutes after the previous one resets the count to 1
                        // and shows the generic dialog.
                        if(System.currentTimeMillis() - lastCrashTime < 5 * 60 * 1000) {
                            LauncherSettings.setCumulativeCrashNums(++crashNums);
                            if(crashNums > 2) {
                                String title = owner.context.getString(R.string.crash_dialog_title);
                                String tips = owner.context.getString(R.string.crash_frequent_message);
                                String positive = owner.context.getString(R.string.crash_reset_confirm_message);
                                String negative = owner.context.getString(R.string.crash_reset_data);
                                String cancel = owner.context.getString(R.string.crash_dialog_restart);
                                RestartOnClickListener listen2 = new RestartOnClickListener(owner);
                                // The reset-data button goes through a confirmation step built
                                // from the reset and confirm strings. The restart button and
                                // cancelling both lead to a restart.
                                ShowConfirmDialogClickListener listen = new ShowConfirmDialogClickListener(
                                        owner, negative, positive, listen2);
                                CustomDialog dialog = ViewFactory.createTextButtonDialog(
                                        owner.context, title, tips, negative, cancel, listen, listen2);
                                dialog.setOnCancelListener(new RestartOnCancelListener(owner));
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                dialog.show();
                                hasDealing = true;
                            }
                        } else {
                            LauncherSettings.setCumulativeCrashNums(1);
                        }
                        // Updated on every counted crash, so the window slides: crashes 4 minutes
                        // apart keep raising the count.
                        LauncherSettings.setLastCrashTime(System.currentTimeMillis());
                    }
                    if(!hasDealing) {
                        owner.showErrorDialog(owner.context.getString(R.string.crash_dialog_message), throwable);
                    }
                }
            }
			// Keeps this thread processing messages for any dialog shown. Branches that show
			// nothing also reach here and block.
			Looper.loop();
		} catch (Throwable th) {
			// Any failure during handling, including a dialog that cannot be shown, is printed and
			// the thread ends.
			th.printStackTrace();
		}
	}
	
}
