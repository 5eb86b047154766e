/*
 * Confirm button handler of the app chooser: it collects the serializable form of every checked
 * item, returns them as the "result" extra with RESULT_OK and closes the activity.
 */
package com.nd.hilauncherdev.framework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.selection.adapter.ListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 为确认按钮提供点击事件，返回选中的应用
 */
final class SelectionConfirmListener implements View.OnClickListener {

	final AppChooserListActivity activity;

	SelectionConfirmListener(AppChooserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		List list = new ArrayList();
		// Results follow itemList order, which is the sorted order once SortIdleHandler has run;
		// with nothing checked, an empty list is still returned.
		for (Object object : activity.itemList) {
			ListItem item = (ListItem) object;
			if (item.checked) {
				list.add(item.info.toSerializable());
			}
		}
		intent.putExtra("result", (Serializable) list);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
