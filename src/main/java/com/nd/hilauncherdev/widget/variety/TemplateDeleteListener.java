/*
 * Handles the confirmation dialog for deleting the template at one position in the activity's
 * list. Choosing entry 0 does one of two things. If the widget reports the template as in use, a
 * toast refuses the delete. Otherwise the template's folder is deleted from storage and the entry
 * is removed from the list and the grid.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;

final class TemplateDeleteListener implements DialogInterface.OnClickListener {
    final VarietyTemplatesActivity activity;
    /**
     * Index into activity.templates taken when the dialog was built; it must still point at the
     * same entry when the click arrives.
     */
    private final int position;

    /**
     * 删除模版
     */
    TemplateDeleteListener(VarietyTemplatesActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Template item = (Template) this.activity.templates.get(this.position);
                if (VarietyWidget.handleItemDrop(item)) {
                    MessageHelper.showShortToastById(AppContextHolder.getContext(), R.string.variety_style_in_use);
                } else {
                    if (item != null) {
                        String storageDir = TemplateStore.getStorageDir(item.storage);
                        // Only sdcard storages resolve to a folder, namely <storage dir>/<key>, so
                        // asset templates are dropped from the list without touching any file.
                        if (storageDir != null) {
                            FileUtil.deleteDir(new StringBuilder(String.valueOf(storageDir)).append(File.separator).append(item.key).toString());
                        }
                    }
                    this.activity.templates.remove(this.position);
                    this.activity.adapter.notifyDataSetChanged();
                }
            default:
        }
    }
}
