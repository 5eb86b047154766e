package com.nd.hilauncherdev.drawer.view.searchbox.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.baidu.android.launcher.R;

/**
 * The badge of a market app in the search results: shown, with the market's label art, when the
 * market files the app under a category, hidden otherwise.
 */
public final class DetailBinder {

	private DetailBinder() {
	}

	public static void bind(ImageView badge, String category) {
		if (TextUtils.isEmpty(category)) {
			badge.setVisibility(View.GONE);
		} else {
			badge.setImageResource(R.drawable.new_label_red);
			badge.setContentDescription(category);
			badge.setVisibility(View.VISIBLE);
		}
	}
}
