/*
 * Confirm-button handler for deleting one message. It removes the message from the store and from
 * the message center's list, then refreshes the list and its empty state.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.push.message.PushRecord;

final class DeleteMessageListener implements android.content.DialogInterface.OnClickListener
{

    DeleteMessageListener(PersonalMessageCenterActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // The record is kept under its start time in the message store.
        long id = ((PushRecord)activity.messages.get(position)).getStartTime();
        // A store failure is only logged. The item is still removed from the on-screen list below.
        try
        {
            PushDataStore.deleteRecord(id);
        } catch(Exception e) {
        	e.printStackTrace();
        }
        // The id must be read before this removal, because removing shifts every later position
        // down by one.
        activity.messages.remove(position);
        activity.messageAdapter.notifyDataSetChanged();
        // Runs after the list changes, so a list left empty shows the empty view.
        PersonalMessageCenterActivity.refreshEmptyView(activity);
        dialog.dismiss();
    }

    private final int position;
    final PersonalMessageCenterActivity activity;
}
