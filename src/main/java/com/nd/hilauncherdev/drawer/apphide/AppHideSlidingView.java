/*
 * Paging sliding view that renders each hidden app as an icon with its title. Every item is built
 * from the folder-icon layout using the inflater created in onInitialize.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.AppMaskTextView;

public class AppHideSlidingView extends CommonSlidingView {

	private LayoutInflater inflater;
	public AppHideSlidingView(Context context) {
		super(context);
	}

	public AppHideSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppHideSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected final void onInitialize(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View createItemView(final SlidingDataSource pageState, final int position) {
		// The page's item list is indexed by position, and every entry is cast to ShortcutInfo.
		final ShortcutInfo shortcutInfo = (ShortcutInfo) pageState.getItemList().get(position);
		// Passing this as parent without attaching gives the item matching layout params, while
		// the caller adds the returned view.
		final View itemView = inflater.inflate(R.layout.drawer_folder_icon_layout, this, false);

		AppMaskTextView appMaskTextView = (AppMaskTextView) itemView.findViewById(R.id.folder_item_icon_view);
		appMaskTextView.setBitmap(shortcutInfo.icon);
		// The tag keeps the ShortcutInfo on the icon view, so code holding the view can recover
		// its app.
		appMaskTextView.setTag(shortcutInfo);

		appMaskTextView.setTitle(shortcutInfo.title);
		
		return itemView;
	}
	
}
