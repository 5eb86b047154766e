/*
 * Shows the drawer's sections as a paged, draggable grid: app icons and folders for "app", widget
 * previews for "widget", and icons for "myPhone". createItemView builds each cell from its
 * section's type, the current mode and the multi-selection. Dropping one app on another creates a
 * folder, dropping on a folder joins it, and a multi-selection can be dragged and regrouped.
 * setAction stores a pending code and calls relayout, and applyPendingSection reads that code once
 * the pages are rebuilt, then resets it to 0. The fields mode, selectedItems, dragging, reordering
 * and draggingView are shared across these steps, and setHighlighted clears draggingView and the
 * controller's drag infos when a drag from here ends.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.app.view.MaskListener;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.classify.FolderDialogs;
import com.nd.hilauncherdev.drawer.ordering.DrawerBubbleTip;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.prefs.InstalledAppPrefs;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchView;
import com.nd.hilauncherdev.drawer.view.searchbox.model.ComponentTarget;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.data.DraggerPage;
import com.nd.hilauncherdev.framework.view.folderdraggersliding.FolderDraggerSlidingView;
import com.nd.hilauncherdev.kitset.PageLayoutHelper;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Paged, draggable view of the app drawer
 */
public class DrawerSlidingView extends FolderDraggerSlidingView {

	/**
	 * Set through setLauncher and read for strings, the workspace, the drag controller and the
	 * drawer view, so it must be set before any dialog, drop or pending section is handled.
	 */
	private Launcher launcher;

	public DrawerSlidingView(Context context) {
		super(context);
	}

	public DrawerSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawerSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stored by onInitialize and used for dialogs, strings and the AppHideHelper storage calls.
	 */
	Context context;
	private LayoutInflater inflater;

	/**
	 * Create layout element
	 */
	@Override
	protected final DraggerLayout createDraggerLayout() {
		// Each page is a DrawerLayout bound to this view; dispatchLayoutComplete casts every child
		// back to DrawerLayout, so pages must come only from here.
		DrawerLayout detachableLayout = new DrawerLayout(getContext(), this);
		PageLayoutHelper.setupLayout(detachableLayout);

		return detachableLayout;
	}

	@Override
	protected final void onInitialize(Context context) {
		// The inflater is built from the same context right after the parent initializes;
		// createItemView needs it, so item views cannot be built before this runs.
		super.onInitialize(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The filter clears no flags (0) and adds anti-aliasing and bitmap filtering for every
		// child drawn on this canvas; a new filter object is made on each draw.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		super.dispatchDraw(canvas);
	}

	@Override
	public final View createItemView(SlidingDataSource dataSource, int index) {
		// Create by case
		String moduleType = dataSource.getType();
		SlidingItem info;
		View ret = null;
		//APP or folder
		if ("app".equals(moduleType)) {
			info = (SlidingItem) dataSource.getItems().get(index);
			// A ShortcutInfo with itemType 2033 takes the folder branch along with real folders,
			// and the item is read as a FolderInfo there.
			boolean isFolderSearchInfo = info instanceof ShortcutInfo && ((ShortcutInfo) info).itemType == 2033;
			if (info.isFolder() || isFolderSearchInfo) {
				FolderInfo folderInfo = (FolderInfo) dataSource.getItems().get(index);
				FolderIconTextView iconView =
				    (FolderIconTextView) inflater.inflate(R.layout.drawer_folder_boxed, this, false);
				ret = iconView;
				iconView.setTitle(folderInfo.title);
				iconView.setTag(folderInfo);
				iconView.disableTextBackground();
				iconView.setFolderInfo(folderInfo);
				iconView.launcher = launcher;
				iconView.setSlidingView(this);
				// The folder keeps a link to its icon so later folder changes can reach the view.
				folderInfo.iconView = iconView;
				//Set red dot of folder item counts
				if(isDetailMode()) {
					// Counts are looked up by folder title; a missing or zero count leaves the
					// badge unset, while outside detail mode the badge is set to -1 and animation
					// is turned off.
					Integer count = (Integer) FolderDialogs.folderItemCounts.get(folderInfo.title);
					if(count != null && count > 0) {
						iconView.setBadgeCount(count);
						folderInfo.isAnimating = true;
					}
				} else {
					iconView.setBadgeCount(-1);
					folderInfo.isAnimating = false;
				}
				//display Edit mode
				if(isSortMode()) {
					iconView.setEditing(true);
				} else{
					iconView.setEditing(false);
				}
				// Folder icons get the color filter whenever any app is selected, the same rule
				// refreshFolderIcons applies to icons already on screen.
				if (selectedItems != null && selectedItems.size() > 0) {
					iconView.setColorFilterEnabled(true);
				} else {
					iconView.setColorFilterEnabled(false);
				}
			} else {
				ShortcutInfo shortcutInfo = (ShortcutInfo) info;
				AppDrawerIconMaskTextView iconView =
				    (AppDrawerIconMaskTextView) inflater.inflate(R.layout.drawer_application_boxed, this, false);
				ret = iconView;
				iconView.setTitle(shortcutInfo.title);
				iconView.setTag(shortcutInfo);
				iconView.setIconBitmap(shortcutInfo.icon);
				iconView.setHighlighted(shortcutInfo.fromSerialized);
				iconView.setListener(iconCallback);
				iconView.setSlidingView(this);
				// The new-install flag needs a component name; items without one never show it.
				if (shortcutInfo.componentName != null) {
					if (InstalledAppPrefs.getInstance().isNewInstalledApp(shortcutInfo.componentName.getPackageName(), shortcutInfo.componentName.getClassName())) {
						iconView.setShowNewInstalledFlag(true);
					} else {
						iconView.setShowNewInstalledFlag(false);
					}
				} else {
					iconView.setShowNewInstalledFlag(false);
				}
				if(isSortMode()) {
					iconView.setEditing(true);
				} else{
					iconView.setEditing(false);
				}
				// During a multi-drag, a selected item (matched only when two or more are
				// selected) gets this new view bound to its DragItem and is hidden, so the
				// selection keeps pointing at live views after the pages are rebuilt.
				if (dragging) {
					DragItem item = findSelectedEntry(shortcutInfo, true);
					if (item != null) {
						item.setView(iconView);
						// Hide the icon of the item being dragged
						iconView.setVisibility(View.INVISIBLE);
					}
				} else if (selectedItems != null && selectedItems.size() > 0) {
					// Outside a drag any selected item, even a lone one, is rebound and shows its
					// alternate icon.
					DragItem item = findSelectedEntry(shortcutInfo, false);
					if (item != null) {
						item.setView(iconView);
						iconView.setUseAltIcon(true);
					}
				}
			}
		} else if ("widget".equals(moduleType)) {
			// A widget section with one column gets the loading layout instead of previews.
			if (dataSource.getColumns() == 1) {
				ret = inflater.inflate(R.layout.drawer_widget_tab_loading, this, false);
			} else {
				WidgetInfo widgetInfo = (WidgetInfo) dataSource.getItems().get(index);
				int[] pageRange = getPageRange(dataSource);
				int pageIndex = index;
				// The page of a preview is its index divided by the cells per page, plus the
				// section's first page; for example 4 columns, 4 rows, index 21 and first page 5
				// give 21/16 = 1, so page 6.
				pageIndex = (pageIndex / (dataSource.getColumns() * dataSource.getRows()))
						+ pageRange[0];
				WidgetPreviewView previewView =
				    (WidgetPreviewView) inflater.inflate(R.layout.drawer_widget_boxed, this, false);
				ret = previewView;

				// Previews off the current page show a placeholder
				if (getCurrentPage() != pageIndex) {
					// Only previews on the current page render fully; others start as
					// placeholders.
					previewView.setShowPlaceholder(true);
				}
				previewView.setTag(widgetInfo);

			}
		} else if ("myPhone".equals(moduleType)) {
			info = (SlidingItem) dataSource.getItems().get(index);
			ShortcutInfo shortcutInfo = (ShortcutInfo) info;
			AppDrawerIconMaskTextView iconView =
				    (AppDrawerIconMaskTextView) inflater.inflate(R.layout.drawer_my_phone_boxed, this, false);
			ret = iconView;
			iconView.setTitle(shortcutInfo.title);
			iconView.setIconBitmap(shortcutInfo.icon);
			iconView.setTag(shortcutInfo);
			// Unlike the app branch, this reads componentName without a null check, so myPhone
			// items must carry one.
			if (LauncherSettings.getInstance().isKeyEnabled(shortcutInfo.componentName.getClassName())) {
				iconView.setShowNewLabel(true);
			}
			//Display Edit mode
			if(isPhoneMode()) {
				iconView.setEditing(true);
				if (selectedItems != null && selectedItems.size() > 0) {
					DragItem item = findSelectedEntry(shortcutInfo, false);
					if (item != null) {
						item.setView(iconView);
						iconView.setUseAltIcon(true);
					}
				}
			} else{
				iconView.setEditing(false);
			}
		}

		return ret;
	}

	/**
	 * Show Folder Dialog
	 */
	public final void showFolderDialog(FolderInfo folderInfo, final SlidingDataSource dataSource) {
		// Dialogs open only in an edit mode (1, 2 or 3); detail mode and no mode return silently.
		if (isEditMode() == false) {
			return;
		}
		boolean isOpen = folderInfo.isOpen;
		String ok = launcher.getString(R.string.drawer_folder_dialog_close);
		// The message is the "open" string when the folder is open and the "close" string
		// otherwise; the dialog is stored so setVisibility can dismiss it when the view hides.
		String openOrColse = isOpen ? launcher.getString(R.string.drawer_folder_dialog_open) : ok;
		dialog = ViewFactory.createSimpleDialog(context,
				context.getText(R.string.drawer_folder_dialog_title), openOrColse,
				new FolderConfirmListener(this, folderInfo, dataSource));

		dialog.show();
	}

	/**
	 * Show Delete Dialog
	 */
	public final void showRemoveDialog(FolderInfo folderInfo,
			final SlidingDataSource dataSource) {
		if (isEditMode() == false) {
			return;
		}
		// Shows a confirmation whose RemoveConfirmListener acts on the folder and its data source;
		// ignored outside edit mode.
		String msg = getContext().getString(R.string.drawer_folder_remove_message);
		dialog =
		    ViewFactory.createSimpleDialog(context, context
		        .getText(R.string.drawer_folder_dialog_title), msg,
		        new RemoveConfirmListener(this, folderInfo, dataSource));

		dialog.show();
	}

	/**
	 * Show rename Dialog
	 */
	public final void showRenameDialog(FolderInfo folderInfo, final SlidingDataSource dataSource) {
		if (isEditMode() == false) {
			return;
		}
		// Uses the shared dialog field as well, so showing one dialog replaces the reference to
		// the previous one.
		String msg = getContext().getString(R.string.drawer_folder_rename_message);
		dialog =
		    ViewFactory.createSimpleDialog(context, context
		        .getText(R.string.drawer_folder_dialog_title), msg,
		        new SlidingItemDialogListener(this, folderInfo, dataSource));

		dialog.show();
	}

	/**
	 * Created lazily by the first caller and then reused by showProgressAndRun, showMoveDialog and
	 * showHideDialog, so all three show the same indeterminate dialog.
	 */
	ProgressDialog	progressDialog;

	/**
	 * Static and given the view explicitly; it shows the progress dialog first and then hands a
	 * FolderChangeTask for the folder and source to ExecutorPools.executeSerialSecond.
	 */
	static void showProgressAndRun(DrawerSlidingView drawerSlidingView,
			FolderInfo folderInfo, final SlidingDataSource dataSource) {
		if (drawerSlidingView.progressDialog == null) {
			drawerSlidingView.progressDialog =
			    new ProgressDialog(drawerSlidingView.context);
			drawerSlidingView.progressDialog
			    .setMessage(drawerSlidingView.context
			        .getText(R.string.drawer_hide_progress));
			drawerSlidingView.progressDialog.setIndeterminate(true);
		}

		drawerSlidingView.progressDialog.show();

		ExecutorPools.executeSerialSecond(new FolderChangeTask(drawerSlidingView, dataSource, folderInfo));
	}

	/**
	 * Opens the app if its package is installed, otherwise asks for confirmation
	 */
	public final void handleAppDrop(final List list, ShortcutInfo sourceInfo,
			final SlidingDataSource targetDataSource) {
		if (isEditMode() == false) {
			return;
		}

		// The source's package decides the path: an installed package is launched, otherwise a
		// confirmation dialog carries the list and target source to ProgressDialogClickListener.
		String key = sourceInfo.componentName.getPackageName();
		boolean isApkInstalled = PackageUtil.isPackageInstalled(context, key);
		if (isApkInstalled) {
			PackageUtil.launchAppByPackage(launcher, sourceInfo.componentName.getPackageName());
		} else {
			dialog =
				    ViewFactory.createSimpleDialog(context, context
				        .getText(R.string.drawer_hide_confirm_title), context
				        .getText(R.string.drawer_hide_confirm_message),
				        new ProgressDialogClickListener(this,
				            targetDataSource, sourceInfo, list));

				dialog.show();
		}

	}

	@Override
	protected final int computeDropAction(View child, View target) {
		// Returns 1 when the dragged item is a folder or a new folder cannot be stored, 2 after a
		// multi-selection joins a folder, and 0 after a single join or a new folder; both views
		// must carry a SlidingTag under common_view_holder.
		int action = 0;
		SlidingItem targetItem = ((SlidingTag) target.getTag(R.id.common_view_holder)).item;
		SlidingItem dragItem =
		    ((SlidingTag) this.draggingView.getTag(R.id.common_view_holder)).item;

		if (dragItem.isFolder()) {
			action = 1;
		} else {
			// A single join happens when there is no multi-selection or the dragged app is not
			// part of one (the single-item check ignores a one-item selection).
			if (targetItem.isFolder()
					&& (selectedItems == null || selectedItems.size() <= 1
							|| findSelectedEntry((ShortcutInfo) dragItem, true) == null)) {
				// join to a folder;
				FolderInfo targetFolder = (FolderInfo) targetItem;
				// The app is appended, its rank becomes its place in the folder, modifiedTime
				// holds the folder id, it leaves the page list and moveToFolder stores the move.
				targetFolder.contents.add((ShortcutInfo) dragItem);
				dragItem.setRank(targetFolder.contents.indexOf(dragItem));
				((ShortcutInfo) dragItem).modifiedTime = targetFolder.id;
				currentSection.getItems().remove(dragItem);

				List list = new ArrayList();
				list.add((ShortcutInfo) dragItem);
				AppHideHelper.moveToFolder(context, targetFolder.id, list);
				list.clear();
			} else if (targetItem.isFolder() && selectedItems != null && selectedItems.size() > 1) {
				// join all selected items to a folder;
				List dragList = currentSection.getItems();
				List list = new ArrayList();
				FolderInfo targetFolder = (FolderInfo) targetItem;
				for (int i = 0; i < selectedItems.size(); i++) {
					ShortcutInfo info =
					    ((DragItem) selectedItems.get(i)).getItem();
					targetFolder.contents.add(info);
					info.setRank(targetFolder.contents.indexOf(info));
					info.modifiedTime = targetFolder.id;
					dragList.remove(info);
					list.add(info);
				}
				AppHideHelper.moveToFolder(context, targetFolder.id, list);
				list.clear();
				SlidingDataSource currentSource = getSectionAt(getCurrentPage());
				int[] pageRange = getPageRange(currentSource);
				((DraggerLayout) getChildAt(startIndex)).removeView(child);
				pendingFolder = targetFolder;
				onSectionChanged(currentSource, pageRange);
				clearSelectedItems();
				action = 2;
			} else {
				// create a new folder from both items;
				FolderInfo fInfo = new FolderInfo();
				// The new folder takes the target's rank; the dragged app goes in first (rank 0)
				// and the target second (rank 1).
				fInfo.title = context.getText(R.string.drawer_new_folder_title);
				fInfo.setRank(targetItem.getRank());
				fInfo.createdTime = 0L;
				fInfo.contents.add((ShortcutInfo) dragItem);
				fInfo.contents.add((ShortcutInfo) targetItem);

				int oldDragIndex = dragItem.getRank();
				int oldTargetIndex = targetItem.getRank();
				dragItem.setRank(fInfo.contents.indexOf(dragItem));
				targetItem.setRank(fInfo.contents.indexOf(targetItem));

				long newFolderId = AppHideHelper.insertFolder(context, fInfo);
				// When insertFolder returns -1 both old ranks are restored and 1 is returned
				// before the page list is touched.
				if (newFolderId == -1L) {
					// rollback;
					dragItem.setRank(oldDragIndex);
					targetItem.setRank(oldTargetIndex);
					return 1;
				}

				((ShortcutInfo) dragItem).modifiedTime = newFolderId;
				((ShortcutInfo) targetItem).modifiedTime = newFolderId;

				List list = currentSection.getItems();

				// The folder is inserted at the target's index before both apps are removed, so it
				// takes the target's slot; dragging D onto T in [A, T, B, D] gives [A, folder, B].
				list.add(list.indexOf(targetItem), fInfo);
				list.remove(dragItem);
				list.remove(targetItem);
			}

			// The target cell's inner item_view, when it listens for drags, is told the hover is
			// cancelled.
			if (target instanceof ViewGroup) {
				View childView = target.findViewById(R.id.item_view);
				if (childView != null && childView instanceof DragSourceListener) {
					((DragSourceListener) childView).onDragCancel();
				}
			}
		}

		return action;
	}

	@Override
	protected final void handleDropOnEmpty(View info, DragView d) {

		// The view under an empty drop gets onDragStart with the drag view, when it listens for
		// drags.
		if (info != null && info instanceof DragSourceListener) {
			((DragSourceListener) info).onDragStart(d);
		}

	}

	@Override
	protected final void endHover(View target, View source, DragView d) {
		// The target's tag is read as st and the source's as targetInfo; both items are cast to
		// ShortcutInfo for the selection checks.
		SlidingTag st = (SlidingTag) target.getTag(R.id.common_view_holder);
		SlidingTag targetInfo =
		    (SlidingTag) source.getTag(R.id.common_view_holder);

		//Do not process selected objects
		if (findSelectedEntry((ShortcutInfo) st.item, true) != null
		        || findSelectedEntry((ShortcutInfo) targetInfo.item, false) != null) {
			return;
		}

		// Reached only when neither the target is part of a multi-selection nor the source item is
		// selected.
		if (source != null && source instanceof DragSourceListener) {
			((DragSourceListener) source).onDragStart(d);
		}
	}

	@Override
	protected final void handleMove(View target, View source, DragView d) {

		if(target == null || source == null) {
			return;
		}

		SlidingTag st = (SlidingTag) target.getTag(R.id.common_view_holder);
		SlidingTag targetInfo =
		    (SlidingTag) source.getTag(R.id.common_view_holder);

		// By operator precedence, onDragEnd runs only when the target is an app icon and the
		// source listens for drags, and either the source item is not a ShortcutInfo or neither
		// the source item is selected nor the target part of a multi-selection.
		if ((!(target instanceof AppDrawerIconMaskTextView) || !(targetInfo.item instanceof ShortcutInfo)
				|| findSelectedEntry((ShortcutInfo) targetInfo.item, false) == null
				&& findSelectedEntry((ShortcutInfo) st.item, true) == null)
				&& source != null && source instanceof DragSourceListener
				&& target instanceof AppDrawerIconMaskTextView) {
			((DragSourceListener) source).onDragEnd(d);
		}

	}

	@Override
	public final void startDrag(View view, int what, int index, Object object,
			ArrayList ext) {
		// A new drag clears the reordering flag and removes the folder color filter before the
		// parent starts the drag.
		reordering = false;
		refreshFolderIcons(false);
		super.startDrag(view, what, index, object, ext);
	}

	private ComponentTarget	searchListener;

	@Override
	public final void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// A multi-drag is flagged only when the dragged ShortcutInfo belongs to a selection of two
		// or more; the flag is recomputed on every move.
		if ((dragInfo instanceof ShortcutInfo) && selectedItems != null && selectedItems.size() > 1 &&
				findSelectedEntry((ShortcutInfo) dragInfo, true) != null) {
			dragging = true;
		} else {
			dragging = false;
		}

		View v = findDropTarget(x, y, xOffset, yOffset, dragView);
		if (dragging) {
			SlidingTag st =
			    (SlidingTag) draggingView.getTag(R.id.common_view_holder);
			// Over a folder icon on a page that allows folders, the multi-drag is handled as a
			// normal hover and the flag drops; if the dragged item's index still equals its tag
			// position the flag drops too; otherwise the controller locks the drag.
			if (v != null && v instanceof FolderIconTextView &&
					currentSection instanceof DraggerPage && ((DraggerPage) currentSection).isFolderEnabled()) {
				super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
				dragging = false;
			} else if (st.position == currentSection.getItems().indexOf(st.item)) {
				dragging = false;
			} else {
				((LauncherDragController) dragController).lockDrag();
			}
		}
		else {
			if (v != null) {
				SlidingTag st = (SlidingTag) v.getTag(R.id.common_view_holder);
				// A single drag hovering over a selected app gets no hover handling at all.
				if ((st.item instanceof ShortcutInfo) && findSelectedEntry((ShortcutInfo) st.item, false) != null) {
					return;
				}
			}

			super.onDragOver(source, x, y, xOffset, yOffset, dragView, dragInfo);
		}
	}

	@Override
	public final boolean acceptsDrop(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		boolean result = false;
		// Items dragged in from a folder are accepted as they are
		if (source != this && source instanceof FolderSlidingView) {
		    return true;
		}

		View v = findDropTarget(x, y, xOffset, yOffset, dragView);
		// A drawer folder icon under the pointer has its hover ended and the drop refused.
		if (v != null && v instanceof FolderIconTextView &&
				((FolderIconTextView)v).folderInfo instanceof DrawerFolderInfo) {
			((FolderIconTextView) v).onDragEnd(dragView);
			result = false;
		} else {
			// Drags that start here are refused while draggable is false; everything else goes to
			// the parent's check.
			result = !(source == this && !draggable) && super.acceptsDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
		}

		return result;
	}

	/** As a drag source: the drag that started here is over (dropAction: it was dropped). */
	@Override
	public final void setHighlighted(View dragView, boolean dropAction) {

		// draggingView must still be set on entry, since its tag is read before it is cleared
		// further down.
		SlidingTag st =
			    (SlidingTag) draggingView.getTag(R.id.common_view_holder);
		if (dropAction) {
			if (dragView == this) {
				// A drop back onto this view runs onBindDragItem, which stores the new order.
				onBindDragItem(currentSection, st);
			} else {
				if (dragging) {
					dragging = false;
				}
				// The pages are laid out again only when the item is still in the section and its
				// index differs from its tag position.
				if (currentSection.getItems().indexOf(st.item) != -1 &&
						st.position != currentSection.getItems().indexOf(st.item)) {
					// Update offset after sorting apps
					relayout();
				}
				((LauncherDragController) dragController).cancelReturn();
			}
		} else {
			// A drag from here that ends on the workspace without a drop shows the not-allowed
			// toast.
			if (dragView == launcher.workspace) {
				Toast.makeText(getContext(), getContext().getString(R.string.drawer_drop_not_allowed_here), Toast.LENGTH_SHORT).show();
			}
			if (dragging) {
				dragging = false;
			}
			// Widget previews never trigger the relayout, and keep-in-folder is turned off for
			// every failed drop.
			if (!(draggingView instanceof WidgetPreviewView) &&
					currentSection.getItems().indexOf(st.item) != -1 && st.position != currentSection.getItems().indexOf(st.item)) {
				// Update offset after sorting apps
				relayout();
			}

			((LauncherDragController) dragController).cancelReturn();

			((LauncherDragController) dragController).setKeepInFolder(false);
		}

		// While screens are being edited, the workspace and drawer are shown and prefs saved; with
		// auto-remove on, the last screen (index 4 of 5, say) is removed only when it has no
		// children, then the flag is reset.
		if (launcher.workspace.isScreenEditing()) {
			launcher.showWorkspaceAndDrawer();
			LauncherPrefs.commitChanges();
			if (LauncherPrefs.isAutoRemoveEmptyScreen()) {
				Workspace workspace = (Workspace) launcher.workspace;
				int curIndex = workspace.getChildCount() - 1;
				if (workspace.getScreenAt(curIndex) != null &&
						workspace.getScreenAt(curIndex).getChildCount() == 0) {
					workspace.removeScreenAt(curIndex);
					LauncherPrefs.commitChanges();
					//reset state
					LauncherPrefs.setAutoRemoveEmptyScreen(false);
				}
			}
		}

		// Folder icons keep their color filter only when a selection remains.
		if (selectedItems == null || selectedItems.size() == 0) {
			refreshFolderIcons(false);
		} else {
			refreshFolderIcons(true);
		}
		// draggingView is read above and cleared here, so it is valid only for the current drop.
		draggingView = null;
		//Reset Details Zone
		LauncherDragController controller = (LauncherDragController) (launcher.getDragController());
		ArrayList<DropTarget> lists = controller.getDropTargets();
		// Only the first details zone whose mode is not DETAIL is reset; the loop stops after it.
		for (DropTarget target : lists) {
			if (!(target instanceof ShowAppDetailsZone)) {
				continue;
			}
			ShowAppDetailsZone detailsZone = (ShowAppDetailsZone) target;
			if(detailsZone.getMode() != ZoneMode.DETAIL) {
				detailsZone.setMode(ZoneMode.DETAIL);
				break;
			}
		}
		// The controller's list of dragged item infos is emptied in place when present.
		if(controller.getDragItemInfos() != null){
			controller.getDragItemInfos().clear();
		}
		// The drag is over: the panel that its start opened (the bar over the home screen, the screens' strip) closes.
		if (isPanelOpen()) {
			((DrawerMainView) launcher.drawerView).setPageOpen(0, true);
		}
	}

	@Override
	public final void onBindDragItem(SlidingDataSource dataSource, SlidingTag st) {
		// A plain drag whose item kept its position changes no order; only keep-in-folder is set,
		// on when a multi-drag reordering started it.
		if (!dragging && st.position == this.currentSection.getItems().indexOf(st.item)) {
			if (reordering) {
				((LauncherDragController) dragController).setKeepInFolder(true);
			} else {
				((LauncherDragController) dragController).setKeepInFolder(false);
			}
		} else if ("app".equals(dataSource.getType())) {
			// App items are sorted by rank through ItemRankComparator before the selection is
			// regrouped.
			Collections.sort(dataSource.getItems(), new ItemRankComparator(this));

			List list = dataSource.getItems();

			// The target position, multiple selection
			if (list.indexOf(st.item) != -1 && (st.item instanceof ShortcutInfo) &&
            		findSelectedEntry((ShortcutInfo) st.item, true) != null) {
				// Temporarily remove extra items from the list
				for (int i = 1; i < selectedItems.size(); i++) {
					// Entries from index 1 are removed and reinserted right after the dragged
					// item; with selection [X, Y, Z] and list [A, X, B, Y, Z], removal gives [A,
					// X, B] and insertion [A, X, Y, Z, B], ranked 0 to 4.
					list.remove(((DragItem) selectedItems.get(i)).getItem());
				}
				// Insert again
				for (int i = 1; i < selectedItems.size(); i++) {
					ShortcutInfo info = ((DragItem) selectedItems.get(i)).getItem();
					list.add(list.indexOf(st.item) + i, info);
				}
				// Reset to ensure the display order of the selected items in multiple selection order
				for (int i = 0; i < list.size(); i++) {
					((SlidingItem) list.get(i)).setRank(i);
				}
			} else if (list.indexOf(st.item) == -1 && (st.item instanceof ShortcutInfo) &&
	            		findSelectedEntry((ShortcutInfo) st.item, false) != null) {
				// Clear the multiple selection
				deselectAll(null, true);
			}
			// The resulting order is stored; a multi-drag still in progress gets an
			// UpdateSlidingTask posted after 200 ms.
			AppHideHelper.saveItemOrder(context, dataSource.getItems());
			if (dragging) {
				handler.postDelayed(new UpdateSlidingTask(this), 200L);
			}
		}
	}

	/** The page source of the given type ("app", "widget", "myPhone"); null when there is none. */
	final SlidingDataSource findDataSourceByType(String type) {
		// Returns the first section whose type matches; callers such as refreshFolderIcons pass
		// its result on directly.
		if (sections != null) {
			for (SlidingDataSource source : sections) {
				if (type.equals(source.getType())) {
					return source;
				}
			}
		}
		return null;
	}

	public final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * 0 while the view is visible, 1 while it is hidden or gone; set in setVisibility and returned
	 * as the drop target id.
	 */
	private int	visibilityState	= 0;

	/**
	 * Get drawer state (the drop target id: 0 while shown, 1 while hidden)
	 */
	@Override
	public final int getDropTargetId() {
		return visibilityState;
	}

	/**
	 * The last dialog shown by this view; setVisibility dismisses it when the view hides.
	 */
	private CustomDialog	dialog;

	/**
	 * Deselects all selected icons
	 */
	public final void clearSelectedItems() {
		deselectAll(null, true);
	}

	/**
	 * deselect all icons
	 *
	 * @param current
	 *            : the current operating icon
	 * @param updateDim
	 *            : whether to update the dim of icons
	 **/
	public final void deselectAll(View current, boolean updateDim) {
		// Also ends any multi-drag; every selected app icon except current gets its normal icon
		// back, and is undimmed when updateDim is set.
		dragging = false;
		// cancel all select items
		Iterator<DragItem> iter = selectedItems.iterator();
		while (iter.hasNext()) {

			DragItem item = iter.next();
			View child = item.getView();
			if (child != null && child != current &&
					child instanceof AppDrawerIconMaskTextView) {
				((AppDrawerIconMaskTextView)child).setUseAltIcon(false);
				if (updateDim) {
					((AppDrawerIconMaskTextView)child).setForceDim(false);
				}
				// postInvalidate queues the redraw rather than drawing at once.
				child.postInvalidate();
			}

		}
		// The list is emptied after the loop so the iterator is not disturbed, then folder icons
		// lose their color filter.
		selectedItems.clear();
		refreshFolderIcons(false);
	}

	/**
	 * Switches edit mode on or off for the icons on the given pages
	 *
	 * @param isEditable
	 * @param bounds
	 */
	public final void setEditableVisible(boolean isEditable, int bounds[]) {
		// Turning editing off also drops the selection.
		if (!isEditable) {
			// cancel selected items states
			deselectAll(null, true);
		}
		// bounds is a half-open page range [first, end), as getPageRange returns; only
		// EditableIconView cells change, and leaving edit also clears their animations.
		for (int i = bounds[0]; i < bounds[1]; i++) {
			DraggerLayout layout = (DraggerLayout) getChildAt(i);
			for (int j = 0; j < layout.getChildCount(); ++j) {
				if(layout.getChildAt(j) instanceof EditableIconView) {
					EditableIconView iconView = (EditableIconView) layout
							.getChildAt(j);
					iconView.getTag();
					if(isEditable) {
						iconView.setEditing(true);
					} else {
						iconView.setEditing(false);
						iconView.clearAnimation();
					}
				}
			}
		}
	}

	/**
	 * Clear view currently selected
	 */
	public final void clearSelectedView() {
		// Clearing the highlight also forgets pendingFolder, so a scroll to a folder still pending
		// in applyPendingSection is dropped; every touch intercept calls this.
		if (selectedView != null) {
			selectedView.setSelected(false);
			selectedView = null;
			pendingFolder = null;

		}
	}

	/**
	 * Set the current view selected, and remove highlights at the same time
	 * previous (selected) View
	 *
	 * @param view
	 */
	public final void setSelectedView(View view) {
		// The same view is ignored; a new one must be non-null and replaces the previous
		// highlight.
		if (selectedView != view) {
			clearSelectedView();
			selectedView = view;
			selectedView.setSelected(true);
			selectedView.invalidate();
		}
	}

	@Override
	protected final void applyPendingSection() {
		// Runs after the parent applies the rebuilt section; drawing caches are trimmed first,
		// then the pending action, the pending scroll and validation follow in that order.
		super.applyPendingSection();
		dispatchLayoutComplete();

		// Action 2 resumes a drag on the rebuilt pages; startIndex keeps the page the drag started
		// from for computeDropAction.
		if (pendingAction == 2) {
			// Remember the original view page
			startIndex = getCurrentPage();

			Object dragObject = dragController.getDragObject();
			if (dragObject != null) {
				// With two or more selected, the multi-drag is restarted: other selected icons are
				// dimmed, the controller gets the DragItems and reordering is set for
				// onBindDragItem.
				if (selectedItems != null && selectedItems.size() > 1) {
					dragging = true;
					refreshFolderIcons(false);

					for (DragItem i : (ArrayList<DragItem>) selectedItems) {
						ShortcutInfo info = i.getItem();
						AppDrawerIconMaskTextView v = (AppDrawerIconMaskTextView) i.getView();
						if (info != dragObject) {
							v.setForceDim(true);

						}
					}

					((LauncherDragController) dragController).setDragItems(selectedItems);
					reordering = true;
				}

				pendingItem = dragObject;
				Object dragItem = pendingItem;
				int pageCount = getChildCount();
				List list =
				    findDataSourceByType("app").getItems();
				View tempTarget = null;
				// The dragged item's new cell is found by its inner item_view tag, hidden and
				// handed to the controller as the drag view.
				if (list.contains(dragItem)) {
					pendingItemIndex = list.indexOf(dragItem);
					// The labeled break stops both loops at the first match. If nothing matches,
					// draggingView becomes null.
					search:
					for (int i = 0; i < pageCount; i++) {
						ViewGroup container = (ViewGroup) getChildAt(i);
						int childCount = container.getChildCount();
						for (int j = 0; j < childCount; j++) {
							View child = container.getChildAt(j);
							Object tag = child.findViewById(R.id.item_view).getTag();
							if (tag != null && tag.equals(dragItem)) {
								pendingChildIndex = j;

								dragController.setDragView(child);
								child.setVisibility(View.GONE);
								tempTarget = child;
								break search;
							}
						}
					}
				}

				draggingView = tempTarget;
			}
			// The drag source is set even when there is no drag object, and the folder panel is
			// hidden.
			dragController.setDragSource(this);
			launcher.getFolderPanel().hide();

		} else if (pendingAction == 3) {
			// Action 3 scrolls to the item set by setCurrentItem in the app section.
			scrollToItem(currentItem,
			        findDataSourceByType("app"));
		}
		// scroll to specific page;
		if (pendingPage != -999) {
			((DrawerMainView) launcher.drawerView).setCurrentPage(pendingPage);

			// A pending page is used once and reset to -999, clearing the find-latest-app flag;
			// otherwise, when needScroll is set and the offset is off a page boundary (page 2 at
			// width 720 expects 1440), the drawer snaps to the page.
			InstalledAppPrefs.getInstance().clearNeedToFindLatestApp();
			pendingPage = -999;
		} else if (getCurrentPage() * getPageWidth() != getScrollX() && needScroll) {
			((DrawerMainView) launcher.drawerView)
			        .setCurrentPage(getCurrentPage());
			needScroll = false;
		}
		// Scroll to search Index
		else if (searchListener != null) {
			((DrawerMainView) launcher.drawerView)
			        .onSearchResult(searchListener);
			searchListener = null;
		}
		// Scroll to folder
		else if (pendingFolder != null) {

			scrollToItem(pendingFolder, findDataSourceByType("app"));

		} else {
			((DrawerMainView) launcher.drawerView)
			        .consumePendingComponent();
		}

		// A multi-drag ended by any action but 2 animates the selection into the group, using the
		// first selected item's view.
		if (dragging && pendingAction != 2) {
			dragging = false;
			((LauncherDragController) dragController).animateDropIntoGroup(getCurrentPage(),
			        ((DragItem) selectedItems.get(0)).getView(), this);
		}

		// Reset action
		pendingAction = 0;

		// Check whether the contents in drawer are correct, if not, send quests to reset
		boolean validated;
		// The third section must be "myPhone" and the last page's first cell must show an item
		// still in it, or both must be empty; fewer than three sections count as valid.
		if (sections != null && sections.size() >= 3) {
			SlidingDataSource dataSource = sections.get(2);
			String type = dataSource.getType();
			if ("myPhone".equals(type)) {
				DraggerLayout layout = (DraggerLayout) getChildAt(getChildCount() - 1);
				List items = dataSource.getItems();
				View playChild = layout.getChildAt(0);
				if(playChild == null && (items == null || items.size() == 0)) {
					validated = true;
				} else if (playChild != null || items.size() <= 0) {
					SlidingTag st =
							(SlidingTag) playChild.getTag(R.id.common_view_holder);
					validated = dataSource.getItems().indexOf(st.item) >= 0;
				} else  {
					validated = false;
				}
			} else {
				validated = false;
			}
		} else {
			validated = true;
		}
		if (!validated) {
			// An invalid state posts a ResetSlidingTask after 500 ms instead of resetting at once.
			handler.postDelayed(new ResetSlidingTask(this), 500L);
		}

	}

	public final void setPendingPage(int searchPage) {
		this.pendingPage = searchPage;
	}

	public final void setSearchListener(ComponentTarget target) {
		this.searchListener = target;
	}

	private boolean	needScroll	= false;

	public final void requestScroll() {
		needScroll = true;
	}

	/**
	 * -999 means no pending page; setPendingPage sets it and applyPendingSection resets it after
	 * use.
	 */
	private int pendingPage = -999;
	/** The item whose drag resumes after the pages were rebuilt, its index and its view's cell. */
	private Object pendingItem;
	/**
	 * Set while the drag resumes in applyPendingSection: the item's index in the app list and its
	 * cell index on its page.
	 */
	private int pendingItemIndex;
	private int pendingChildIndex;
	/** Whether icons may be moved inside the drawer (set with the edit panel). */
	private boolean draggable = true;
	private View selectedView = null;
	/**
	 * DragItem entries in selection order, capped at one page of cells by toggleSelection;
	 * getSelectedIcons hands out this same list.
	 */
	private ArrayList selectedItems = new ArrayList();
	/**
	 * True while a multi-selection is being dragged; createItemView, onBindDragItem and
	 * applyPendingSection change behavior on it.
	 */
	private boolean dragging = false;
	/**
	 * Set when applyPendingSection restarts a multi-drag and cleared by startDrag; onBindDragItem
	 * reads it for keep-in-folder.
	 */
	private boolean reordering = false;

	/**
	 * Ranks saved by reorderIcons before grouping, so a failed folder insert can restore them.
	 */
	private List tempIds = new ArrayList();

	public final int reorderIcons(ShortcutInfo dragTarget) {
		// Builds a folder at the target's rank holding the controller's dragged infos in order,
		// ranked 0 to n-1, with their old ranks saved.
		FolderInfo folderInfo = new FolderInfo();
		folderInfo.title = context.getText(R.string.drawer_new_folder_title);
		folderInfo.setRank(dragTarget.getRank());
		folderInfo.createdTime = 0L;
		tempIds.clear();
		LauncherDragController controller = (LauncherDragController) (launcher.getDragController());
		for (ShortcutInfo info : (ArrayList<ShortcutInfo>) controller.getDragItemInfos()) {
			folderInfo.contents.add(info);
			tempIds.add(Integer.valueOf(info.getRank()));
		}

		for (ShortcutInfo info : (ArrayList<ShortcutInfo>) controller.getDragItemInfos()) {
			info.setRank(folderInfo.contents.indexOf(info));
		}

		long newFolderId = AppHideHelper.insertFolder(context, folderInfo);
		// The rollback restores the i-th saved rank to the i-th selected item, so it matches only
		// when the controller's infos follow selection order.
		if (newFolderId == -1L) {
			// rollback
			for (int i = 0; i < selectedItems.size(); i++) {
				ShortcutInfo info = ((DragItem) selectedItems.get(i)).getItem();
				info.setRank((Integer) tempIds.get(i));
			}

			return 1;
		}

		List dragList = currentSection.getItems();
		int dragTargetIndex = dragList.indexOf(dragTarget);
		// The folder takes the target's slot only when the target is in the page list; the grouped
		// apps get modifiedTime = folder id and leave the list.
		if (dragTargetIndex != -1) {
			dragList.add(dragTargetIndex, folderInfo);
		}

		for (ShortcutInfo info : (ArrayList<ShortcutInfo>) controller.getDragItemInfos()) {
			info.modifiedTime = newFolderId;
			dragList.remove(info);
		}

		controller.getDragItemInfos().clear();

		// Returns 0; pendingFolder makes the applyPendingSection after relayout scroll to and
		// select the new folder.
		pendingFolder = folderInfo;
		relayout();
		return 0;
	}

	private FolderInfo pendingFolder;
	private SlidingItem currentItem;

	/**
	 * Find and select this object after refresh
	 * @param info the item or folder to select
	 * @param dataSource the data source holding it
	 */
	private void scrollToItem(SlidingItem info,
	        SlidingDataSource dataSource) {

		// Scans the section in order: folders match by id, apps inside a folder select their
		// folder, and top-level apps match by identity; no match returns with only the highlight
		// cleared.
		clearSelectedView();

		List list = dataSource.getItems();

		boolean findForDrawer = false;
		FolderInfo inFolder = null;
		int circle = 0;
		int folderIndex = 0;
		int itemIndex = 0;
		for (int i = 0; i < list.size(); i++) {
			ItemInfo item = (ItemInfo) list.get(i);
			if (item instanceof FolderInfo) {
				FolderInfo fInfo = (FolderInfo) item;
				// if find it;
				if(info instanceof FolderInfo && ((FolderInfo) info).id == fInfo.id) {
					// exists the folder;
					findForDrawer = true;
					// The page is the section's first page plus index / cells per page; with 4 x 5
					// cells, first page 3 and index 45, that is page 5 and cell 45 % 20 = 5.
					circle = getPageRange(dataSource)[0]
					        + (i / (dataSource.getColumns() * dataSource
					                .getRows()));
					folderIndex = i;
					inFolder = fInfo;
					break;
				}

				// A match inside a folder stops only this inner loop; the outer scan continues.
				for (int j = 0; j < fInfo.contents.size(); j++) {
					if ((ItemInfo) fInfo.contents.get(j) == info) {
						circle = getPageRange(dataSource)[0]
						        + (i / (dataSource.getColumns() * dataSource
						                .getRows()));
						findForDrawer = true;
						inFolder = fInfo;
						itemIndex = j;
						folderIndex = i;
						break;
					}
				}
			} else if (item == info) {
				findForDrawer = true;
				circle = getPageRange(dataSource)[0]
						+ (i / (dataSource.getColumns() * dataSource
								.getRows()));
				itemIndex = i;
				break;
			}

		}

		// Return if not found
		if (!findForDrawer) {
			return;
		}

		// get the target layout;
		DraggerLayout layout = (DraggerLayout) getChildAt(circle);
		// if find in top level;
		if (inFolder == null) {
			// Top-level items go through the overridden scroll with duration 0, which also checks
			// the bubble tip; folders use the jump without it.
			scrollToPage(circle, 0);
			// get the target view in layout
			setSelectedView(layout.getChildAt(itemIndex
			        % (dataSource.getColumns() * dataSource.getRows())));
		} else {
			scrollToPage(circle);
			setSelectedView(layout.getChildAt(folderIndex
			        % (dataSource.getColumns() * dataSource.getRows())));
		}
	}

	/**
	 * 0 no panel, 1 sort, 2 folder, 3 phone, 4 detail, as the predicates below read it.
	 */
	private int	mode	= 0;

	/**
	 * Given to each app icon when it is created, so it must be set before pages are built to reach
	 * them.
	 */
	private MaskListener	iconCallback;

	public final void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final boolean isEditMode() {
		// True for modes 1, 2 and 3 only; detail mode (4) is not an edit mode.
		return mode != 0 && mode != 4;
	}

	/** Whether one of the drawer's panels (any mode but 0) is open. */
	/** Set while the other selected icons fly to the drag view; the page waits to be refreshed. */
	private boolean pendingUpdate;

	/**
	 * Only stored and read here.
	 */
	public final void setPendingUpdate(boolean pendingUpdate) {
		this.pendingUpdate = pendingUpdate;
	}

	public final boolean isPendingUpdate() {
		return pendingUpdate;
	}

	public final boolean isPanelOpen() {
		return mode != 0;
	}

	public final boolean isSortMode() {
		return mode == 1;
	}

	public final boolean isFolderMode() {
		return mode == 2;
	}

	public final boolean isPhoneMode() {
	    return mode == 3;
	}

	public final boolean isDetailMode() {
		return mode == 4;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Any state but VISIBLE counts as hidden and dismisses an open dialog.
		if (visibility == View.VISIBLE) {
			visibilityState = 0;
		} else {
			visibilityState = 1;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * The code is read by the next applyPendingSection: 2 resumes a drag, 3 scrolls to the current
	 * item.
	 */
	public final void setAction(int code) {
		pendingAction = code;
		relayout();
	}

	private int pendingAction = 0;

	public final boolean toggleSelection(SlidingDataSource dateSource, AppDrawerIconMaskTextView view, ShortcutInfo info) {

		boolean found = false;
		boolean ret = false;

		// find and update status
		Iterator<DragItem> iter = selectedItems.iterator();
		// A match by identity is removed and loses its alternate icon; the loop breaks right after
		// the removal.
		while (iter.hasNext()) {
			DragItem item = iter.next();
			if (item.getItem() == info) {
				selectedItems.remove(item);
				if(view != null) {
					view.setUseAltIcon(false);
				}
				found = true;
				ret = true;
				break;
			}
		}

		// If not found, try to add it within the page size limit;
		int track = dateSource.getRows() * dateSource.getColumns();
		// A new item is added only below one page of cells (16 for 4 x 4); at the cap nothing
		// changes and false is returned.
		if (!found && selectedItems.size() < track) {
			// view may be null; createItemView binds the real view later.
			DragItem item = new DragItem(view, info);
			selectedItems.add(item);
			if(view != null) {
				view.setUseAltIcon(true);
			}
			ret = true;
		}

		if (view != null) {
			view.postInvalidate();
		}

		// refresh all new Icons;
		if (selectedItems != null && selectedItems.size() != 0) {
			refreshFolderIcons(true);
		} else {
			refreshFolderIcons(false);
		}
		return ret;

	}

	/**
	 * Only app pages are walked, and only folder icons are touched.
	 */
	public final void refreshFolderIcons(boolean isEnable) {
		int bounds[] = getPageRange(findDataSourceByType("app"));
		for (int i = bounds[0]; i < bounds[1]; i++) {
			DraggerLayout layout =
			    (DraggerLayout) getChildAt(i);

			for (int j = 0; j < layout.getChildCount(); ++j) {
				if (layout.getChildAt(j) instanceof FolderIconTextView) {
					FolderIconTextView iconView = (FolderIconTextView) layout.getChildAt(j);
					iconView.setColorFilterEnabled(isEnable);
					iconView.invalidate();
				}
			}

		}

	}

	public final DragItem findSelectedIcon(ShortcutInfo info) {
		return findSelectedEntry(info, true);
	}

	/**
	 * Judging from whether ShortcutInfo exists in the selection
	 * @param info
	 * @param single when true, a selection of a single item is ignored
	 * @return the matching selection entry, or null
	 */
	private DragItem findSelectedEntry(ShortcutInfo info, boolean single) {
		DragItem dragItem = null;
		// With single set, a one-item selection never matches; all matches compare by identity.
		if (selectedItems == null || selectedItems.size() == 0 || (single && selectedItems.size() == 1)) {
			return null;
		}
		for (DragItem item : (ArrayList<DragItem>) selectedItems) {
			if (item.getItem() == info) {
				dragItem = item;
				break;
			}
		}

		return dragItem;
	}

	public final ArrayList getSelectedIcons() {
		return selectedItems;
	}

	public final boolean isDragging() {
		return dragging;
	}

	public final void resetDragging() {
		dragging = false;
	}

	/**
	 * Only stored and read here.
	 */
	private boolean needRefresh = false;

	public final boolean isNeedRefresh() {
		return needRefresh;
	}

	public final void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	@Override
	protected final void onScrollSettled() {
		// The page scrolled to is laid out again
		View page = getChildAt(getCurrentPage());
		if (page != null) {
			PageLayoutHelper.refreshLayout(page);
		}
		super.onScrollSettled();
	}

	/**
	 * For secondary effect ids 12 to 14 only, widget cells lose their drawing caches while app
	 * cells keep theirs; every cell must carry a SlidingTag.
	 */
	private void dispatchLayoutComplete() {
		int secondaryEffectId = EffectConfig.getSecondaryEffect();
		//If the transition effect is effective, cleanup DrawingCache cache after Draw
		if (secondaryEffectId >= 12 && secondaryEffectId <= 14) {
			int childCount = getChildCount();
			for(int i = 0; i < childCount;i++){
				DrawerLayout drawerLayout = (DrawerLayout)getChildAt(i);
				int itemCount = drawerLayout.getChildCount();
				for(int k = 0; k < itemCount; k++){
					View child = drawerLayout.getChildAt(k);
					boolean ofApp = true;

					if (child != null) {
						SlidingTag st = (SlidingTag) child.getTag(R.id.common_view_holder);
						if (st.item instanceof WidgetInfo) {
							ofApp = false;
						}
					}

					if(!ofApp) {
						if ((child != null) && (child.getDrawingCache() != null)) {
							child.destroyDrawingCache();
						}
					}

				}
			}
		}
	}

	@Override
	public final void scrollToPage(int page, int duration) {
		// After the parent scroll, the bubble tip may show; any exception there is printed so the
		// scroll is unaffected.
		super.scrollToPage(page, duration);
		try {
			DrawerBubbleTip tip = DrawerBubbleTip.getInstance();

			tip.maybeShowBubble((DrawerMainView) launcher.drawerView);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Jumps to the given page without animation
	 *
	 * @param page
	 */
	public final void scrollToPage(int page) {
		// Jumps with no animation and updates the index, scroll offset (page 2 at width 720 gives
		// 1440) and current section together.
		setCurrentIndex(page);
		scrollTo(pageWidth * page, 0);
		currentSection = getSectionAt(page);
	}

	public final void setSearchView(SearchView searchView) {
		this.searchView = searchView;
	}

	private SearchView searchView;

	public final void setCurrentItem(SlidingItem item) {
		this.currentItem = item;
	}

	final void showMoveDialog(final FolderInfo folderInfo,
	        final SlidingDataSource dataSource) {
		// Reuses the shared progress dialog and queues a MoveItemsTask on the same serial pool.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getText(R.string.drawer_hide_progress));
			progressDialog.setIndeterminate(true);
		}

		progressDialog.show();

		ExecutorPools.executeSerialSecond(new MoveItemsTask(this,
		    dataSource, folderInfo));
	}

	final void showHideDialog(FolderInfo folderInfo,
			final SlidingDataSource dataSource) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getText(R.string.drawer_hide_progress));
			progressDialog.setIndeterminate(true);
		}

		progressDialog.show();
		// Clears the upgrade-folder setting before the HideItemsTask is queued.
		SettingsStore.getInstance2().setUpgradeFolder(false);
		ExecutorPools.executeSerialSecond(new HideItemsTask(this,
				dataSource, folderInfo));


	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch clears the highlighted cell, and with it pendingFolder, before the parent
		// decides on interception.
		clearSelectedView();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the search view is visible, touches are not consumed here.
		if(searchView != null && searchView.isSearchVisible()) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	public final void setCurrentItemListener(MaskListener callback) {
		this.iconCallback = callback;
     }

}
