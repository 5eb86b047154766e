/*
 * A TextView that acts as a drop target in the launcher's app drawer and starts app backups.
 * Dropping one installed app shortcut opens a backup screen for its package. Dropping several
 * dragged items hands them to a batch backup routine loaded by reflection. During a drag, entering
 * the zone clears its background, and dragging over it while the drawer shows closes any open
 * folder panel and sets a highlight background. getTargetId, onDrop and onDragOver all read
 * launcher, so setLauncher must run before them.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.launcher.FolderDragController;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class BackupAppZone extends TextView implements DropTarget {

	/**
	 * When true, acceptDrop refuses every drop and onDrop skips the single-item path; the batch
	 * path does not check it.
	 */
	private boolean dropDisabled = false;
	private Launcher launcher;
	private Object target = null;
	private Method backupMethod = null;

	public BackupAppZone(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BackupAppZone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getTargetId() {
		// Gives 0 only while the drawer is showing and one of its pages is animating; in every
		// other case it gives 1.
		if (launcher.drawerView.isShowing()) {
			// The cast assumes the drawer view is a DrawerMainView; any other type throws
			// ClassCastException.
			DrawerMainView drawerView = (DrawerMainView) launcher.drawerView;
			if (drawerView.hasAnimatingPage()) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (dropDisabled) {
			return false;
		}
		// Only ShortcutInfo payloads are accepted; any other payload shows a short toast and falls
		// through to return false.
		if (dragInfo instanceof ShortcutInfo) {
			return true;
		} else {
			Toast.makeText(getContext(),
					2131428005,
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Without an overlay the drop is ignored, so the background is left unchanged and
		// no backup starts.
		if (!launcher.hasOverlay()) {
			return;
		}
		// Removes the highlight background that onDragOver set.
		setBackgroundDrawable(null);
		FolderDragController controller = (FolderDragController) launcher.controller;
		ArrayList bounds = controller.getDragItemBounds();
		// A null or empty bounds list marks a single-item drag; a list with any entries takes the
		// batch branch below.
		if (bounds == null || bounds.size() <= 0) {
			if (dropDisabled) {
				return;
			}
			if (dragInfo instanceof ShortcutInfo) {
				ShortcutInfo item = (ShortcutInfo) dragInfo;
				// The component's package name serves both the install check and the pkgName
				// extra.
				String apkPath = item.componentName.getPackageName();
				boolean exist = PackageUtils.isPackageInstalled(getContext(),
						apkPath);
				if (exist) {
					// 备份单个应用
					String title = item.title.toString();
					String pkgName = item.componentName.getPackageName();
					Intent i = new Intent();
					// The backup screen is addressed by class name within the launcher's package,
					// and FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started.
					i.setClassName(launcher,
							"com.nd.hilauncherdev.myphone.backup.MyBackupActivity");
					i.putExtra("target_activity", "ReDirectActivity");
					i.putExtra("title", title);
					i.putExtra("pkgName", pkgName);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ActivityLauncher.startActivitySafely(launcher, i);
					StatisticsUtil.log(this.getContext(),
							61101102);
				} else {
					Toast.makeText(getContext(),
							2131428004,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// 批量备份应用
			PackageManager pm = getContext().getPackageManager();
			try {
				// The helper class and its static backUpApps method are looked up by name at
				// runtime. A missing class or method, or an exception inside the call, is caught
				// and printed, and the statistics line after the try block still runs.
				Class<?> classType = launcher.getClassLoader().loadClass(
						"com.nd.hilauncherdev.myphone.backup.util.BackupUtil");
				Method backupMethod = classType.getDeclaredMethod("backUpApps",
						new Class<?>[] { ArrayList.class, PackageManager.class,
								Context.class });
				backupMethod.invoke(classType, new Object[] { bounds, pm,
						launcher });
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatisticsUtil.log(getContext(), 14041501, "bf");
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Nothing happens while the drawer is hidden.
		if (launcher.drawerView.isShowing()) {
			if (launcher.getFolderPanel() != null) {
				launcher.getFolderPanel().close();
			}
			setBackgroundResource(2130837838);
			FolderDragController controller = ((FolderDragController) launcher.controller);
			ArrayList bounds = controller.getDragItemBounds();
			if (bounds != null && bounds.size() > 1) {
			}
		}
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		setBackgroundDrawable(null);
	}

	public void setBackgroundDrawable(Drawable d) {
		// Setting a background can replace the view's padding with the drawable's own padding, so
		// all four values are saved first and put back afterwards to keep the text in place.
		int bottom = getPaddingBottom();
		int top = getPaddingTop();
		int left = getPaddingLeft();
		int right = getPaddingRight();

		super.setBackgroundDrawable(d);

		setPadding(left, top, right, bottom);
	}

}
