/*
 * Applies results that background tasks post to DepthCleanActivity, on the thread the handler was
 * bound to. Each message what picks one step: bind the first list, rebind after a reload, start a
 * label sampling pass, or show the new labels.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class DepthCleanHandler extends Handler {

	final DepthCleanActivity activity;

	DepthCleanHandler(DepthCleanActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		// A message that a background task sends after the screen was destroyed is dropped.
		if (activity.destroyed)
			return;
		try {

			// Cases 1 and 2 both hide the loading and tip views and rebind items. Only case 1 also
			// sends 3, so only the first load starts the label loop, and a reload does not start a
			// second one.
			switch (msg.what) {
				case 1 :
					activity.loadingView.setVisibility(View.GONE);
					activity.tipView.setVisibility(View.GONE);
					activity.adapter.updateItems(activity.items);
					activity.adapter.notifyDataSetChanged();
					activity.handler.sendEmptyMessage(3);
					activity.progressDialog.dismiss();
					break;
				case 2:        //更新数据
					activity.loadingView.setVisibility(View.GONE);
					activity.tipView.setVisibility(View.GONE);
					activity.adapter.updateItems(activity.items);
					activity.adapter.notifyDataSetChanged();
					activity.progressDialog.dismiss();
					break;
				case 3:     //后台加载标签
					ExecutorPools.executeCached(new LoadCacheLabelsTask(activity));
					break;
				case 4:
					activity.adapter.notifyDataSetChanged();
					// Shows the labels just sampled and schedules the next pass 2000 ms later,
					// which keeps the 3→4→3 cycle going until onDestroy removes it.
					activity.handler.sendEmptyMessageDelayed(3, 2000L);
					break;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}	
}
