/*
 * Shows one list of download items, either for a single DownloadManagerTab or for all downloads
 * when no category is set. The view switches between an empty state with links to the store and
 * the list itself. It also toggles between normal mode and a batch-delete mode, with matching
 * footers. setCategoryItems feeds the shared items list to DownloadListAdapter and decides whether
 * the batch-download button and tips appear. onClick routes every button to local state changes or
 * to the hosting DownloadManagerActivity, which performs deletion, store navigation and closing
 * callbacks.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.view.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadCommonView extends LinearLayout implements 
View.OnClickListener, AdapterView.OnItemClickListener {
	

	/**
	 * A null category means the combined all-downloads view, which changes the tips, the
	 * empty-state store buttons and whether closing notifies the activity.
	 */
	private DownloadManagerTab category = null;
	/**
	 * Once requestFinish sets this, the back button finishes the activity instead of just hiding
	 * this view.
	 */
	private boolean finishRequested = false;
	/**
	 * While true, the footer shows delete and cancel, swiping is disabled and row taps toggle the
	 * row's checkbox.
	 */
	boolean batchMode = false;
	/**
	 * Recomputed on each non-empty setCategoryItems when the activity enables batch download;
	 * cleared once the batch-download button is pressed.
	 */
	private boolean batchDownloadVisible = false;
	/**
	 * Only ever set to true, so once dismissed the tips stay hidden for the life of this view.
	 */
	private boolean tipsDismissed = false;
	
	private View mainLayout;
	private View noDataLayout;
	
	private TextView titleText;
	/**
	 * Title saved on entering batch mode and restored by exitBatchMode.
	 */
	private CharSequence normalTitle;
	private TextView selectAllText;
	private View titleLayout;
	private View backButton;
	
	private View tipsLayout;
	private View tipsCloseButton;
	
	private View footerLayout;
	private View batchFooterLayout;
	private TextView batchDeleteButton;
	private TextView batchDownloadButton;
	
	private View deleteFooterLayout;
	private TextView footerDeleteButton;
	private TextView footerCancelButton;
	
	private Button toStoreButton;
	private View toStoreLayout;
	private View toStoreLeftButton;
	private View toStoreRightButton;
	
	private SwipeMenuListView listView;
	private DownloadListAdapter adapter;
	/**
	 * Raw list of BaseDownloadInfo held by reference and shared with the adapter; selection flags
	 * are changed in place on its elements.
	 */
	ArrayList items;
	
	DownloadManagerActivity activity;
			
	public DownloadCommonView(Context context) {
		this(context, null);
	}
	
	public DownloadCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof DownloadManagerActivity) {
			activity = (DownloadManagerActivity)context;
		}
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(0xFFeeeeee);
		// Click listeners on the root, main and empty layouts match no branch in onClick, so
		// background taps are consumed without any action.
		this.setOnClickListener(this);
		LayoutInflater.from(getContext()).inflate(R.layout.downloadmanager_common_view, this, true);
				
		mainLayout = findViewById(R.id.layout_main);
		mainLayout.setOnClickListener(this);
		
		noDataLayout = findViewById(R.id.layout_no_data);
		noDataLayout.setOnClickListener(this);
		ImageView img = (ImageView) noDataLayout.findViewById(R.id.iv_nodata);
		// The activity's image replaces the layout's default only when it returns a positive
		// resource id.
		if (activity != null && activity.getNoDataImageRes() > 0) {
			img.setImageResource(activity.getNoDataImageRes());
		}
		
		titleLayout = findViewById(R.id.title_layout);
		
		tipsLayout = findViewById(R.id.layout_tips);
		tipsCloseButton = findViewById(R.id.btn_tips_close);
		tipsCloseButton.setOnClickListener(this);
		
		footerLayout = findViewById(R.id.layout_footer);
		batchFooterLayout = footerLayout.findViewById(R.id.layout_footer_batch);
		batchDeleteButton = (TextView)findViewById(R.id.btn_batch_delete);
		batchDeleteButton.setOnClickListener(this);
		batchDownloadButton = (TextView)findViewById(R.id.btn_batch_download);
		batchDownloadButton.setOnClickListener(this);
		
		deleteFooterLayout = footerLayout.findViewById(R.id.layout_footer_delete);
		footerDeleteButton = (TextView)findViewById(R.id.btn_footer_delete);
		footerDeleteButton.setOnClickListener(this);
		footerCancelButton = (TextView)findViewById(R.id.btn_footer_cancle);
		footerCancelButton.setOnClickListener(this);
				
		// Called before any items arrive, so the batch footer shows and the batch-download button
		// is hidden.
		updateFooter();
			
		listView = (SwipeMenuListView)findViewById(R.id.listView);
		
		// setOverScrollMode is called reflectively
		try {
			listView.getClass().getMethod("setOverScrollMode", int.class).invoke(listView, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both swipe listeners are given this view so swipe actions can reach the view's state.
		listView.setSwipeItemListener(new SwipeItemListener(this));
		listView.setSwipeCreatorListener(new SwipeCreatorListener(this));
		
		adapter = new DownloadListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		
		toStoreButton = (Button)findViewById(R.id.btn_to_store);
		toStoreButton.setOnClickListener(this);
		
		toStoreLayout = findViewById(R.id.layout_to_store_for_all);
		toStoreLeftButton = findViewById(R.id.btn_to_store_for_all_left);
		toStoreLeftButton.setOnClickListener(this);
		toStoreRightButton = findViewById(R.id.btn_to_store_for_all_right);
		toStoreRightButton.setOnClickListener(this);
		
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.tv_title);
		selectAllText = (TextView)findViewById(R.id.tv_sel_all);
		selectAllText.setOnClickListener(this);
		
		
	}
	

	
	/**
	 * The back button with a pending finish request closes the whole activity; any other close
	 * leaves batch mode, hides the view and empties the list. Because items is the caller's list
	 * by reference, clear() also empties the list the caller passed in. Only a category view
	 * notifies the activity that it closed.
	 */
	final void close(boolean fromBackButton) {
		if(fromBackButton && finishRequested && activity != null) {
			activity.finish();
		}
		else {
			exitBatchMode();
			setVisibility(View.GONE);
			if(items != null) {
				items.clear();
				items = null;
				
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
			}
			
			if(category != null) {
				
				if(activity != null) {
					activity.onCategoryViewClosed();
				}
			}
		}
	}
	
	final DownloadManagerTab getCategory() {
		return category;
	}
	
	final void requestFinish() {
		finishRequested = true;
	}
	
	final void showBatchDownload() {
		this.batchDownloadVisible = true;
	}
	
	/**
	 * Skips the refresh when there is nothing to show.
	 */
	final void refreshList() {
		if(this.items != null && this.items.size() > 0) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Keeps the current category and only swaps the items.
	 */
	final void setItems(ArrayList items, boolean needClear) {
		setCategoryItems(this.category, items, needClear);
	}
	
	/**
	 * A null category keeps the previous category and title, so setItems can reuse this path
	 * without resetting them.
	 */
	final void setCategoryItems(DownloadManagerTab category, ArrayList items, boolean needClear) {
		
		if(category != null) {
			this.category = category;
			titleText.setText(getResources().getString(category.titleRes));
		}

		this.items = items;
		
		// Both a null list and an empty list lead to the empty state.
		if(this.items != null && this.items.size() > 0) { 
			showEmptyState(false);
			
			// The batch-download button and tips are recomputed only when the activity allows
			// batch download; otherwise the footer is left as it was.
			if (activity != null && activity.batchDownloadEnabled) {
				
				boolean hasNew = false;
				if(this.items != null && this.items.size() > 0) {
					Iterator it = items.iterator();
					while(it.hasNext()) {
						BaseDownloadInfo info = (BaseDownloadInfo)it.next();
						if(info != null && info.needDownload) {
							hasNew = true;
							break;
						}
					}
				}
				
				batchDownloadVisible = hasNew;
				
				
				// Tips appear only in the all-downloads view, only when some item still needs
				// downloading, and never again after the user dismissed them.
				if(batchDownloadVisible && this.category == null && !tipsDismissed) {
					tipsLayout.setVisibility(View.VISIBLE);
				}
				else {
					tipsLayout.setVisibility(View.GONE);
				}
				updateFooter();
			}
			adapter.setItems(this.items);
			// needClear invalidates the adapter so the list is rebuilt rather than just redrawn.
			if(needClear) {
				adapter.notifyDataSetInvalidated();
			}
			else {
				adapter.notifyDataSetChanged();
			}
		}
		else {
			showEmptyState(true);
		}
	}

	@Override
	public void onClick(View v) {
		
		if(v == backButton) {
			close(true);
		}
		else if(v == selectAllText) {
			
			Resources res = getResources();
			
			// The current label decides the toggle: it reads select all until updateSelectionCount
			// finds every item checked.
			if(selectAllText.getText().equals(res.getString(R.string.downloadmanager_sel_all))) {
				if(items != null && items.size() > 0) {
					Iterator it = items.iterator();
					while(it.hasNext()) {
						BaseDownloadInfo info = (BaseDownloadInfo)it.next();
						info.checked = true;
					}
					updateSelectionCount();
					adapter.notifyDataSetChanged();
				}
			}
			else {
				clearSelection();
			}
		}
		else if(v == toStoreButton) {
			
			
			if(activity != null) {
				activity.goToStore(category);
			}
		}
		else if(v == batchDeleteButton) {
			// Entering batch mode swaps the footer, saves and replaces the title, and shows select
			// all in place of the back button. It also hides the activity's title bar and disables
			// swiping; exitBatchMode reverses each step.
			if(!batchMode) {
				batchMode = true;
				updateFooter();
				normalTitle = titleText.getText();
				titleText.setText(getResources().getString(R.string.downloadmanager_batch_delete));
				selectAllText.setVisibility(View.VISIBLE);
				selectAllText.setText(getResources().getString(R.string.downloadmanager_sel_all));
				backButton.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				
				if(activity != null) {
					activity.setTitleBarVisibility(View.GONE);
				}
								
				listView.setSwipeEnabled(false);
			}
		}
		else if(v == footerDeleteButton) {
			
			// Deletion is left to the activity, which reads the checked flags on the items.
			if(activity != null) {
				activity.deleteSelectedItems();
			}
		}
		else if(v == footerCancelButton) {
			exitBatchMode();
		}
		else if(v == toStoreLeftButton) {
			if(activity != null) {
				activity.goToStore(DownloadManagerTab.TAB_THEME);
			}
		}
		else if(v == toStoreRightButton) {
			if(activity != null) {
				activity.goToStore(DownloadManagerTab.TAB_APK);
			}
		}
		else if(v == tipsCloseButton) {
			tipsDismissed = true;
			tipsLayout.setVisibility(View.GONE);
		}
		else if(v == batchDownloadButton) {
			// In the all-downloads view, starting a batch download also dismisses the tips for
			// good.
			if(category == null) {
				tipsDismissed = true;
				tipsLayout.setVisibility(View.GONE);
			}
			batchDownloadVisible = false;
			updateFooter();
			if(items != null) {
				Iterator it = items.iterator();
				while(it.hasNext()) {
					BaseDownloadInfo info = (BaseDownloadInfo)it.next();
					if(info != null && info.needDownload) {
						// The flag is cleared before queuing, so pressing the button again does
						// not queue the same item twice.
						info.needDownload = false;
						
						DownloadManagerHelper.getInstance().addDownload(info);
					}
				}
			}
		}
	}
	
	/**
	 * The empty state also leaves batch mode. The all-downloads view offers two store buttons, one
	 * for themes and one for apps, while a category view gets a single button whose text differs
	 * for TAB_APK.
	 */
	private void showEmptyState(boolean empty) {
		if(empty) {
			noDataLayout.setVisibility(View.VISIBLE);
			exitBatchMode();
			mainLayout.setVisibility(View.GONE);

			if (category == null) {
				toStoreLayout.setVisibility(View.VISIBLE);
				toStoreButton.setVisibility(View.GONE);
			}
			else {
				toStoreLayout.setVisibility(View.GONE);
				toStoreButton.setVisibility(View.VISIBLE);
				if (category == DownloadManagerTab.TAB_APK) {
					toStoreButton.setText(R.string.downloadmanager_prompt_to_store_3);
				}
				else {
					toStoreButton.setText(R.string.downloadmanager_prompt_to_store);
				}
			}
		}
		else {
			noDataLayout.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The batch and delete footers are mutually exclusive and follow batchMode. The spacer beside
	 * the batch-download button is shown or hidden together with the button.
	 */
	private void updateFooter() {
		if(batchMode) {
			batchFooterLayout.setVisibility(View.GONE);
			deleteFooterLayout.setVisibility(View.VISIBLE);
		}
		else {
			batchFooterLayout.setVisibility(View.VISIBLE);
			deleteFooterLayout.setVisibility(View.GONE);
		}
		
		View margin = findViewById(R.id.btn_batch_download_margin);
		if(batchDownloadVisible) {
			batchDownloadButton.setVisibility(View.VISIBLE);
			margin.setVisibility(View.VISIBLE);
		}
		else {
			batchDownloadButton.setVisibility(View.GONE);
			margin.setVisibility(View.GONE);
		}
		
	}
		
	/**
	 * Does nothing outside batch mode. clearSelection runs last so the select-all label and delete
	 * count are reset as well.
	 */
	final void exitBatchMode() {
		
		if(batchMode) {
			batchMode = false;
			updateFooter();
			selectAllText.setVisibility(View.GONE);
			titleText.setText(normalTitle);
			backButton.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			
			if(activity != null) {
				activity.setTitleBarVisibility(View.VISIBLE);
			}
			
			listView.setSwipeEnabled(true);
			
			
			clearSelection();
		}
	}
	
	private void clearSelection() {
		if(items != null && items.size() > 0) {
			Iterator it = items.iterator();
			while(it.hasNext()) {
				BaseDownloadInfo info = (BaseDownloadInfo)it.next();
				info.checked = false;
			}
			updateSelectionCount();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Counts checked items to set both labels. With 3 of 5 checked, the label reads select all and
	 * the delete button shows the delete text plus "(3)" and is enabled. With 5 of 5, the label
	 * switches to cancel select all. With none, the button shows the plain text and is disabled.
	 */
	final void updateSelectionCount() {
		int selCount = 0;
		if(items != null && items.size() > 0) {
			Iterator it = items.iterator();
			while(it.hasNext()) {
				BaseDownloadInfo info = (BaseDownloadInfo)it.next();
				if(info.checked) {
					selCount++;
				}
			}
		}

		String add = "";
		Resources res = getResources();
		
		// When items is null, selCount is 0, so the check stops before items.size() is reached.
		if(selCount != 0 && selCount == items.size()) {
			selectAllText.setText(res.getString(R.string.downloadmanager_cancel_sel_all));
		}
		else {
			selectAllText.setText(res.getString(R.string.downloadmanager_sel_all));
		}
		
		// The select-all label can change width, so the title bar is laid out again.
		titleLayout.requestLayout();
				
		if(selCount > 0) {
			add = "(" + selCount + ")";
		}
		
		footerDeleteButton.setText(res.getString(R.string.common_button_delete) + add);
		footerDeleteButton.setEnabled(selCount > 0);
	}



	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
			
		// In batch mode a row tap only flips that row's checkbox; otherwise the adapter handles
		// the tap.
		if (batchMode) {
			
			View ck = view.findViewById(R.id.ck_select);
			if(ck != null) {
				CheckBox checkBox = (CheckBox)ck;
				checkBox.setChecked(!checkBox.isChecked());				
			}
			
		} else {
			adapter.handleItemClick(view, position);
		}
		
	}
	
	/**
	 * Forwards an item's action to the activity, and does nothing when the view is not hosted in a
	 * DownloadManagerActivity.
	 */
	static void dispatchItemAction(DownloadCommonView view, BaseDownloadInfo info) {
		if(view.activity != null) {
			view.activity.onItemAction(info);
		}
	}
	
}
