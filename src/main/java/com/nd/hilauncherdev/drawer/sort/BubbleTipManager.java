/*
 * Watches taps on the drawer's app page and, on a fast burst, shows a one-time tip bubble anchored
 * to the toolbar icon. Once shown, the bubble is hidden by a BubbleDismissTask posted two seconds
 * later, or sooner by a tap through BubbleClickListener; both clear TipState.shown.
 */
package com.nd.hilauncherdev.drawer.sort;

import android.widget.ImageView;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.launcher.LauncherCellFactory;

public class BubbleTipManager
{
	public static final String TAG = BubbleTipManager.class.getSimpleName();
	private static BubbleTipManager instance = null;
	private long firstTouchTime;
	private int hitCount;

	/**
	 * Default constructor.
	 */
	private BubbleTipManager() {
		super();
		this.hitCount = 0;
	}

	public static BubbleTipManager getInstance() {
		if (instance == null) {
			instance = new BubbleTipManager();
		}
		return instance;
	}

	/**
	 * Counts hits on the app page and shows the searcher tip bubble
	 * once more than five hits happen within four seconds.
	 *
	 * @param drawerMainView
	 */
	public final void checkAndShowTip(DrawerMainView drawerMainView) {
		// Nothing is counted once the prefs flag has been set, or unless the app page is selected
		// and holds at least three items.
		if (LauncherPrefs.getInstance().isToastSearcherEnabled() || drawerMainView == null || !drawerMainView.isAppPageSelected()
				|| drawerMainView.getAppPage().getCount() < 3) {
			return;
		}
		if (this.hitCount == 0) {
			this.firstTouchTime = System.currentTimeMillis();
		}
		this.hitCount++;

		// Every sixth hit resets the count: six hits from 0 s to 3.5 s show the tip, but if the
		// sixth lands at 4.5 s the burst is dropped and counting starts over.
		if (this.hitCount > 5) {
			this.hitCount = 0;
			long delta = System.currentTimeMillis() - this.firstTouchTime;
			if (delta > 4000 || TipState.shown) {
				return;
			}

			// The flag is set before the icon check, so a missing toolbar icon still uses up the
			// one-time tip.
			LauncherPrefs.getInstance().enableToastSearcher();
			ImageView icon = drawerMainView.getToolbarIcon();
			if (icon != null) {
				LauncherBubbleView bubble = LauncherCellFactory.createBubble(drawerMainView.getContext(), 
				        drawerMainView.getContext().getResources().getString(2131429873), icon);
				bubble.setOnClickListener(new BubbleClickListener(this, bubble));
				bubble.show(drawerMainView);
				TipState.shown = true;
				drawerMainView.getHandler().postDelayed(new BubbleDismissTask(this, bubble), 2000);
			}
		}
	}
}
