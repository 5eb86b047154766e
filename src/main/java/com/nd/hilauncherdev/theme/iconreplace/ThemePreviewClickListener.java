/*
 * Opens ThemeIconsPreviewActivity for the tapped theme, passing its id, the activity's target
 * intent and a name picked by language; the result comes back with request code 2.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

// 点击主题列表项，打开主题图标预览
final class ThemePreviewClickListener implements AdapterView.OnItemClickListener{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	ThemePreviewClickListener(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// arg2 is the tapped position; a null theme leaves the tap with no effect.
		ThemeItemConfig t = activity.themeManager.getTheme(arg2);
		if (t != null) {
			Intent intent = new Intent(activity.context, ThemeIconsPreviewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("themeId", t.id);
			intent.putExtra("intent", activity.targetIntent);
			// The localized name is used only when the app runs in the local language.
			if (AppContextHolder.isLocalLanguage()) {
				intent.putExtra("name", t.localName);
			} else {
				intent.putExtra("name", t.name);
			}
			activity.startActivityForResult(intent, 2);
		}
	}
}
