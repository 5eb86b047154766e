/*
 * Backs the scene list popup: reload() fills one shared list with up to ten local scenes, up to
 * ten online scenes not yet installed, and a trailing shop entry, and getView binds each row to a
 * recycled SceneItemView. Every list access goes through the lock object, and rows find their
 * scene later by id through findItemById rather than by position. Row taps apply local scenes,
 * confirm online downloads or open the shop; apply-button taps go through the ScenePopup applying
 * flag to SceneOperator's dialog. The ScenePurchaseListener callbacks then prune the list, leave
 * edit mode and broadcast refreshes.
 */
package com.nd.hilauncherdev.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.scene.shop.BaseSceneView;
import com.nd.hilauncherdev.scene.shop.DownloadState;
import com.nd.hilauncherdev.scene.shop.DrawableCache;
import com.nd.hilauncherdev.scene.shop.PreviewItemProgressBar;
import com.nd.hilauncherdev.scene.shop.SceneInfo;
import com.nd.hilauncherdev.scene.shop.SceneItemView;
import com.nd.hilauncherdev.scene.shop.SceneOperator;
import com.nd.hilauncherdev.scene.shop.ScenePurchaseListener;
import com.nd.hilauncherdev.scene.shop.SceneRepository;
import com.nd.hilauncherdev.scene.shop.SceneSorter;
import com.nd.hilauncherdev.scene.shop.SceneSource;
import com.nd.hilauncherdev.scene.shop.SceneType;

import java.util.ArrayList;
import java.util.List;

public final class SceneListAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, ScenePurchaseListener {
	private Context context;
	private List items;
	private boolean editing;
	/**
	 * Shared by every row so thumbnails loaded once can be reused as rows are recycled.
	 */
	private DrawableCache thumbLoader;
	private ScenePopup callback;
	/**
	 * Created on the thread that builds the adapter and passed to loadThumb, so thumbnail results
	 * can be posted back to it.
	 */
	private Handler handler;
	/**
	 * Guards items; every read and write of the list, including getView's binding, holds this
	 * monitor.
	 */
	private Object lock;
	
	public SceneListAdapter(ScenePopup base) {
		items = new ArrayList();
		editing = false;
		handler = new Handler();
		lock = new Object();
		callback = base;
		context = callback.getLauncher();
		thumbLoader = new DrawableCache();
	}
	
	/**
	 * The lock is taken per step rather than across the whole rebuild, so getCount can see a
	 * partly filled list between steps. The order matters: locals are sorted before online entries
	 * are appended, so the manager entry always ends last.
	 */
	public synchronized void reload() {
		// clear items
		synchronized (lock) {
            items.clear();
        }
		
		// load locals
		SceneRepository repos = SceneRepository.getInstance();
		List locals = repos.getLocalScenes();
		synchronized (lock) {
            // The i <= 9 bound caps locals at the first ten, e.g. 14 local scenes yield indexes
            // 0..9.
            for (int i = 0; i < locals.size() && i <= 9; i++) {
            	SceneInfo item = (SceneInfo) locals.get(i);
                items.add(item);
            }
		}
		
		// mark current applying scene
		repos.markCurrentFromSettings();
		
		// sort
		synchronized (lock) {
			SceneSorter sorter = SceneSorter.getInstance();
            sorter.sortScenes(items, SceneSource.LOCAL);
        }
		
		// load onlines
		SceneOperator oper = SceneOperator.getInstance();
		boolean available = DeviceUtils.isNetworkAvailable(AppContextHolder.getContext());
		if (available) {
			List onlines = repos.getOnlineScenes();
			synchronized (lock) {
				// The bound counts candidates, not additions: with 12 online scenes, 3 of them
				// among the first ten and already installed, 7 are added.
				for (int i = 0; i < onlines.size() && i <= 9; i++) {
					SceneInfo item = (SceneInfo) onlines.get(i);
					if (!repos.isSceneAvailable(item.id))
						items.add(item);
				}
			}
		}
		SceneOperator.getInstance();
		
		// "manager" entry
		SceneInfo item = new SceneInfo();
		item.type = SceneType.MANAGER;
		item.thumbPath = "manager_thumb_path";
		synchronized (lock) {
            items.add(item);
        }
	}

	public int getCount() {
		synchronized (lock) {
            return items.size();
        }
	}

	public Object getItem(int index) {
        return getItemAt(index);
	}

    public SceneInfo getItemAt(int index) {
        synchronized (lock) {
            return (SceneInfo) items.get(index);
        }
    }

	public long getItemId(int index) {
		return index;
	}
	
	/**
	 * Skips entries whose id is "-1" and the current scene, so a list holding only the applied
	 * local scene reports false for LOCAL.
	 */
	private boolean hasItemOfType(SceneType type) {
		synchronized (lock) {
			for (int i = 0; i < items.size(); i++) {
				SceneInfo item = (SceneInfo) items.get(i);
				if ("-1".equals(item.id))
					continue;
				if (!item.isCurrent) {
					if (item.type == type)
						return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Returns true only when the mode actually changed: from false, asking to edit with a
	 * removable local scene gives false ^ true = true, while with none editing stays false and the
	 * result is false.
	 */
	public boolean setEditMode(boolean edit) {
		boolean result = editing;
		if (edit) {
			if (hasItemOfType(SceneType.LOCAL))
				editing = true;
		} else {
			editing = false;
		}
		return result ^ editing;
	}
	
	/**
	 * Matches each visible row to its scene by id, so it is correct even after items shift
	 * position; only local rows are refreshed.
	 */
	public void refreshVisibleItems(AbsListView listView) {
		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
		        Object temp = listView.getChildAt(i).getTag();
		        if(!(temp instanceof BaseSceneView)) continue;
		        
		        SceneItemView tag = (SceneItemView) temp;
		        SceneInfo item = findItemById(tag.sceneId);
		        if (item != null && item.type == SceneType.LOCAL)
		        	tag.updateStatus(context, item, editing);
			}
		}
	}
	
	/**
	 * Refreshes just the visible row bound to sceneId; rows scrolled off screen pick the change up
	 * in getView.
	 */
	public void refreshItem(AbsListView listView, String sceneId) {
		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
		        Object temp = listView.getChildAt(i).getTag();
		        if(!(temp instanceof BaseSceneView)) continue;

		        SceneItemView item = (SceneItemView) temp;
		        if (item.sceneId != null && item.sceneId.equals(sceneId)) {
		        	SceneInfo info = findItemById(item.sceneId);
		        	if (info != null)
		        		item.updateStatus(context, info, editing);
		        }
			}
		}
	}
	
	public boolean isEditing() {
		return editing;
	}

	/**
	 * The row views are looked up again on every call, even for recycled rows, and listeners are
	 * re-attached to this adapter each time.
	 */
	public View getView(int index, View view, ViewGroup vg) {
		SceneItemView tag;
        if (view == null) {
            tag = new SceneItemView();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.scene_item_view, null);
            view.setTag(tag);
        } else {
        	tag = (SceneItemView) view.getTag();
        }
        tag.container = (ViewGroup) view.findViewById(R.id.sceneItemContainer);
        tag.selectMask = (ImageView) view.findViewById(R.id.sceneSelectMaskImageView);
        tag.preview = (ImageView) view.findViewById(R.id.scenePreviewImageView);
        tag.mark = (ImageView) view.findViewById(R.id.sceneMarkImageView);
        tag.location = (ImageView) view.findViewById(R.id.sceneLocationImageView);
        // progress bar
        tag.progressLayout = (ViewGroup) view.findViewById(R.id.pipbar);
        tag.statusText = (TextView) view.findViewById(R.id.applybtntext);
        tag.progressBar = (PreviewItemProgressBar) view.findViewById(R.id.downloadProgressBar);
        // apply button
        tag.applyText = (TextView) view.findViewById(R.id.apply_text);
        tag.applyButton = (ImageView) view.findViewById(R.id.sceneApplyButton);
        tag.applyButton.setOnClickListener(this);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        
        synchronized (lock) {
        	SceneInfo item = (SceneInfo) items.get(index);
            tag.sceneId = item.id;
            // The apply button carries the scene id as its tag; onClick reads it back to find the
            // scene.
            tag.applyButton.setTag(item.id);
            // update status
            tag.updateStatus(context, item, editing);
            // thumb
            tag.preview.setTag(item.thumbPath);
            tag.loadThumb(context, handler, item, thumbLoader);
        }
		return view;
	}

	public void onClick(View v) {
		// Row roots are told apart from the apply button by type: a LinearLayout tap is treated as
		// a row carrying the SceneItemView tag set in getView.
		if(v instanceof LinearLayout) {
          SceneItemView tag = (SceneItemView) v.getTag();
          if (tag != null) {
        	  SceneInfo item = findItemById(tag.sceneId);
        	  if (item != null) {
        		  switch (item.type) {
        		  case LOCAL:
        			  // In edit mode a tap on a local scene does nothing.
        			  if (!editing) {
        				  callback.applyScene(item);
        			  }
        			  break;
        		  case ONLINE:
        			  // A download is offered again when it is paused or not running; a running,
        			  // unpaused download ignores taps.
        			  if (item.downloadState == DownloadState.PAUSE || !item.isDownloading) {
        				  callback.showConfirmDialog(item);
        			  }
        			  break;
        		  case MANAGER:
        			  callback.dismiss();
        			  callback.openShop();
        			  break;
        		  }
        	  }
          }
        } else if (v.getId() == R.id.sceneApplyButton) { 
    		final Object tag = v.getTag();
    		if (!callback.isApplying()) {
    			// The applying flag is set when the apply dialog is shown, so a second tap is ignored;
    			// onStopEditing clears it.

    			if (tag != null) {
    				String sceneId = (String) tag;
    				SceneInfo item = findItemById(sceneId);
    				if (item != null) {
    					if (!DeviceUtils.isSdCardAvailable()) {
    						MessageHelper.showToastById(context, R.string.scene_need_sdcard);
    					} else {
    						// An empty id is never sent to the apply dialog; the applying flag is
    						// only set when the dialog is really shown.
    						if (!"".equals(sceneId)) {
    							SceneOperator oper = SceneOperator.getInstance();
    							callback.setApplying(true);
    							oper.showApplyDialog(context, item, this);
    						}
    					}
    				}
    			}
    		}
        }
	}

	/**
	 * Returning false leaves the event unconsumed, so other handlers still see it.
	 */
	public boolean onLongClick(View v) {
		if(v instanceof LinearLayout) {
		    callback.setSelectionMode(true);
		}
        return false;
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.scene.shop.ScenePurchaseListener#onDeleteRequested()
	 */
	@Override
	public void onDeleteRequested() {
		SceneOperator.getInstance();
		AppContextHolder.getApplicationContext().sendBroadcast(new Intent("com.nd.hilauncherdev.scene.shop.delete"));
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.scene.shop.ScenePurchaseListener#onItemDeleted(com.nd.hilauncherdev.scene.shop.SceneInfo)
	 */
	@Override
	public void onItemDeleted(SceneInfo item) {
		synchronized (lock) {
			items.remove(item);
		}
		// Leaves edit mode once no removable local scene remains.
		if (!hasItemOfType(SceneType.LOCAL)) {
			setEditMode(false);
		}
		SceneOperator oper = SceneOperator.getInstance();
		oper.sendRefreshBroadcast();
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.scene.shop.ScenePurchaseListener#onRefreshRequested()
	 */
	@Override
	public void onRefreshRequested() {
		SceneOperator oper = SceneOperator.getInstance();
		oper.sendRefreshBroadcast();
	}

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.scene.shop.ScenePurchaseListener#onStopEditing()
	 */
	@Override
	public void onStopEditing() {
		if (callback != null)
			callback.setApplying(false);
	}
	
	public SceneInfo findItemById(String sceneId) {
		synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                SceneInfo item = (SceneInfo) items.get(i);
                // Items without an id, such as the manager entry, never match.
                if (item.id != null && item.id.equals(sceneId))
                    return item;
            }
            return null;
        }
	}
	
	// reset download state displayed in progress bar
	public void resetDownloadState(String sceneId) {
		SceneInfo item = findItemById(sceneId);
		if (item != null) {
			item.isDownloading = false;
			item.downloadState = DownloadState.READY;
			item.progress = 0;
		}
	}
}
