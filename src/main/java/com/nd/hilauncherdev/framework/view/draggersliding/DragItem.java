package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * DragItemHolder under the name some callers use.
 */
public final class DragItem extends DragItemHolder {

	public DragItem(View view, ShortcutInfo item) {
		super(view, item);
	}
}
