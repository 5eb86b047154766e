package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.hotwords.HotWordManager;

final class HotWordLoadTask implements Runnable {

    final HotWordProvider provider;

    HotWordLoadTask(HotWordProvider provider) {
	this.provider = provider;
    }

    @Override
    public final void run() {
	try {
	    // 联网 加载列表
	    HotWordManager.items = HotWordManager.fetchServerItems();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
