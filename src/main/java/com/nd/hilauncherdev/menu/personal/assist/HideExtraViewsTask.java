/*
 * Built from an ExtraViewsCheckTask. It looks up the extra details row, stores it in the
 * activity's secondaryRow, and makes both it and checkBoxRow invisible; INVISIBLE keeps their
 * layout space. It does nothing when either view is missing.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

final class HideExtraViewsTask implements Runnable {
    final ExtraViewsCheckTask holder;

    HideExtraViewsTask(ExtraViewsCheckTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.activity.secondaryRow = holder.activity.findViewById(R.id.menu_personal_assist_call_details_extra_row);
        if (holder.activity.checkBoxRow != null && holder.activity.secondaryRow != null) {
            holder.activity.checkBoxRow.setVisibility(View.INVISIBLE);
            holder.activity.secondaryRow.setVisibility(View.INVISIBLE);
        }
    }
}
