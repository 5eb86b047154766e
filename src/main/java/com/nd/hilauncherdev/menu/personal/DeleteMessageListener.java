package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.push.message.PushRecord;

/**
 * Confirms deletion of one push message: removes its row from the database, then from the
 * in-memory list, then refreshes the list view.
 */
final class DeleteMessageListener implements android.content.DialogInterface.OnClickListener
{

    DeleteMessageListener(PersonalMessageCenterActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        DatabaseHelper helper = null;
        // The row is keyed by the record's start time, which is used as the _id of the
        // launcher_push table.
        long id = ((PushRecord)activity.messages.get(position)).getStartTime();
        try
        {
        	helper = new DatabaseHelper(LauncherConfig.getDbPath());
            helper.execute((new StringBuilder("delete from ")).append("launcher_push").append(" where _id = ").append(id).toString());
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
        	if(helper != null)
        		helper.close();
        }
        // The list entry is removed even if the database delete failed, so the screen and the
        // table can disagree until reload.
        activity.messages.remove(position);
        activity.messageAdapter.notifyDataSetChanged();
        PersonalMessageCenterActivity.updateEmptyState(activity);
        dialog.dismiss();
    }

    private final int position;
    final PersonalMessageCenterActivity activity;
}
