/*
 * Fetches hot words from the box's provider on a background thread, then fills the box on the UI
 * thread; exceptions from filling are printed, not rethrown.
 */
package com.nd.hilauncherdev.launcher.navigation.hotwordbox;

import android.os.AsyncTask;

import java.util.List;

/**
 * 热门信息列表 异步加载类
 * 
 * 
 */
final class HotWordLoadTask extends AsyncTask {
	
	final HotWordBoxView boxView;
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 后台执行，获取热门信息内容
	 */
	@Override
	protected final Object doInBackground(Object...params) {
		// Runs off the UI thread, so the provider's getWords may block.
		return boxView.searchResult.getWords();
	}

	/**
	 * 之后执行，填充热门信息数据数据
	 */
	@Override
	protected final void onPostExecute(Object hotWordsObject) {
		List hotWords = (List) hotWordsObject;
		try {
			boxView.fillHotWords(hotWords);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private HotWordLoadTask(HotWordBoxView boxView) {
		super();
		this.boxView = boxView;
	}

	HotWordLoadTask(HotWordBoxView boxView, byte unused) {
		this(boxView);
	}

}
