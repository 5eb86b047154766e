/*
 * Shows a dialog-style screen where the user checks apps on one sliding page and shortcuts on a
 * second page, then returns the checked items to the caller. onCreate reads the extras (title,
 * limit, filter and preselected lists, mode flags), builds both sliding views and then calls
 * loadAppLists. loadAppLists filters the lists, sets up empty page adapters and starts loading in
 * the background behind a progress dialog. AppListIdleHandler later wraps each entry, marks the
 * preselected ones, recounts selectedCount and fills the adapters. Item clicks toggle a check mark
 * and selectedCount, and the confirm button puts every checked item into the result Intent along
 * with the title.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.AppItemLoader;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.kitset.UiStyleHelper;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.addboot.PandaShortcutChooseActivity;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AppChooseDialogActivity extends Activity implements View.OnClickListener, SlidingItemClickListener {
	
    /**
     * Apps for the first page; when a filter list is given, this is replaced by a filtered copy.
     */
    List allApps;
    /**
     * Preselected entries converted to ShortcutInfo; the idle handler matches page entries against
     * these.
     */
    List selectedItems;
    /**
     * Wrappers for first-page entries, each with a selected flag; built by the idle handler and
     * read by the confirm button.
     */
    List firstItems;
    SlidingPageAdapter firstPageConfig;
    
    /**
     * Shortcut list for the second page, filtered the same way as allApps; secondItems and
     * secondPageConfig mirror the first-page fields.
     */
    List shortcutApps;
    List secondItems;
    SlidingPageAdapter secondPageConfig;
    
    /**
     * Number of checked items across both pages: seeded from the preselected list in onCreate,
     * recounted from scratch by the idle handler, then changed by one on each toggle.
     */
    int selectedCount;
    
	private int limit; //限制项目个数
	private List filterList; //过滤的项目列表
	/**
	 * Entries from the "selected" extra; when this is missing or empty, onCreate sets
	 * isShortcut91.
	 */
	private List selectedList;
	private ViewGroup contentLayout;
	TextView titleView;
	private TextView renameView;
	AppChooseSlidingView firstSlidingView;
	private CommonLightbar leftLightbar;
	private CommonLightbar rightLightbar;
	ProgressDialog loadingDialog;
	private Button confirmButton;
	private Button cancelButton;
	
	private boolean needShortcut91 = false;
	/**
	 * When true, confirming with nothing checked is ignored, and the confirm text colour follows
	 * whether anything is checked.
	 */
	private boolean isShortcut91;
	
	AppChooseSlidingView secondSlidingView;
    
    private Toast toast;
    
    /**
     * Only the active page's lightbar is shown: index 0 shows the left one, and any other index
     * shows the right one.
     */
    final void setActivePage(int index) {
        if (index == 0) {
            leftLightbar.setVisibility(View.VISIBLE);
            rightLightbar.setVisibility(View.GONE);
        } else {
            leftLightbar.setVisibility(View.GONE);
            rightLightbar.setVisibility(View.VISIBLE);
        }
    }

	private void loadAppLists() {
		// The "fromapphide" extra picks the cache's getAppList call instead of the default list.
		boolean isapphidefile = getIntent().getBooleanExtra("fromapphide", false);
	    if (isapphidefile) {
	        allApps = AppCacheManager.getInstance().getAppList(this, false);
	    } else {
	        allApps = AppCacheManager.getInstance().getDefaultAppList(this);
	    }
        shortcutApps = PandaShortcutChooseActivity.getPandaShortcuts(this);
        
        if (getIntent() != null && getIntent().getBooleanExtra("shortcut91flag", false)) {
            isShortcut91 = true;
        }
        
        // With no app list, the sliding views never get sections and no loading dialog appears, so
        // both pages stay empty.
        if (allApps == null) {
        	showToast(R.string.hidden_applist_toast);
        	return;
        }
		
        selectedItems = new ArrayList();
        if (selectedList != null && selectedList.size() != 0) {
            Iterator it = selectedList.iterator();
            while (it.hasNext()) {
                SerializableAppInfo sai = (SerializableAppInfo) it.next();
                selectedItems.add(new ShortcutInfo(sai));
            }
        }
        
        // Drops every app that equals any filter entry; each app is compared with every filter
        // entry, so the cost grows with both list sizes.
        List groupApps = new ArrayList();
        if (filterList != null && filterList.size() != 0) {
            Iterator ait = allApps.iterator();
            while (ait.hasNext()) {
                ShortcutInfo app = (ShortcutInfo) ait.next();
                boolean exclude = false;
                Iterator sit = filterList.iterator();
                while (sit.hasNext()) {
                    SerializableAppInfo sai = (SerializableAppInfo) sit.next();
                    if (app.equals(new ShortcutInfo(sai))) {
                        exclude = true;
                        break;
                    }
                }
                if (!exclude) {
                    groupApps.add(app);
                }
            }
            allApps = groupApps;
        }
        
        List sgroupApps = new ArrayList();
        // The same exclusion is applied to the shortcut list.
        if (filterList != null && filterList.size() != 0) {
            Iterator ait = shortcutApps.iterator();
            while (ait.hasNext()) {
                ShortcutInfo app = (ShortcutInfo) ait.next();
                boolean exclude = false;
                Iterator sit = filterList.iterator();
                while (sit.hasNext()) {
                    SerializableAppInfo sai = (SerializableAppInfo) sit.next();
                    if (app.equals(new ShortcutInfo(sai))) {
                        exclude = true;
                        break;
                    }
                }
                if (!exclude) {
                    sgroupApps.add(app);
                }
            }
            shortcutApps = sgroupApps;
        }
        
        // An unlimited choice becomes a cap equal to all remaining items, so onItemClick always
        // has a number to compare against; for example, 40 apps plus 5 shortcuts gives 45.
        if (limit == -1)
        	limit = allApps.size() + shortcutApps.size();
        
        List firstDatas = new ArrayList();
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.desktopGridHeight);
        // Both pages use the grid item height scaled by 1.5 and 1.8 (100 px gives 150 and 180)
        // plus row and column counts from resources; the item lists start empty and the idle
        // handler fills them.
        firstPageConfig = new SlidingPageAdapter(
                (int) (itemHeight * 1.5F),
                (int) (itemHeight * 1.8F),
                getResources().getInteger(R.integer.app_line_count),
                getResources().getInteger(R.integer.app_row_count),
                new ArrayList());
        firstDatas.add(firstPageConfig);
        firstSlidingView.setSections(firstDatas);
        
        
        List secondTabList = new ArrayList();
        secondPageConfig = new SlidingPageAdapter(
                (int) (itemHeight * 1.5F),
                (int) (itemHeight * 1.8F),
                getResources().getInteger(R.integer.app_line_count),
                getResources().getInteger(R.integer.app_row_count),
                new ArrayList());
        secondTabList.add(secondPageConfig);
        secondSlidingView.setSections(secondTabList);
        
        // Touching outside does not dismiss this dialog; AppListIdleHandler dismisses it after it
        // fills the pages.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.susc_loading_applist_hint));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // Loading runs on the serial background executor, which receives this thread's message
        // queue and the idle handler that builds the page items.
        BackgroundExecutors.runSerial(AppItemLoader.createLoadTask(-1, this, Looper.myQueue(), allApps, new AppListIdleHandler(this)));
	}
	
    private void showToast(int resId) {
        // A single Toast is reused, so a new hint replaces the current text instead of queueing
        // another toast.
        if(toast == null){
            toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        }else{
            toast.setText(resId);
        }
        toast.show();
    }	

    /**
     * Shared comparator that puts checked items first and then orders by title.
     */
    static final Comparator ITEM_ORDER = new SelectedFirstComparator();
    
    static boolean isSameAppItem(ShortcutInfo appItem, ShortcutInfo other) {
        try {
        	// Matches only when both items have the same itemType, that type is 2016, and both
        	// intents name the same component; a null intent or component throws, which is printed
        	// and returns false.
        	return other.itemType == appItem.itemType && appItem.itemType == 2016 && appItem.intent.getComponent().equals(other.intent.getComponent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
    }
    
	final void updateConfirmButton() {
		String value = getResources().getString(R.string.menu_editfolder_save);
		// With a count, the label becomes, for example, "label（3）" in full-width parentheses; with
		// zero it stays the plain label.
		if (selectedCount > 0) {
			value = String.format("%s（%d）", value, selectedCount);
		}
		confirmButton.setText(value);
	}
	
	private void resetConfirmColor() {
		confirmButton.setTextColor(getResources().getColor(R.color.c5));
	}
    
    @Override
    public void onItemClick(View view, int index, PageState state) {
    	// The check mark's visibility, which AppChooseSlidingView sets from the item's flag,
    	// decides whether this click unchecks or checks.
    	AppChooseItem sai = (AppChooseItem) state.getItems().get(index);
    	ImageView appChchoseImg = (ImageView) view.findViewById(R.id.simple_select_img);
    	if (appChchoseImg.getVisibility() == View.VISIBLE) {
    		appChchoseImg.setVisibility(View.INVISIBLE);
    		sai.selected = false;
    		selectedCount--;
            updateConfirmButton();
            if (isShortcut91 && selectedCount == 0) {
            	resetConfirmColor();
            }
    	} else {
    	    // Checking is refused with a hint once the count reaches the limit, for example 3
    	    // checked with a limit of 3; limit is still -1 only if loading returned early.
    	    if (limit == -1 || selectedCount != limit) {
                appChchoseImg.setVisibility(View.VISIBLE);
                sai.selected = true;
                selectedCount++;
                updateConfirmButton();
                if (isShortcut91 && selectedCount > 0) {
                	getResources().getXml(R.color.c8);
            		
            		try {
            			// The confirm text switches to colour c7 once something is checked;
            			// resetConfirmColor restores c5 when the count drops back to zero.
            			confirmButton.setTextColor(getResources().getColor(R.color.c7));
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            } else {
                showToast(R.string.susc_applist_limit_hint);
            }
    	}
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 2 is the one RenameClickListener uses; a non-empty returned name replaces
        // the title.
        if (2 == requestCode) {
            if (RESULT_OK == resultCode && data != null) {
                String result = data.getStringExtra("name");
                if (!StringUtils.isEmpty(result)) {
                    titleView.setText(result);
                }
            }
        }
    }

	@Override
	public void onClick(View v) {
		try{
			if (v.getId() == R.id.simple_add_folder_bt) {
				
				// In this mode, an empty selection leaves the screen open.
				if (isShortcut91 && selectedCount == 0)
					return;
				
				Intent data = new Intent();
				// Checked items are collected from the app page first, then from the shortcut
				// page, each in its serializable form.
				List appList = new ArrayList();
				Iterator it = firstItems.iterator();
				while (it.hasNext()) {
					AppChooseItem sai = (AppChooseItem) it.next();
					if(sai.selected && sai.info != null){
						appList.add(sai.info.toSerializable());
					}
				}
				
				Iterator sit = secondItems.iterator();
				while (sit.hasNext()) {
					AppChooseItem sai = (AppChooseItem) sit.next();
					if(sai.selected && sai.info != null){
						appList.add(sai.info.toSerializable());
					}
				}
				
				// The caller receives the list under "result" and the title, possibly renamed,
				// under "title".
				data.putExtra("result", (Serializable) appList);
				data.putExtra("title", titleView.getText());
				setResult(RESULT_OK, data);
				finish();
				
			} else if (v.getId() == R.id.simple_cancel_folder_bt) {
				setResult(RESULT_CANCELED);
				finish();
			}
		}catch (Exception ex) {
			// Any failure here, for example when the item lists are not built yet, finishes
			// without setting a result, so the caller sees a cancelled result.
			ex.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.simple_app_choose_layout);
		UiStyleHelper.apply(this);
		
		contentLayout = (ViewGroup) findViewById(R.id.dialog_content_layout);
		titleView = (TextView) findViewById(R.id.simple_title);
		
		renameView = (TextView) findViewById(R.id.simple_rename_tv);
		renameView.setOnClickListener(new RenameClickListener(this));
		
		firstSlidingView = new AppChooseSlidingView(this);
		firstSlidingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		confirmButton = (Button) findViewById(R.id.simple_add_folder_bt);
		
		cancelButton = (Button) findViewById(R.id.simple_cancel_folder_bt);

		// On narrow screens, the content is sized to the screen minus 20 dp in each dimension.
		if (ScreenUtil.isWidthBelow320()) {
			int screenWidth = ScreenUtil.getScreenWidth(this);
			int screenHeight = ScreenUtil.getScreenHeight(this);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					screenWidth - ScreenUtil.dipToPx(this, 20.0F),
					screenHeight - ScreenUtil.dipToPx(this, 20.0F));
			contentLayout.setLayoutParams(layoutParams);
		}
		leftLightbar = (CommonLightbar) findViewById(R.id.left_lightbar);
		leftLightbar.setNormalDrawable(getResources().getDrawable(R.drawable.common_lightbar_bg));
		leftLightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.common_lightbar_fg));
		leftLightbar.setSpacing(ScreenUtil.dipToPx(this, 3.0F));
		rightLightbar = (CommonLightbar) findViewById(R.id.right_lightbar);
		rightLightbar.setNormalDrawable(getResources().getDrawable(R.drawable.common_lightbar_bg));
		rightLightbar.setSelectedDrawable(getResources().getDrawable(R.drawable.common_lightbar_fg));
		rightLightbar.setSpacing(ScreenUtil.dipToPx(this, 3.0F));
		// Each sliding view drives its own lightbar, and both report item clicks to this
		// activity's onItemClick.
		firstSlidingView.setLoopEnabled(false);
		firstSlidingView.setLightbar(leftLightbar);
		firstSlidingView.setOnItemClickListener((SlidingItemClickListener) this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
        secondSlidingView = new AppChooseSlidingView(this);
        secondSlidingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        secondSlidingView.setLoopEnabled(false);
        secondSlidingView.setLightbar(rightLightbar);
        secondSlidingView.setOnItemClickListener((SlidingItemClickListener) this);
		
		MyphoneTabContainer tabContainer = (MyphoneTabContainer) findViewById(R.id.shortcutchoose_tabconatiner);
        String[] tabTitles = new String[] {
                getResources().getString(R.string.tab_app_label),
                getResources().getString(R.string.tab_pandahome_shortcut_label)
        };
        tabContainer.setup("",
                new View[] {
                        firstSlidingView,
                        secondSlidingView
                }, tabTitles);
		tabContainer.clearContainerBackground();
		tabContainer.hideHeader();
		tabContainer.refreshPager();
		// The shortcut91flag extra opens on the shortcut page (index 1) instead of the app page.
		int currentTab = getIntent() != null && getIntent().getBooleanExtra("shortcut91flag", false) ? 1 : 0;
		tabContainer.selectPage(currentTab);
		setActivePage(currentTab);
		
		tabContainer.setTabChangeListener(new TabSelectListener(this));
		
		needShortcut91 = getIntent().getBooleanExtra("NEED_SHORTCUT91_FLAG", false);
		// The two modes hide different parts: the title row or the tab bar.
		if (needShortcut91) {
			findViewById(R.id.simple_btnlayout).setVisibility(View.GONE);
		} else {
			tabContainer.hideTabs();
		}
		
		Intent intent = getIntent();

		boolean renameflag = intent.getBooleanExtra("renameflag", false);
		if (renameflag) {
			renameView.setVisibility(View.VISIBLE);
		}

		String textString = intent.getStringExtra("title");
		if (textString != null && !"".equals(textString)) {
		    titleView.setText(textString);
		} else {
		    titleView.setText(R.string.dialog_choose_app_title);
		}
		
		// If extras are missing, limit stays -1 and filterList and selectedList stay null;
		// selectedCount starts at the size of the preselected list.
		limit = intent.getIntExtra("limit", -1);
		Bundle b = intent.getExtras();
		if (b != null) {
			filterList = (List) b.getSerializable("filter");
			selectedList = (List) b.getSerializable("selected");
			if (selectedList != null)
			    selectedCount = selectedList.size();
		}
		
		// With no preselection, isShortcut91 is turned on and the confirm text starts in its idle
		// colour.
		if (selectedList == null || selectedList.size() == 0) {
			isShortcut91 = true;
			resetConfirmColor();
		}
		// Loading must come last because it needs the sliding views, limit, filter list and
		// preselected list set above.
		loadAppLists();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        filterList = null;
        selectedList = null;
        allApps = null;
        selectedItems = null;
        
        firstItems = null;
        firstPageConfig = null;
        
        shortcutApps = null;
        secondItems = null;
        secondPageConfig = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityLauncher.setWindowMode(this, true);
	}
}
