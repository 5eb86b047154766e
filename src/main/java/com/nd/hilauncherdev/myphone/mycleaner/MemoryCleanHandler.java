/*
 * Runs on the main thread and turns the messages sent by the scan, clean and usage tasks into UI
 * updates of MycleanerMemoryActivity. A finished scan hides the loading views, binds the list and
 * requests a label refresh. Usage results redraw the list and schedule that refresh again after
 * 2000 ms. A finished clean updates the list, broadcasts a result and dismisses the progress
 * dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MemoryCleanHandler extends Handler
{
    final MycleanerMemoryActivity activity;
    
    MemoryCleanHandler(MycleanerMemoryActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Message codes: 1 scan done, 2 clean done, 3 refresh memory info, 4 CPU usage ready. A
     * message that a background task sends after the screen was destroyed is dropped.
     */
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (activity.destroyed)
            return;
        // Any exception in an update is caught and ignored, so a failing step leaves the rest of
        // that message's work undone instead of crashing the UI thread.
        try
        {
            switch(msg.what)
            {
            case 1:
            	activity.loadingView.setVisibility(View.GONE);
            	activity.tipView.setVisibility(View.GONE);
                MycleanerMemoryActivity.markScanFinished(activity);
                activity.adapter.updateItems(activity.items);
                activity.adapter.notifyDataSetChanged();
                activity.handler.sendEmptyMessage(3);
                MycleanerMemoryActivity.showListSummary(activity);
                break;

            case 4:
                activity.adapter.notifyDataSetChanged();
                activity.handler.sendEmptyMessageDelayed(3, 2000L);
                break;

            case 3:
            	MycleanerMemoryActivity.loadCacheLabels(activity);
                break;

            case 2:
                // The result is taken before the cleaned items leave the list, and it is sent as
                // the "used" extra of the broadcast below.
                long v[] = MycleanerMemoryActivity.showCleanResult(activity);
                // The removed items are the ones CleanTask processed; updateItems then clears the
                // selection and recomputes it for the items that remain.
                activity.items.removeAll(activity.adapter.getSelectedItems());
                activity.adapter.updateItems(activity.items);
                activity.adapter.notifyDataSetChanged();
                if(activity.items != null && activity.items.size() > 0)
                	activity.updateSummary();
                else
                	activity.summaryText.setVisibility(View.GONE);
                Intent intent = new Intent("com.nd.pandahome.cleaner");
                intent.putExtra("used", v);
                activity.context.sendBroadcast(intent);
                // Closes the dialog that CleanButtonClickListener showed before starting
                // CleanTask.
                activity.progressDialog.dismiss();
                break;
            }
        }
        catch(Exception exception) { }
    }
}
