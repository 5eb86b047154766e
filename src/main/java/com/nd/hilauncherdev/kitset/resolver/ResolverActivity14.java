package com.nd.hilauncherdev.kitset.resolver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.internal.app.AlertActivity;
import com.android.internal.app.AlertController;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * Invisible copy of the system chooser: measures where the "always use" checkbox
 * and the first list entry appear on screen, then closes.
 */
public class ResolverActivity14 extends AlertActivity {

	private ResolverListAdapter mAdapter;
	PackageManager pm;
	Resources res;
	CheckBox alwaysUseBox;

	boolean failed = false;
	boolean positioned;
	Rect buttonRect;
	Rect listRect;
	String label;
	//第一个应用的index
	int index = 0;
	final Runnable task = new FrameCreateTask(this);
	Handler mHandler = new TipsStartHandler(task);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("ResolverTrace", "onCreate");
		super.onCreate(savedInstanceState);
		try {
			pm = getPackageManager();
			// Resources come from the system package, so the ids looked up with getIdentify match
			// the system chooser's own layouts and strings.
			res = pm.getResourcesForActivity(new ComponentName("android",
					"com.android.internal.app.ResolverActivity"));
			setTheme();
			Intent intent = new Intent(getIntent());
			// Clears the exclude-from-recents flag copied from the incoming intent.
			intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

			CharSequence title = getResources().getText(
					getIdentify("whichApplication", "string"));
			// The component is cleared so the adapter resolves every matching activity instead of
			// this one.
			intent.setComponent(null);

			AlertController.AlertParams ap = mAlertParams;
			ap.mTitle = title;
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				int always_layout = getResources().getIdentifier("always_use_checkbox", "layout", "android");
				ap.mView = inflater.inflate(always_layout, null);
				alwaysUseBox = (CheckBox) ap.mView.findViewById(getIdentify("alwaysUse", "id"));
				alwaysUseBox.setText(getIdentify("alwaysUse", "string"));
				//读取launcher列表
				mAdapter = new ResolverListAdapter(this, this,
						intent);
				int count = mAdapter.getCount();
				// Exactly one match is launched directly with no dialog. No match shows the "no
				// applications" message.
				if (count > 1) {
					ap.mAdapter = mAdapter;
				} else if (count == 1) {
					startActivity(mAdapter.getTargetIntent());
					finish();
					return;
				} else {
					ap.mMessage = getResources().getText(getIdentify("noApplications", "string"));
				}
				setupAlert();
				int contentId = getIdentify("content", "id");
				// getIdentifier returns 0 when the id is missing. Setting alpha to 0 hides the
				// dialog content but keeps it laid out, so the positions can still be measured.
				if (contentId > 0) {
					View content = findViewById(contentId);
					Class[] paramTypes = { float.class };
					Object[] params = { 0.0f };
					LauncherGuide.invokeHiddenMethod(content, View.class.getName(), "setAlpha", paramTypes,
							params);
				}
			} catch (Exception e) {
				Log.e("ResolverTrace", "onCreate 出错");
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ResolverTrace", "创建失败");
			// Marks the failure so finish() passes it to LauncherGuide.returnToHome.
			failed = true;
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit path, including early ones in onCreate, reports the failure flag here.
		LauncherGuide.returnToHome(this, failed);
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
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.e("ResolverTrace", "onWindowFocusChanged");
		// Positions are measured only on the first focus change. Later calls just pass through.
		if (positioned) {
			super.onWindowFocusChanged(hasFocus);
		} else {
			try {
				positioned = true;
				int buttonLoc[] = new int[2];
				alwaysUseBox.getLocationOnScreen(buttonLoc);
				buttonRect = new Rect();
				buttonRect.left = buttonLoc[0];
				buttonRect.top = buttonLoc[1];
				buttonRect.right = buttonRect.left + alwaysUseBox.getWidth();
				// The rectangle's height is a fixed 100 dp, not the checkbox height.
				buttonRect.bottom = buttonRect.top + ScreenUtil.dipToPx(this, 100);
				Log.e("ResolverTrace", "rect=" + buttonRect);
				label = getResources().getString(R.string.already_loaded);
				ListView view = mAlert.getListView();
				// getChildAt counts only visible rows, so index 0 is the first visible entry.
				View item = view.getChildAt(index);
				listRect = new Rect();
				int listLoc[] = new int[2];
				item.getLocationOnScreen(listLoc);
				listRect.left = listLoc[0];
				listRect.right = listRect.left + item.getWidth();
				listRect.top = listLoc[1];
				listRect.bottom = listRect.top + item.getHeight();
				Log.e("ResolverTrace", "list=" + listRect);

				super.onWindowFocusChanged(hasFocus);

				// The 200 ms message is queued before the activity finishes.
				mHandler.sendEmptyMessageDelayed(0, 200);
				finish();
			} catch (Exception e) {
				Log.e("ResolverTrace", "获取位置时出错");
				failed = true;
				e.printStackTrace();
				finish();
			}
		}
	}

}
