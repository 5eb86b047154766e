package com.nd.hilauncherdev.launcher.addboot;

import android.app.Activity;
import android.content.Context;

import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.List;

/**
 * The launcher's own shortcuts ("91 shortcuts") offered by the add view and the app chooser.
 */
public class PandaShortcutChooseActivity extends Activity {

	/** Every shortcut of the launcher's own entries, as ShortcutInfo items. */
	public static List getPandaShortcuts(Context context) {
		return MyPhoneShortcuts.getAllEntries(context);
	}
}
