package com.nd.hilauncherdev.kitset.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;

public class ResolverActivity16 extends AlertActivity implements AdapterView.OnItemClickListener{

	PackageManager pm;
	Resources res;
	boolean alwaysCheck;
	private Button alwaysButton;
	private ResolverListAdapter gridAdapter;
	int layoutMode;

	private int maxColumns;
	boolean hasButtonBar;
	private int iconDensity;
	private AbsListView resultList;
	int iconSize;

	boolean failed = false;
	boolean positioned;
	Rect buttonRect;
	Rect childRect;
	String buttonLabel;
	private int buttonLocation[] = new int[3];
	private int halfLoc[] = new int[2];

	final Runnable task = new ButtonTask(this);
	Handler mHandler = new TipsStartHandler(task);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window picks it up. If it fails, the
		// default theme stays.
		try {
			pm = getPackageManager();
			res = pm.getResourcesForActivity(new ComponentName("android",
					"com.android.internal.app.ResolverActivity"));
			setTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		try {
			int titleId = getIdentify("whichApplication", "string");
			CharSequence title = titleId != 0 ? res.getText(
					titleId).toString() : null;
			if (title == null){
				title = getResources().getText(
						getResources().getIdentifier("whichHomeApplication", "string", "android")).toString();
			}
			Intent intent = new Intent(getIntent());
			this.hasButtonBar = true;
			// The column limit comes from the system's own resolver configuration.
			this.maxColumns = getResources().getInteger(getIdentify("config_maxResolverActivityColumns","integer"));
			intent.setComponent(null);

			AlertController.AlertParams ap = mAlertParams;
			ap.mTitle = title;
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

			// These values are read from hidden ActivityManager methods. A null result makes the
			// Integer casts throw, which the outer catch turns into a failed finish.
			Object densityValue = LauncherGuide.invokeHiddenMethod(activityManager, activityManager.getClass().getName(), "getLauncherLargeIconDensity", null, null);
			Object iconSizeValue = LauncherGuide.invokeHiddenMethod(activityManager, activityManager.getClass().getName(), "getLauncherLargeIconSize", null, null);
			this.iconDensity = (Integer) densityValue;
			this.iconSize = (Integer) iconSizeValue;

			//读取launcher列表
			gridAdapter = new ResolverListAdapter(this, this,
					intent,layoutMode);
			int count = gridAdapter.getCount();

			// With one match or none, the activity finishes without showing anything.
			if (this.layoutMode >= 0){
				if(count>1) {
					try {
						ap.mView = getLayoutInflater().inflate(
								getIdentify("resolver_grid", "layout"), null);
						resultList = (GridView) ap.mView
								.findViewById(getIdentify("resolver_grid", "id"));
					}catch (Exception e){
						ap.mView = getLayoutInflater().inflate(
								getIdentify("resolver_list", "layout"), null);
						resultList = (ListView) ap.mView
								.findViewById(getIdentify("resolver_list", "id"));
					}
					resultList.setAdapter(gridAdapter);
					updateGridColumns();
				}else{
					finish();
					return;
				}
			}
			setupAlert();
			int contentId = getIdentify("content", "id");
			if (contentId > 0) {
				View content = findViewById(contentId);
				Class[] paramTypes = {float.class};
				Object[] params = {0.0f};
				LauncherGuide.invokeHiddenMethod(content, View.class.getName(), "setAlpha", paramTypes, params);
			} else {
				// Without the content view there is nothing to hide, so the activity closes.
				finish();
			}
			ViewGroup buttonLayout = (ViewGroup) findViewById(getIdentify("button_bar","id"));
			if (buttonLayout != null){
				buttonLayout.setVisibility(View.VISIBLE);
				alwaysButton =
						(Button) buttonLayout.findViewById(getIdentify("button_always","id"));
			}else{
				// No button bar means alwaysButton stays null. Measuring in onWindowFocusChanged
				// then throws and is reported as failed.
				hasButtonBar = false;
			}
			Log.e("asd","my resolove oncreate");
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
			finish();
		}
	}
	private void updateGridColumns() {
		int columns = 1;
		int items = gridAdapter.getCount();
		if (resultList instanceof GridView) {
			// Example: 5 items with a limit of 3 gives 3 columns; 2 items give 2 columns.
			columns = Math.min(items, maxColumns);
			((GridView) resultList).setNumColumns(columns);
		}
	}
	private Drawable loadDensityIcon(Resources targetResources, int iconId) {
		try {
			// Asks for the drawable at the large launcher icon density. Any reflection error
			// yields null, so the caller can try the next source.
			Class[] paramTypes = {int.class, int. class};
			Object[] arg = {iconId, iconDensity};

			return (Drawable) LauncherGuide.invokeHiddenMethod(targetResources, targetResources.getClass().getName(), "getDrawableForDensity", paramTypes, arg);
		} catch (Exception e) {
			return null;
		}
	};

	final Drawable loadIcon(ResolveInfo info) {
		Drawable dr = null;

		try {
			// Icon lookup order: the resolvePackageName resources, then the activity's icon
			// resource, then ResolveInfo.loadIcon.
			if (info.resolvePackageName != null && info.icon != 0) {
				Resources resources = pm.getResourcesForApplication(info.resolvePackageName);
				dr = loadDensityIcon(resources, info.icon);
				if (dr != null) {
					return dr;
				}
			}

			final int iconResId = info.getIconResource();
			if (iconResId != 0) {
				Resources resources = pm.getResourcesForApplication(info.activityInfo.packageName);
				dr = loadDensityIcon(resources, iconResId);
				if (dr != null) {

					return dr;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("asd", "Couldn't find resources for package", e);
		}

		return info.loadIcon(pm);
	}

	private void setTheme() {
		int id = getResources().getIdentifier(
				"Theme.DeviceDefault.Light.Dialog.Alert", "style", "android");
		setTheme(id);
	}

	private int getIdentify(String name, String type) {
		return res.getIdentifier(name, type, "android");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		gridAdapter.reload();
	}

	@Override
	protected void onStop() {
		super.onStop();
		final Intent intent = getIntent();
		intent.getFlags();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}




	@Override
	protected void onResume() {
		super.onResume();
		Log.e("ResolverTrace", "onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void finish() {
		super.finish();
		LauncherGuide.returnToHome(this, failed);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (positioned) {
			super.onWindowFocusChanged(hasFocus);
		} else {
			positioned = true;
			try {
				// buttonLocation holds x and y at indexes 0 and 1, and the button height at index
				// 2.
				alwaysButton.getLocationOnScreen(buttonLocation);
				buttonLocation[2] = alwaysButton.getHeight();
				buttonLabel = getResources().getText(R.string.launcher_button) + "\"" + alwaysButton.getText().toString()
						+ "\"";
				buttonRect = new Rect();
				buttonRect.left = buttonLocation[0];
				buttonRect.top = buttonLocation[1];
				buttonRect.right = buttonRect.left + alwaysButton.getWidth();
				buttonRect.bottom = buttonRect.top + alwaysButton.getHeight();

				int checkedPosition = gridAdapter.getSelectedPosition();
				// getChildAt is relative to the first visible grid cell, so this assumes the
				// selected item is on screen.
				View v = resultList.getChildAt(checkedPosition);
				v.getLocationOnScreen(halfLoc);
				childRect = new Rect();
				childRect.left = halfLoc[0];
				childRect.top = halfLoc[1];
				childRect.right = childRect.left + v.getWidth();
				childRect.bottom = childRect.top + v.getHeight();

				super.onWindowFocusChanged(hasFocus);
				// The 200 ms message is queued before finishing. As in onCreate, finish() reports
				// the failure flag.
				mHandler.sendEmptyMessageDelayed(0, 200);
				finish();
			} catch (Exception e) {
				Log.e("ResolverTrace", "获取位置时出错");
				e.printStackTrace();
				failed = true;
				finish();
			}
		}
	}


}
