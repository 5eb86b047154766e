package com.nd.hilauncherdev.settings.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nd.hilauncherdev.datamodel.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统字体: lists the font files (.ttf) in the launcher's font folder; a picked one replaces the
 * system font after a reboot (root needed). Its value is the picked font's path, "" for the
 * system's own font.
 */
public class SystemFontStylePreference extends DialogPreference {

	static final String FONT_DIR = ContextHolder.baseDir + "fonts/";

	Context context;
	String selectedFont;

	public SystemFontStylePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		selectedFont = getPersistedString("");
		List fonts = new ArrayList();
		File[] files = new File(FONT_DIR).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".ttf")) {
					fonts.add(file.getPath());
				}
			}
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new FontListAdapter(this, fonts));
		listView.setOnItemClickListener(new FontItemClickListener(this));
		builder.setView(listView);
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(android.R.string.cancel, new PreferenceDismissListener(this));
		builder.setNeutralButton(R.string.font_size_reset, new ResetFontClickListener(this));
	}

	void setFontPath(String path) {
		selectedFont = path;
		persistString(path);
	}

	// Open to the dialog's buttons in this package.
	@Override
	protected boolean callChangeListener(Object newValue) {
		return super.callChangeListener(newValue);
	}

	/** Has the app names drawn again with the new font. */
	static void notifyFontChanged(SystemFontStylePreference preference) {
		preference.context.sendBroadcast(new Intent("nd.panda.action.internal.refresh.app.name"));
	}
}
