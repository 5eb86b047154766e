/*
 * Adapts the intercepted shortcut-install intents into checklist rows, each showing the shortcut
 * name, its icon and the label of the app it launches. checkedStates is keyed by row position and
 * starts with every row checked; the activity updates it through getCheckedStates. Rows are
 * recycled through a ShortcutHolder stored in each view's tag.
 */
package com.nd.hilauncherdev.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.InstallShortcutInterceptReceiver;

final class ShortcutAdapter extends BaseAdapter {
	
	/**
	 * Each entry is an install-shortcut intent whose extras carry the target intent, the name and
	 * the icon.
	 */
	private Intent[] designerToolModels;
	private LayoutInflater inflater;
	private SparseBooleanArray checkedStates;
	
	private Context context;
	
	private final InstallShortcutInterceptActivity activity;

	ShortcutAdapter(InstallShortcutInterceptActivity activity, Intent[] designerToolModels, Context context) {
		
		this.activity = activity;
		
		this.designerToolModels = designerToolModels;
		this.context = context;
		inflater = LayoutInflater.from(context);
		checkedStates = new SparseBooleanArray();
		// Every row starts checked, so confirming without any taps takes all shortcuts.
		initCheckedStates();
	}

	private void initCheckedStates() {
		if(designerToolModels != null) {
			for (int i = 0; i < designerToolModels.length; i++) {
				checkedStates.put(i, true);
			}
		}
	}

	@Override
	public final int getCount() {
		return (designerToolModels == null) ? 0 : designerToolModels.length;
	}

	@Override
	public final Object getItem(int position) {
		return designerToolModels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShortcutHolder holder;
		
		// A new row is inflated only when there is no view to reuse; the holder caches its child
		// views.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.shortcut_item, null);
			holder = new ShortcutHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.shortcut_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.shortcut_selbox);
			holder.icon = (ImageView) convertView.findViewById(R.id.shortcut_icon);
			holder.subtitle = (TextView)convertView.findViewById(R.id.shortcut_identifytext);
			convertView.setTag(holder);
		}else{
			holder = (ShortcutHolder) convertView.getTag();
		}
		
		Intent intent = designerToolModels[position];
		Intent launchIntent = (Intent) intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		// Takes the icon bitmap extra first and falls back to the icon resource extra;
		// loadShortcutIcon is given whichever one was found.
		Parcelable bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		if(bitmap == null) {
			bitmap = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		}
		
		// A row whose intent lacks a target intent, a name or an icon is returned without any of
		// its fields being filled in.
		if(launchIntent == null || StringUtils.isEmpty(name) || bitmap == null) {
			return convertView;
		}
		
		Bitmap iconBitmap = InstallShortcutInterceptReceiver.loadShortcutIcon(context, bitmap);
		String label = InstallShortcutInterceptReceiver.resolveAppLabel(context, launchIntent);
		holder.title.setText(name);
		holder.icon.setImageBitmap(iconBitmap);
		// The checkbox is set from stored state, so a reused view shows this row's own state.
		holder.checkBox.setChecked(checkedStates.get(position));
		// The subtitle is a localized prefix followed by the label that resolveAppLabel gives for
		// the shortcut's target intent.
		holder.subtitle.setText( activity.getString(R.string.intercepted_intent_desc)+ label);
		
		
		return convertView;
	}

	public final SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}
}
