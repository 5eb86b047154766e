/*
 * Brings dockbar cells in line with a list of changed application entries. For each shortcut cell,
 * and each folder shortcut, whose intent is a main-action launch with a component, every list
 * entry is compared. An exact component match reloads the icon. An entry from the same package,
 * with no exact match anywhere in the list, either retargets the shortcut when the list holds one
 * entry or deletes it from the store. Deleted cells and folder shortcuts are removed only after
 * the scan, and the page is laid out again when anything was refreshed or removed.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.DockbarCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes dockbar cells and folder contents after packages have changed.
 */
final class PackageChangeRefresher implements Runnable {
	private final DockbarCellLayout layout;
	/**
	 * Holds ShortcutInfo entries; each is cast when read, and its componentName is compared with
	 * the cells' components.
	 */
	private final List items;
	final BaseMagicDockbar dockbar;
	
	PackageChangeRefresher( BaseMagicDockbar dockbar, DockbarCellLayout layout, List items){
		this.dockbar = dockbar;
		this.layout = layout;
		this.items = items;
	}
	
	@Override
	public final void run() {
		try {
			final DockbarCellLayout layout = this.layout;
			final BaseMagicDockbar dockbar = this.dockbar;
			int refreshCount = 0;
			ShortcutInfo info;
			
			final List items = this.items;
			final int count = layout.getChildCount();
			final Context launcher = dockbar.launcher;
			// Cells to delete are gathered here and removed after the loop, so the child indices
			// used by the scan stay valid.
			final ArrayList removedCells = new ArrayList();
			
			for(int i = 0; i < count; ++i) {
				final View view = layout.getChildAt(i);
				
				final Object o = view.getTag();
				if(o == null) {
					continue;
				}
				
				if( o instanceof ShortcutInfo ) {
					
					info = ((ShortcutInfo)o);
					final Intent intent = info.intent;
					if (intent == null || intent.getComponent() == null) {
						continue;
					}
					
					final ComponentName componentName = intent.getComponent();
					if (Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null) {

						final int itemsSize = items.size();
						for (int j=0; j<itemsSize; ++j) {
							
							final ShortcutInfo appInfo = (ShortcutInfo) items.get(j);
							if (appInfo.componentName.equals(componentName)) {
								info.icon = LauncherConfig.getIconCache().getIcon(info);
								((DockbarCell)view).setBitmap(info.icon);
								view.invalidate();
								++refreshCount;
							} else {
								
								// A same-package entry counts only when no entry in the list
								// matches the component exactly. With a single entry p/.B and a
								// cell pointing at p/.A, the cell is retargeted to p/.B and saved;
								// with two or more entries it is deleted instead.
								if (appInfo.componentName.getPackageName().equals(componentName.getPackageName())
										&& !hasExactMatch(items, componentName)) {
									
									if( 1 == itemsSize){
										
										info.setComponent( appInfo.componentName);
										
										info.icon = LauncherConfig.getIconCache().loadIcon(info.intent);
										((DockbarCell)view).setBitmap(info.icon);
										view.invalidate();
										BaseLauncherModel.updateItemValues(launcher, info);
										++refreshCount;
										
									}else{
										
										BaseLauncherModel.deleteItem(launcher, info);
										removedCells.add(view);
										
									}
									
								}
							}
						}
					}
				}else if(o instanceof FolderInfo) {
					
					// Folder contents go through the same checks, but here the icon is stored on
					// the shortcut and the folder cell is only invalidated, with no bitmap set.
					FolderInfo fInfo = ((FolderInfo)o);
					
					List list = fInfo.contents;
					ArrayList todos = null;
					
					final int lcount = list.size();
					
					for(int s = 0; s < lcount; ++s) {
						info = (ShortcutInfo) list.get(s);
						final Intent intent = info.intent;
						if (intent == null || intent.getComponent() == null) {
							continue;
						}
						
						final ComponentName componentName = intent.getComponent();
						if (Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null) {

							final int itemsSize = items.size();
							for (int j=0; j<itemsSize; ++j) {
								
								final ShortcutInfo appInfo = (ShortcutInfo) items.get(j);
								if (appInfo.componentName.equals(componentName)) {
									info.icon = LauncherConfig.getIconCache().getIcon(info);
									view.invalidate();
									
								} else {
									
									if (appInfo.componentName.getPackageName().equals(componentName.getPackageName())
											&& !hasExactMatch(items, componentName)) {
										
										if( 1 == itemsSize){
											
											info.setComponent( appInfo.componentName);
											
											info.icon = LauncherConfig.getIconCache().loadIcon(info.intent);
											view.invalidate();
											BaseLauncherModel.updateItemValues(launcher, info);
											
										}else{
											
											BaseLauncherModel.deleteItem(launcher, info);
											
									            // Deleted folder shortcuts are collected and removed
									            // with removeShortcuts after the loop, so the
									            // contents list does not change while it is indexed
									            // up to lcount.
									            if (todos == null) {
									                todos  = new ArrayList();
									            }
									            todos.add(info);
										}
									}
								}
							}
						}
					}
					
					if(todos != null) {
						fInfo.removeShortcuts(todos);
					}
				}
			}
			
			final int removeCount = removedCells.size();
			for( int i=0; removeCount > i; ++i){
				final View cell = (View)removedCells.get( i);
				// removeViewInLayout does not request a layout by itself; one request below covers
				// all removals. Cells that are drop targets are also unregistered from the drag
				// controller.
				layout.removeViewInLayout( cell);
				if( cell instanceof DropTarget){
					dockbar.dragController.removeDropTarget((DropTarget)cell);
				}
			}
			
			if( removeCount > 0 || refreshCount > 0){
				
				layout.requestLayout();
				layout.invalidate();
				
			}
			
		} catch (Exception e) {
			// Any failure in the refresh is printed and reported with a short toast on the
			// launcher context.
			e.printStackTrace();
			Toast.makeText(this.dockbar.launcher, "Updating workspace is someting wrong:)", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Linear scan for an entry whose componentName equals the given one.
	 */
	private static boolean hasExactMatch(List items, ComponentName componentName) {
		for (int k = 0; k < items.size(); ++k) {
			if (((ShortcutInfo) items.get(k)).componentName.equals(componentName)) {
				return true;
			}
		}
		return false;
	}
}
