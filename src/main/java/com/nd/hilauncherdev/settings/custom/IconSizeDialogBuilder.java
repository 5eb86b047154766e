/*
 * Builds the icon size dialog: a list of the four size types and a custom panel with a slider and
 * a save button. The list's click listener and the save listener read and change this builder's
 * shared fields (dialog, context, preference, currentSize, sizeLabel), and the slider listener
 * gets it too. buildDialog must run before those listeners fire, because it creates the dialog and
 * the views they use. The slider's position maps to a size by adding minSize.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * 图标大小设置对话框: the sizes small, medium and large, and a custom size set with a slider,
 * which shows when "custom" is picked.
 */
public final class IconSizeDialogBuilder {

	CustomDialog dialog;
	final Context context;
	Preference preference;
	/** The slider runs from minSize to maxSize; size = minSize + progress. */
	int minSize = 30;
	private int maxSize = 90;
	int currentSize;
	/** Size type: 0 small, 1 medium, 2 large, 3 custom. */
	private int size;
	TextView sizeLabel;

	public IconSizeDialogBuilder(Context context, Preference preference) {
		this.context = context;
		this.preference = preference;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A picked size type decides whether the theme's large icons are used: only the large size
	 * uses them.
	 */
	static void updateThemeState(Context context, int type) {
		SettingsPreference.setThemeLargeIcon(type == 2);
	}

	/**
	 * The preference given here replaces the one from the constructor, so the listeners work on
	 * this one.
	 */
	public CustomDialog buildDialog(Preference preference) {
		this.preference = preference;
		View content = View.inflate(context, R.layout.settings_icon_size_dialog, null);
		ListView listView = (ListView) content.findViewById(R.id.settings_icon_size_list);
		LinearLayout customLayout = (LinearLayout) content.findViewById(R.id.settings_icon_size_custom);
		sizeLabel = (TextView) content.findViewById(R.id.settings_icon_size_value);
		SeekBar sizeSeekBar = (SeekBar) content.findViewById(R.id.settings_icon_size_seekbar);
		// With the defaults 30 and 90 the slider has 61 positions, 0 to 60, so every size from 30
		// to 90 can be reached.
		sizeSeekBar.setMax(maxSize - minSize);
		// The listener is set before the progress, so the first setProgress reaches it whenever
		// the value differs from 0.
		sizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		// For example, a currentSize of 48 puts the thumb at 18. A size below minSize gives a
		// negative progress, which SeekBar clamps to 0.
		sizeSeekBar.setProgress(currentSize - minSize);
		content.findViewById(R.id.settings_icon_size_save).setOnClickListener(new IconSizeSaveListener(this));

		String[] names = { context.getString(R.string.small_icon_size), context.getString(R.string.medium_icon_size),
				context.getString(R.string.large_icon_size), context.getString(R.string.custom_icon_size) };
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.settings_icon_size_item,
				R.id.settings_icon_size_item_name, names));
		// The click listener gets the custom panel so it can show or hide it when a type is
		// picked.
		listView.setOnItemClickListener(new IconStyleClickListener(this, listView, preference, customLayout));
		// The custom panel starts open only when the stored type is custom (3).
		customLayout.setVisibility(size == 3 ? View.VISIBLE : View.GONE);

		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitleResource(R.string.settings_app_icon_size);
		builder.setCustomView(content);
		dialog = builder.create();
		return dialog;
	}
}
