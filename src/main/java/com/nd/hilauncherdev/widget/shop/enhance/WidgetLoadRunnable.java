/*
 * Loads one page of online widgets for the loader's category and merges it into the owning
 * container view. It runs through `WebConnectHelper`'s task runner and uses the owner's
 * `pendingInstall` flag as a guard. It appends only widgets whose package the owner does not yet
 * hold, provides each icon from a cached PNG or a background download, and posts the outcome to
 * the owner's handler.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.net.Uri;

import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.widget.shop.model.OnlineWidgetInfo;
import com.nd.hilauncherdev.widget.shop.model.WidgetPage;
import com.nd.hilauncherdev.widget.shop.model.WidgetShopDataLoader;

import java.io.File;

final class WidgetLoadRunnable implements Runnable {
	final WidgetLoadThread loader;

	WidgetLoadRunnable(WidgetLoadThread loader) {
		super();
		this.loader = loader;
	}

	public final void run() {
		// A null category or an already-set `pendingInstall` flag skips the run. The flag is set
		// at once, so a second runnable arriving meanwhile is turned away.
		if (this.loader.query != null && !this.loader.owner.pendingInstall) {
			this.loader.owner.pendingInstall = true;
			new WidgetPage();
			final WidgetPage page = WidgetShopDataLoader.loadPage(this.loader.query.getId(), this.loader.page, this.loader.owner.context);
			if (page != null && page.getWidgets() != null && page.getWidgets().size() > 0) {
				OnlineWidgetContainerView.hideLoading(this.loader.owner);
				// The page counter advances only while `dataChanged` is false.
				if (!this.loader.owner.dataChanged) {
					final OnlineWidgetContainerView owner = this.loader.owner;
					++owner.currentPage;
				}
				final int size = page.getWidgets().size();
				// A page of fewer than 10 widgets, for instance 7, hides the more button.
				if (size < 10) {
					OnlineWidgetContainerView.hideMoreButton(this.loader.owner);
				}
				for (int i = 0; i < size; ++i) {
					final OnlineWidgetInfo onlineWidgetInfo = (OnlineWidgetInfo)page.getWidgets().get(i);
					// Packages the owner already holds are skipped, so a page overlapping earlier
					// results adds nothing twice.
					if (!OnlineWidgetContainerView.containsPackage(this.loader.owner, onlineWidgetInfo.getPackageName())) {
						this.loader.owner.itemList.add(onlineWidgetInfo);
						// Icons are stored at `iconDir` plus package name plus ".png";
						// `WidgetShopAdapter` reads the same path.
						final String string = DynamicApkChecker.iconDir + onlineWidgetInfo.getPackageName() + ".png";
						FileUtil.ensureDirectory(DynamicApkChecker.iconDir);
						// A missing file is fetched on a cached executor. An existing one sets
						// `iconUri` at once, which the adapter takes as the sign to load the file
						// instead of its default image.
						if (!new File(string).exists()) {
							BackgroundExecutors.runCached(new IconDownloadRunnable(this, onlineWidgetInfo, string));
						}
						else {
							onlineWidgetInfo.iconUri = Uri.parse(string);
						}
					}
				}
				// The test is on the whole `itemList`, so earlier pages count too: a page made
				// only of duplicates still takes this branch if anything was loaded before.
				if (this.loader.owner.itemList.size() > 0) {
					this.loader.owner.handler.post(new HideListsAndNotifyRunnable(this));
				}
				else {
					this.loader.owner.handler.post(new ShowPanelRunnable(this));
				}
			}
			else {
				// A null or empty page goes to `ShowPanelIfNotRetriedRunnable`.
				this.loader.owner.handler.post(new ShowPanelIfNotRetriedRunnable(this));
			}
		}
	}
}
