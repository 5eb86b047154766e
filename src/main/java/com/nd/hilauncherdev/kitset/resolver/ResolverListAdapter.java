package com.nd.hilauncherdev.kitset.resolver;

import java.util.List;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The applications that can take an intent (the home screens, for the resolver screens), each
 * with its icon and name; this launcher's entry is the one the guide points at.
 */
final class ResolverListAdapter extends BaseAdapter {

	private final Context context;
	private final Object owner;
	private final Intent intent;
	private final PackageManager pm;
	private List<ResolveInfo> list;

	ResolverListAdapter(Context context, Object owner, Intent intent) {
		this.context = context;
		this.owner = owner;
		this.intent = intent;
		pm = context.getPackageManager();
		list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	}

	ResolverListAdapter(Context context, Object owner, Intent intent, int mode) {
		this(context, owner, intent);
	}

	void reload() {
		list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		notifyDataSetChanged();
	}

	/** The intent that starts the first (for a single match, the only) application. */
	Intent getTargetIntent() {
		Intent target = new Intent(intent);
		if (!list.isEmpty()) {
			ResolveInfo ri = list.get(0);
			target.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
		}
		return target;
	}

	/** Position of this launcher in the list (0 when it is not there). */
	int getDefaultIndex() {
		for (int i = 0; i < list.size(); i++) {
			if (context.getPackageName().equals(list.get(i).activityInfo.packageName)) {
				return i;
			}
		}
		return 0;
	}

	int getSelectedPosition() {
		return getDefaultIndex();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ResolveInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
		ResolveInfo ri = list.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(ri.loadLabel(pm));
		((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(loadIcon(ri));
		return view;
	}

	private Drawable loadIcon(ResolveInfo ri) {
		if (owner instanceof ResolverActivityMi) {
			return ((ResolverActivityMi) owner).getIconDrawable(ri);
		}
		if (owner instanceof ResolverActivity16) {
			return ((ResolverActivity16) owner).loadIcon(ri);
		}
		return ri.loadIcon(pm);
	}
}
