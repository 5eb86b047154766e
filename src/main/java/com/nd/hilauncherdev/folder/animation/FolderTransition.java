/*
 * Base for folder open and close animators that hold the folder's view and item. Subclasses
 * provide the animator and the callback; refresh passes item changes to both, and isVisible
 * reports whether the view is shown.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;

import com.nd.hilauncherdev.folder.animation.handler.FolderHandler;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

import java.util.ArrayList;

/**
 * Folder open/close animator.
 * 
 */
public abstract class FolderTransition {

	protected View view;
	protected FolderInfo item;

	protected FolderTransition() {
	}

	/**
	 * First passes the new items to the callback with this folder's item, then releases the
	 * animator; either step is skipped when it returns null.
	 */
	public final void refresh(final ArrayList items) {
		final FolderAnimation callback = this.getCallback();
		if (callback != null)
			callback.onItemsChanged(this.item, items);

		final FolderHandler animator = this.getAnimator();
		if (animator != null)
			animator.release();
	}

	public final boolean isVisible() {
		return this.view != null && this.view.getVisibility() == View.VISIBLE;
	}

	public final FolderInfo getItem() {
		return this.item;
	}

	protected abstract FolderHandler getAnimator();

	protected abstract FolderAnimation getCallback();
}
