/*
 * Syncs the wheel's downloadable resource set and records its version. Without a network it posts
 * 1. Otherwise it asks NetSourceManager to sync from the stored version, then either saves the
 * returned version and updates the screen text, or posts 2 when the sync fails.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.NetSourceManager;

import java.io.File;

final class LoadDataRunnable implements Runnable {

	final LuckyLoadDataActivity activity;

	LoadDataRunnable(LuckyLoadDataActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void run() {
		if (!DeviceUtils.isNetworkAvailable(this.activity.context)) {//如果没网
			this.activity.handler.sendEmptyMessage(1);//发送无网信息
		}else{
			int bfId = LuckyPrefs.getInstance(this.activity.context).getInt("lucky_source_version");//获取当前资源版本
			final String zipFileDir = NetSourceManager.netSourceDir + "lucky_source";

            int nowId  = bfId;
            // When the resource folder is missing, version 1 is requested instead of the stored
            // one.
            if(!new File(zipFileDir).exists()){
                nowId = 1;
            }
            final int[] po = NetSourceManager.getInstance(this.activity.context).syncResources(nowId, "lucky_source");//获取资源ID和更新标识
            // po[0] is a status, where 0 and 9 both count as success, and po[1] is the version to
            // store.
            if (po[0] == 0||po[0]==9) {//同步成功
                LuckyPrefs.getInstance(this.activity.context).putInt2("lucky_source_version",po[1]);//保存现在的资源ID
                // The version is saved either way; the text is set only while the activity is not
                // destroyed.
                if(!this.activity.destroyed){
                	LuckyLoadDataActivity.showMessage(this.activity, this.activity.getString(R.string.lucky_view_load_data_info));
                }
            }else{
                this.activity.handler.sendEmptyMessage(2);//发出获取资源出错消息
            }
		}
	}
}
