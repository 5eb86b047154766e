package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * DragItemHolder under the name some callers use.
 */
public final class DraggerItem extends DragItemHolder {

	public DraggerItem(View view, ShortcutInfo item) {
		super(view, item);
	}
}
