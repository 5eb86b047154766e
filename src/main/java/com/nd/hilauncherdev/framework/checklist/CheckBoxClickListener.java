/*
 * Keeps the adapter's shared checked count and one item's checked flag in step with a checkbox the
 * user has just toggled. The count follows the box's new state and is clamped at zero. When it
 * reaches the adapter's limit, the adapter redraws so getView hides the boxes of unchecked rows.
 */
package com.nd.hilauncherdev.framework.checklist;

import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.kitset.util.ToastUtils;

final class CheckBoxClickListener implements View.OnClickListener {
    private final CheckableItem item;
    final CheckListAdapter adapter;

    CheckBoxClickListener(CheckListAdapter adapter, CheckableItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view) {
        boolean selectedAll = (adapter.checkedCount == adapter.totalCount && item.checked);
        // At the limit, only a checked item's box can be clicked, so this click unchecks it; the
        // redraw lets hidden boxes reappear.
        if (selectedAll) {
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(adapter.context, "notifyDataSetChanged!!!");
        }

        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked()) {
            adapter.checkedCount++;
        } else {
            adapter.checkedCount--;
        }

        // The count starts at zero whatever the items' initial flags are, so unchecking a
        // pre-checked item at count 0 gives -1, clamped back to 0.
        if (adapter.checkedCount < 0) {
            adapter.checkedCount = 0;

        }
        item.checked = checkBox.isChecked();

        if (adapter.checkedCount == adapter.totalCount) {
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(adapter.context, "notifyDataSetChanged");
        }
    }
}
