/*
 * Builds a list of three kinds of entries in fixed order: the "Applications" label, the launcher's
 * own shortcuts, then each activity answering ACTION_CREATE_SHORTCUT. Entries and labels are kept
 * at the same indexes, so a clicked position finds its object. A click returns a result intent
 * shaped by the entry's type, and the activity finishes.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a shortcut for a gesture: "Applications" (answered with the application name, so the
 * caller then picks an app), the launcher's own shortcuts (answered as one-level shortcuts with
 * their title) and the apps that create shortcuts (answered with their create-shortcut intent).
 */
public class PickShortcutActivity extends ListActivity {
	/**
	 * Parallel to the adapter's labels: index i here is row i of the list, and the String,
	 * ShortcutInfo and ResolveInfo types tell the kinds apart on click.
	 */
	private final List<Object> entries = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		List<String> labels = new ArrayList<String>();
		String applications = getString(com.nd.android.pandahome2.R.string.application_name);
		entries.add(applications);
		labels.add(applications);
		for (Object o : MyPhoneShortcuts.getAllEntries(this)) {
			entries.add(o);
			labels.add(String.valueOf(((ShortcutInfo) o).title));
		}
		for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
			entries.add(info);
			labels.add(String.valueOf(info.loadLabel(pm)));
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Object entry = entries.get(position);
		Intent result;
		// Only the first entry is a String, so this is the "Applications" row, answered with its
		// name alone.
		if (entry instanceof String) {
			result = new Intent();
			result.putExtra(Intent.EXTRA_SHORTCUT_NAME, (String) entry);
		} else if (entry instanceof ShortcutInfo) {
			ShortcutInfo shortcut = (ShortcutInfo) entry;
			result = new Intent(shortcut.intent);
			// The copied shortcut intent is marked as a one-level shortcut and given its title as
			// text.
			result.putExtra("OneLevelSystemShortcut", true);
			result.putExtra("Title", String.valueOf(shortcut.title));
		} else {
			ResolveInfo info = (ResolveInfo) entry;
			// The caller receives the create-shortcut request aimed at the chosen activity, not a
			// finished shortcut.
			result = new Intent(Intent.ACTION_CREATE_SHORTCUT);
			result.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			result.putExtra(Intent.EXTRA_SHORTCUT_NAME, String.valueOf(info.loadLabel(getPackageManager())));
		}
		// Every row answers RESULT_OK; leaving without a click keeps the activity's default
		// cancelled result.
		setResult(RESULT_OK, result);
		finish();
	}
}
