/*
 * Opens ModuleIconsPreviewActivity for the tapped module, passing its id, the activity's target
 * intent and a name picked by language; the result comes back with request code 5.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

// 点击模块列表项，打开模块图标预览
final class ModulePreviewClickListener implements AdapterView.OnItemClickListener{
	
	final IconReplaceActivity activity;
	
	// 参数不能为空
	ModulePreviewClickListener(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position; a null module leaves the tap with no effect.
		ThemeInfo t = activity.moduleManager.getModule(arg2);
		if (t != null) {
			Intent intent = new Intent(activity.context, ModuleIconsPreviewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("moduleId", t.getId());
			intent.putExtra("intent", activity.targetIntent);
			// The localized name is used only when the app runs in the local language.
			if (AppContextHolder.isLocalLanguage()) {
				intent.putExtra("name", t.getLocalName());
			} else {
				intent.putExtra("name", t.getName());
			}
			activity.startActivityForResult(intent, 5);
		}
	}
}
