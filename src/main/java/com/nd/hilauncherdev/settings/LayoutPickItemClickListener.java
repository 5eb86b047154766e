/*
 * Handles a pick in the desktop grid-size list. Rows 0 to 2 are fixed grids: each is stored with
 * its row as the layout style, shown in the summary, and then the picker closes. Row 3 instead
 * builds and shows activity.sizeDialog, the dialog that LayoutConfirmClickListener and
 * LayoutCancelClickListener later dismiss.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class LayoutPickItemClickListener implements AdapterView.OnItemClickListener {
    final LauncherLayoutSettingsActivity activity;

    private LayoutPickItemClickListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    LayoutPickItemClickListener(LauncherLayoutSettingsActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 3) {

            int[] iArr = new int[2];
            switch (position) {
                // Any position other than 1, 2 or 3 falls through to case 0 and gets {4, 4}.
                default:
                case 0:
                    iArr = new int[]{4, 4};
                    break;
                case 1:
                    iArr[0] = 4;
                    iArr[1] = 5;
                    break;
                case 2:
                    iArr = new int[]{5, 5};
                    break;
            }
            // The row itself is saved as the layout style, and the pair as the grid counts; row 1
            // saves style 1 and {4, 5}.
            SettingsStore.getInstance2().setScreenCountXY(position);
            SettingsStore.getInstance2().setScreenCount(iArr);
            activity.updateScreenCountSummary(Integer.valueOf(position));
            activity.pickerDialog.dismiss();
        } else {
            LauncherLayoutSettingsActivity.showCustomCountDialog(activity);
            // Stored on the activity so the confirm and cancel listeners can dismiss this same
            // dialog.
            activity.sizeDialog = activity.sizeDialogBuilder.create();
            activity.sizeDialog.show();

            // The height is set on the seek dialog window's own attributes, which are then
            // applied back to that window, making it 250dp tall.
            WindowManager.LayoutParams attributes = activity.sizeDialog.getWindow().getAttributes();
            attributes.height = ScreenUtil.dipToPx(activity, 250.0F);
            ((LinearLayout) activity.sizeDialog.findViewById(R.id.column_seek_bar)).setPadding(0, 0, 0, 0);
            activity.sizeDialog.getWindow().setAttributes(attributes);

            // The picker closes in both branches, after the size dialog is already showing.
            activity.pickerDialog.dismiss();
        }
    }
}
