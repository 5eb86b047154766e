/*
 * Drives the expanded folder panel. The constructor finds the folder container in the drag layer,
 * and close() and release() split the folder's content height into a part above and a part below
 * the anchor icon's bottom edge. Those two heights go to the FolderOperations controller and into
 * the folder view's top margin and height. The class registers itself as the controller's callback
 * and forwards phase changes to the presenter's FolderAnimation. close() has to run before
 * release(), because release() reuses the bottomEdge, topOffset and tempRect that close() derives
 * from the animation's prepare().
 */
package com.nd.hilauncherdev.folder.animation;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.drawer.DrawerAppItem;
import com.nd.hilauncherdev.folder.FolderListener;
import com.nd.hilauncherdev.folder.FolderOperations;
import com.nd.hilauncherdev.folder.animation.handler.FolderHandler;
import com.nd.hilauncherdev.folder.view.ClipAnimationView;
import com.nd.hilauncherdev.folder.view.FolderSwitchLayout;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.settings.SettingsManager;

public final class ClipFolderAnimation extends FolderHandler implements
        FolderListener
{
	/**
	 * Part of the content height placed above the anchor edge. It starts at 50 but is overwritten
	 * on every close() and release().
	 */
	private int topPadding = 50;
	/**
	 * Part of the content height placed below the anchor edge, kept in step with topPadding.
	 */
	private int bottomPadding = 100;
	/**
	 * Scratch split that release() computes before copying it into topPadding and bottomPadding.
	 */
	private int tempOffset = 0;
	private int tempHeight = 0;
	/**
	 * Anchor top in window coordinates: the screen y filled by prepare() minus the window
	 * rectangle's top.
	 */
	private int topOffset;

	/**
	 * Anchor bottom in window coordinates, which is topOffset plus the anchor height, and the line
	 * the folder expands from.
	 */
	private int bottomEdge = 0;
	private Rect tempRect = new Rect();
	private int[] tempLocation = new int[2];

	private ClipAnimationView clipView;
	private FolderView folderView;
	private View hintView;
	/**
	 * Minimum space kept above the folder. The constructor replaces the 38 with the
	 * folder_top_margin dimension.
	 */
	private int minGap = 38;

	private LinearLayout.LayoutParams params;

	FolderViewController presenter;
	private int screenHeight;
	private FolderOperations folderController;

	public ClipFolderAnimation(Launcher launcher,
	        FolderViewController presenter)
	{
		super(launcher);
		this.presenter = presenter;
		screenHeight = ScreenUtil.getScreenSize()[1];
		minGap = this.launcher.getResources().getDimensionPixelSize(
		        R.dimen.folder_top_margin);
		// rootView is inherited, so the views are looked up and wired only while it is still
		// unset.
		if (rootView == null)
		{
			rootView = this.dragLayer.findViewById(R.id.We7FolderContainerView);
			clipView = (ClipAnimationView) rootView
			        .findViewById(R.id.folderrbg);
			folderController = (FolderOperations) rootView;
			// Registers this handler with the container, which then calls back into this object.
			folderController.setCallback(this);
			clipView.setSwitchLayout((FolderSwitchLayout) rootView);
			folderView = (FolderView) rootView.findViewById(R.id.op_folder);
			hintView = rootView.findViewById(R.id.hint_view);

			View storeView = rootView.findViewById(R.id.folder_restore_appstore);
			storeView.setOnClickListener(new StoreButtonListener(this));
		}
	}

	@Override
	public final void hideAnchor()
	{
		folderView.setClickable(false);
	}

	@Override
	public final void onPhase(int state)
	{
		// Only phase 2 with the root still attached refreshes the drawer and reports the
		// dismissal. Every phase re-enables the clicks that hideAnchor() turned off.
		if (state == 2)
		{
			if (rootView != null && rootView.getParent() != null)
			{
				presenter.refreshDrawer();
				// 通知
				FolderAnimation animation = presenter.getAnimation();
				if (animation != null)
				{
					animation.onFolderDismissed(presenter.getCurrentFolder(),
					        presenter.dragging);
				}
			}

		}
		folderView.setClickable(true);
	}

	@Override
	public final void open()
	{
		int count = folderController.getCount();
		folderController.setCount(count);
	}

	@Override
	public final void close()
	{
		FolderAnimation animation = presenter.getAnimation();
		if (animation != null)
		{
			animation.hideAnchor();
			animation.prepare(tempLocation, tempRect, true);
			folderController.setOnChangeListener(animation);

			// Example: anchor at screen y 700 with a window top of 50 gives topOffset 650, and an
			// anchor 100 tall gives bottomEdge 750.
			topOffset = tempLocation[1] - tempRect.top;
			bottomEdge = topOffset + presenter.anchorView.getHeight();

			// 重新计算高度
			presenter.computeHeight();
			// contentHeight is read after computeHeight() so that it reflects the current item
			// count.
			int totalHeight = presenter.contentHeight;
			int bottom = bottomEdge;
			// This local shadows the field and holds the space reserved at the bottom, which is
			// the sum of two dimensions.
			int bottomPadding = launcher.getResources().getDimensionPixelSize(
			        R.dimen.wallpaper_height_res)
			        + launcher.getResources().getDimensionPixelSize(
			                R.dimen.folder_top_gap);

			// 1半屏以下
			if (bottom + totalHeight < (screenHeight - bottomPadding))
			{
				// Everything fits below the anchor. Example: bottom 300, content 600, screen 1280,
				// reserve 200, and 900 < 1080, so all 600 go below.
				this.bottomPadding = totalHeight;
				this.topPadding = 0;
			}
			else
			{

				// Otherwise the share above is proportional to the anchor's height on screen.
				// Example: bottom 900 of 1280 with content 600 gives 421 above. The share drops to
				// 0 if it exceeds the room above the anchor.
				this.topPadding = (int) (bottom * 1.0f / screenHeight * totalHeight);
				if (this.topPadding > topOffset)
					this.topPadding = 0;

				this.bottomPadding = totalHeight - this.topPadding;
				// When the part below exceeds the space under the anchor, it is cut to that space
				// less the anchor height, and the rest moves above.
				if (this.bottomPadding > ((Math.max(0, screenHeight - bottom
				        - tempRect.top))))
				{
					this.bottomPadding = screenHeight - bottom
					        - presenter.anchorView.getHeight();
					this.topPadding = totalHeight - this.bottomPadding;
				}

				int availableHeight = screenHeight - bottom - totalHeight;
				SettingsManager.getInstance();
				if (SettingsManager.isStatusBarPadded())
				{
					availableHeight -= launcher.getResources()
					        .getDimensionPixelSize(R.dimen.folder_top_margin);
				}
				// In mode 2 with too little room left, compared against the local reserve, the
				// whole folder opens upward.
				if (presenter.currentMode == 2
				        && availableHeight < bottomPadding)
				{
					this.bottomPadding = 0;
					this.topPadding = totalHeight;
				}

			}

			// A top part that would reach within minGap of the window top is capped at bottomEdge
			// - anchor height - minGap, which equals topOffset - minGap. The remainder goes below.
			if ((topOffset - minGap) < this.topPadding)
			{
				this.topPadding = this.bottomEdge
				        - presenter.anchorView.getHeight() - minGap;
				this.bottomPadding = totalHeight - this.topPadding;
			}

			// The edge and both heights go to the controller first, and then the folder view is
			// positioned so that its top sits topPadding above the edge.
			folderController.openAt(this.bottomEdge);
			folderController.removeItem(this.topPadding);
			folderController.moveItem(this.bottomPadding);
			params = (LinearLayout.LayoutParams) folderView.getLayoutParams();
			if (params != null)
			{
				params.topMargin = this.bottomEdge - this.topPadding;
				params.height = this.topPadding + this.bottomPadding;
				folderController.deleteAt(params.topMargin);
			}

			// Phase 0 is signalled only after the layout is applied.
			animation.onPhase(0);
			int count = folderController.getCount();
			folderController.setCount(count);
		}
	}

	@Override
	public final void update()
	{
		// folderController is assigned only in the constructor branch that runs when rootView was
		// unset, so it can still be null here.
		if (folderController != null)
			folderController.close();
	}

	@Override
	public final View createView()
	{
		return rootView;
	}

	@Override
	public final void release()
	{
		FolderInfo info = presenter.getCurrentFolder();
		// A missing folder or a non-empty one is re-laid out. An empty folder is closed instead.
		if (info == null || info.getItemCount() > 0)
		{
			presenter.computeHeight();
			int totalHeight = presenter.contentHeight;
			int bottom = bottomEdge;
			int bottomPadding = launcher.getResources().getDimensionPixelSize(
			        R.dimen.wallpaper_height_res)
			        + launcher.getResources().getDimensionPixelSize(
			                R.dimen.folder_top_gap);

			// 1半屏以下
			if (bottom + totalHeight < (screenHeight - bottomPadding))
			{
				this.tempHeight = totalHeight;
				this.tempOffset = 0;
			}
			else
			{

				// Uses the same split rules as close() with the same worked numbers, but builds
				// the result in tempOffset and tempHeight.
				this.tempOffset = (int) (bottom * 1.0f / screenHeight * totalHeight);
				if (this.tempOffset > topOffset)
					this.tempOffset = 0;

				this.tempHeight = totalHeight - this.tempOffset;
				if (this.tempHeight > ((Math.max(0, screenHeight - bottom
				        - tempRect.top))))
				{
					this.tempHeight = screenHeight - bottom
					        - presenter.anchorView.getHeight();
					this.tempOffset = totalHeight - this.tempHeight;
				}

				int availableHeight = screenHeight - bottom - totalHeight;
				SettingsManager.getInstance();
				if (SettingsManager.isStatusBarPadded())
				{
					availableHeight -= launcher.getResources()
					        .getDimensionPixelSize(R.dimen.folder_top_margin);
				}
				if (presenter.currentMode == 2
				        && availableHeight < bottomPadding)
				{
					this.tempHeight = 0;
					this.tempOffset = totalHeight;
				}

			}

			// Uses the topOffset and bottomEdge saved by the last close(), so the anchor is not
			// measured again.
			if ((topOffset - minGap) < this.tempOffset)
			{
				this.tempOffset = this.bottomEdge
				        - presenter.anchorView.getHeight() - minGap;
				this.tempHeight = totalHeight - this.tempOffset;
			}

			folderController.openAt(this.bottomEdge);
			folderController.removeItem(this.tempOffset);
			folderController.moveItem(this.tempHeight);
			params = (LinearLayout.LayoutParams) folderView.getLayoutParams();
			if (params != null)
			{
				params.topMargin = this.bottomEdge - this.tempOffset;
				params.height = this.tempOffset + this.tempHeight;
				folderController.deleteAt(params.topMargin);
			}
			// The committed split becomes the state the next computation starts from.
			this.topPadding = this.tempOffset;
			this.bottomPadding = this.tempHeight;
			folderView.updateLightbarVisibility();
			// Below Ice Cream Sandwich, the clip view is redrawn explicitly.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				if (clipView != null)
					clipView.invalidate();
			}
		}
		else
		{
			presenter.closeFolder(true);
		}
	}

	@Override
	public final void onAttach()
	{
		hintView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onDetach()
	{
		FolderInfo info = presenter.currentFolder;

		// The empty-folder hint is shown only for drawer folders that have no items, and is hidden
		// for other drawer folders.
		if (info instanceof DrawerAppItem)
		{
			if (info.items.size() == 0)
				hintView.setVisibility(View.VISIBLE);
			else
				hintView.setVisibility(View.INVISIBLE);
		}
	}
}
