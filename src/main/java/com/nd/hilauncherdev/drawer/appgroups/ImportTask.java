/*
 * Background job behind the import button. It clears component state, then checks whether the hide
 * helper reports a restore is possible. If so, it inserts each pending folder with its id reset to
 * 0, and passes the pending shortcuts to moveToFolder with id 0, ranked 1, 2, 3 in list order.
 * pendingItems is cleared whether or not that ran. The app list is then rebuilt and swapped into
 * the page on the view's handler.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.Context;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.data.SlidingDataItem;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

final class ImportTask implements Runnable {

	final ImportClickListener parent;
    private final Context context;
    private final DrawerMainView v;

    ImportTask(ImportClickListener imStartCl, Context context1, DrawerMainView imstart1)
    {
        super();
        parent = imStartCl;
        context = context1;
        v = imstart1;
    }

    @Override
    public final void run()
    {
        ComponentHelper.clearState(context);
        if(AppHideHelper.isRestorable(context))
        {
            List p = DrawerBackupHelper.pendingItems;
            List _pl1 = new ArrayList();
            
            int i = 1;
            for (SlidingDataItem obj : (List<SlidingDataItem>) p) {
				if(obj instanceof FolderInfo)
                {
                    FolderInfo p1 = (FolderInfo)obj;
                    p1.id = 0L;
                    AppHideHelper.insertFolder(context, p1);
                } else
                if(obj instanceof ShortcutInfo)
                {
                    ShortcutInfo p2 = (ShortcutInfo)obj;
                    p2.screen = 0L;
                    p2.rank = i;
                    _pl1.add(p2);
                    i++;
                }
			}
            
            if(_pl1.size() > 0)
            {
                AppHideHelper.isRestorable(context);
                AppHideHelper.moveToFolder(context, 0L, _pl1);
            }
        }
        
        DrawerBackupHelper.pendingItems.clear();
        final List l = v.getAppPage().getAppItems();
		AppCacheManager.refresh();
        // The new list is built and copied here, off the UI thread. The live page list changes
        // only inside the posted runnable.
        final List built = new ArrayList(v.buildItemList(AppCacheManager.loadApps(context, true)));
        v.getHandler().post(new Runnable() {
            @Override
            public void run()
            {
                l.clear();
                l.addAll(built);
            }
        });
        // Posted after the swap on the same handler, so message 1002 is handled once the list has
        // been replaced.
        v.getHandler().sendEmptyMessage(1002);
    }
}
