/*
 * Removes launcher items from the workspace or dock, asking for confirmation first where needed.
 * confirmRemoveItem picks a message by item category and shows a two button dialog whose OK runs
 * RemoveItemClickListener, except that recommended app shortcuts are removed at once. Each removal
 * takes the view off its parent, unregisters it as a drop target if it is one, and deletes the
 * item from the launcher database.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;

/**
 * 条目移除帮助类
 */
public final class ItemRemovalHelper {

    /**
     * 判断快捷方式是否可移除
	 * true:类型为2015且动作为指定的两个动作之一
	 */
	public static boolean isRemovableShortcut(ItemInfo iten) {
    	// Only type 2015 shortcuts whose action is one of the two listed actions qualify; a null
    	// intent or any other type gives false.
    	if (iten instanceof ShortcutInfo && iten.itemType == 2015){
    		final ShortcutInfo info = (ShortcutInfo) iten;
            if (info.intent != null) {
            	String intentTag = info.intent.getAction();
            	if ((LauncherActions.dailyFreshNews).equals(intentTag) ||
            	        (LauncherActions.ACTION_THEME_SHOP).equals(intentTag)){
            		return true;
            	}
            }
    	}
    	return false;
    }
    
    /**
     * 从屏幕上移除条目
     */
    public static void removeItemFromScreen(Launcher launcher,ScreenCell screenItem, ShortcutInfo shortCut, View shortcutView) {
		// The current drag source decides where the item lives: Workspace items are removed from
		// the cell layout at shortCut.screen, MagicDockbar items through the dock using the
		// dragging view; any other source removes nothing.
		DragSource source = launcher.getDragController().getDragSource();
		if (source instanceof Workspace) {
			if (screenItem != null) {
				final CellLayout parent = launcher.workspace.getCellLayoutAt(shortCut.screen);
				if (parent != null) {
					// screenItem.view is preferred; the passed shortcutView is used only when the
					// cell has no view of its own.
					if (screenItem.view == null) {
						parent.removeView(shortcutView);
					} else {
						parent.removeView(screenItem.view);
					}
					// A removed view that is a drop target is also unregistered from the drag
					// controller.
					if (screenItem.view instanceof DropTarget) {
						launcher.getDragController().removeDropTarget((DropTarget) screenItem.view);
					}
					LauncherModel.deleteItemFromDatabase(launcher, shortCut);
				}
			}
		} else if (source instanceof MagicDockbar) {
			final View v = launcher.getDragController().getDraggingView();
			// With no dragging view, nothing is removed or deleted.
			if(v != null) {
				((MagicDockbar) source).removeDockItem(v);
				if (v instanceof DropTarget) {
					launcher.getDragController().removeDropTarget((DropTarget) v);
				}
				LauncherModel.deleteItemFromDatabase(launcher, shortCut);
			}
		}
	}
    
    
    /**
     * 弹出确认移除条目的对话框
     */
	public static void confirmRemoveItem(final LauncherItemInfo shortCut,
			final ScreenCell screenItem, final View shortcutView) {
		// Without a launcher there is no context for the dialog, so nothing happens.
		if (AppContextHolder.getLauncher() == null) 
			return;
    	// Categories not listed keep this empty message, and the dialog still shows with it
    	// formatted into the confirm text.
    	CharSequence message = "";
		final Launcher launcher = AppContextHolder.getLauncher();
    	if(shortCut.category == LauncherItemInfo.CATEGORY_SETTING_SHORTCUT ){//设置快捷方式
        	message = launcher.getText(R.string.framework_remove_setting_shortcut);	
    	} else if(shortCut.category == LauncherItemInfo.CATEGORY_APP_SHORTCUT){//其他快捷方式
        	message = launcher.getText(R.string.framework_remove_application_shortcut);	
    	} else if(shortCut.category == LauncherItemInfo.CATEGORY_RECOMMEND_APP){//推荐应用的快捷方式        		
    		// Recommended app shortcuts skip the dialog and are removed immediately.
    		removeRecommendApplicationShortcut(screenItem, launcher, shortcutView, shortCut);
    		return;
    	} else if(shortCut.category == LauncherItemInfo.CATEGORY_FOLDER){//桌面文件夹
			message = launcher.getText(R.string.framework_delete_folder);
    	}
    	
    	// OK removes the item through RemoveItemClickListener; cancel only dismisses.
    	DialogInterface.OnClickListener ok = new RemoveItemClickListener(screenItem, launcher, shortcutView, shortCut);
    	DialogInterface.OnClickListener cancel = new DismissClickListener();

		ViewFactory.createTwoButtonDialog(launcher, launcher.getText(
				R.string.framework_remove_view), launcher.getString(
				R.string.framework_remove_confirm, message), ok, cancel).show();
	}
    
    /**
     * 移除推荐应用的快捷方式
     */
	private static void removeRecommendApplicationShortcut(
			final ScreenCell screenItem, Launcher launcher, View shortcutView,
			final LauncherItemInfo shortCut) {
        // A null screenItem removes nothing. Unlike removeItemFromScreen, the cell layout comes
        // from screenItem.screenIndex, and the workspace layout is refreshed after the database
        // delete.
        if(screenItem != null){
            final ViewGroup parent = launcher.getWorkspace().getCellLayoutAt(screenItem.screenIndex);
            if(screenItem.view == null){
                parent.removeView(shortcutView);
            }else{
                parent.removeView(screenItem.view);
            }
            if (screenItem.view instanceof DropTarget){
                launcher.getDragController().removeDropTarget((DropTarget) screenItem.view);
            }            
            LauncherModel.deleteItemFromDatabase(launcher, shortCut);
            launcher.updateWorkspaceLayout();
        }
	}
}
