/*
 * Removes every shortcut whose intent, serialized with toUri(0), equals
 * DockShortcutHelper.screenPreviewIntentUri. It checks the launcher's workspace screens, the
 * folders on them, and the dockbar. Matches are gathered for each screen first and removed
 * afterwards. On each dockbar screen that lost a view, items further right are slid left into the
 * gaps, and their new column is saved to the database with the Context reached through the
 * activity field. Nothing happens when the launcher is not available.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;

import java.util.ArrayList;
import java.util.List;

final class RemoveShortcutsTask implements Runnable {

	/**
	 * Used only to reach a Context for the database update, through activity.activity.context.
	 */
	final ClearShortcutsClickListener activity;
	
	RemoveShortcutsTask(ClearShortcutsClickListener activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Any exception, including a failed cast of a child view, ends the whole pass, is logged and
		// leaves later screens untouched.
		try {
			if(null != AppContextHolder.getLauncher()) {
				ScreenViewGroup mSVG = AppContextHolder.getLauncher().workspace;
				
				int screenCount = mSVG.getChildCount();
				for (int i = 0; i < screenCount; i++) {
					CellLayout layout = (CellLayout) mSVG.getChildAt(i);
					
					// Views are collected here and removed after the scan, because removing them
					// while indexing the children would shift later children down and skip one.
					final ArrayList<View> arrayViewShortcuts = new ArrayList<View>();
					int count = layout.getChildCount();
					for (int j = 0; j < count; j++) {
						final View view = layout.getChildAt(j);
						final Object cellObject = view.getTag();
						if (cellObject instanceof ShortcutInfo) {
							ShortcutInfo info = (ShortcutInfo) cellObject;
							if (info.intent != null) {
		                        if (DockShortcutHelper.screenPreviewIntentUri.equals(info.intent.toUri(0))) {
		                            arrayViewShortcuts.add(view);
		                        }
							}
                        } else if (cellObject instanceof FolderInfo) {
                            final FolderInfo folderInfo = (FolderInfo)cellObject;
                            // The folder's own contents list is edited in place. Matches go to a
                            // separate list first, so the indexed loop over the contents is not
                            // disturbed.
                            final List<ShortcutInfo> shortcuts = folderInfo.contents;
                            final ArrayList<ShortcutInfo> tempShortcuts = new ArrayList<ShortcutInfo>(1);
                            
                            final int shortcutCount = shortcuts.size();
                            for(int idx=0; idx < shortcutCount; ++idx) {
                                ShortcutInfo info = shortcuts.get(idx);
                                if (info.intent != null) {
                                    if (DockShortcutHelper.screenPreviewIntentUri.equals(info.intent.toUri(0))) {
                                        tempShortcuts.add(info);
                                    }
                                }
                            }
                            
                            shortcuts.removeAll(tempShortcuts);
                            if (tempShortcuts.size() > 0) {
                            	// Redraws the folder view only when something was taken out of it.
                            	view.invalidate();
                            }
						}
					}

					if (arrayViewShortcuts.size() > 0) {
						for (int j = 0, size = arrayViewShortcuts.size(); j < size; j++) {
							layout.removeView(arrayViewShortcuts.get(j));
						}
						layout.requestLayout();
					}
				}

				BaseMagicDockbar transportWorkspace = AppContextHolder.getLauncher().getDockbar();
				for (int sIdx = 0, sCount = transportWorkspace.getChildCount(); sIdx < sCount; sIdx++) {
					DockbarCellLayout screen = (DockbarCellLayout) transportWorkspace.getChildAt(sIdx);
					// This count is taken before any removal, and it bounds both the scan and the
					// compaction below.
					int sCellCount = screen.getChildCount();

					ArrayList<View> arrayViewShortcuts = new ArrayList<View>();
					for (int iIdx = 0; iIdx < sCellCount; iIdx++) {
						View iView = screen.getChildAt(iIdx);
						Object cellObject = iView.getTag();
						if (cellObject != null && cellObject instanceof ShortcutInfo) {
							ShortcutInfo info = (ShortcutInfo) cellObject;
							if (info.intent != null) {
								if (DockShortcutHelper.screenPreviewIntentUri.equals(info.intent.toUri(0))) {
									arrayViewShortcuts.add(iView);
								}
							}
						}
					}

					if (arrayViewShortcuts.size() > 0) {
						for (int iIdx = 0, iSize = arrayViewShortcuts.size(); iIdx < iSize; iIdx++) {
							screen.removeView(arrayViewShortcuts.get(iIdx));
						}

						// Move the next dock item into each emptied cell and save its new position
						for (int iIdx = 0; iIdx < sCellCount; iIdx++) {
							// Each empty column is filled with the nearest filled column to its
							// right. Example: columns 0 to 3 are filled and column 1 is removed,
							// so sCellCount is 4; at iIdx 1 the inner scan finds column 2 and sets
							// its lp.cellX to 1. The inner bound reaches sCellCount itself, one
							// past the last index before removal.
							if (transportWorkspace.getVisibleChildAt(iIdx, sIdx) == null) {
								for (int cIdx = iIdx + 1; cIdx < sCellCount + 1; cIdx++) {
									View cView = transportWorkspace.getVisibleChildAt(cIdx, sIdx);
									if (cView != null) {
										DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) cView.getLayoutParams();
										lp.cellX = iIdx;

										ItemInfo cShortcutInfo = (ItemInfo) cView.getTag();
										int scaledIdx = BaseMagicDockbar.toCellX(lp.cellX);
										// The row is written only when the converted column
										// differs from the stored cellX, so an item whose stored
										// value already matches causes no database write.
										if (scaledIdx != cShortcutInfo.cellX) {
											cShortcutInfo.cellX = scaledIdx;
											LauncherModel.updateItemInDatabase(activity.activity.context, cShortcutInfo);
										}
										break;
									}
								}
							}
						}
						screen.requestLayout();
					}
				}
			}
		} catch (Exception e) {
			Log.e("RemoveShortcutsTask", "Removing shortcuts failed", e);
		}
	}
}
