/*
 * Shows the contents of one launcher folder as a paged, draggable icon grid, and handles what the
 * user does inside it. bindFolder stores the FolderInfo, and setItems fills the one
 * DraggerPageImpl section shown by FolderSlidingView; setItems also sizes rows and columns and
 * shows or hides the recommendation area and tip. Taps launch items, toggle multi-selection, drive
 * upgrade downloads or offer recommended-app downloads; long presses start single or multi-item
 * drags. The view is a DropTarget that passes drag events on to the sliding view. onFinishInflate,
 * setLauncher and setDragLayer must all run before items are bound or touched, because later
 * methods dereference the views, launcher and drag controller without null checks.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.upgrade.UpgradeInfo;
import com.nd.hilauncherdev.folder.activity.FolderEncriptSettingActivity;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.framework.DrawerPageMarker;
import com.nd.hilauncherdev.framework.DropTargetCallback;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.ItemLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerItem;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageImpl;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.BrowserHelper;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;
import com.nd.hilauncherdev.recommend.RecommendManager;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppManager;
import com.nd.hilauncherdev.recommend.newrecommend.ThemeRecommendAppView;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 文件夹视图
 */

public class FolderView extends RelativeLayout implements NavigationCallback, CommonSlidingItemClickListener, ItemLongClickListener, DropTarget {

    //列数
    private int columns = FolderWindow.largeColumns;
    //行数
    private int rows  = FolderWindow.smallColumns;

    /**
     * One shared handler for the add button, the title and the encrypt button; it is given this
     * view so it can call back into it.
     */
    private FolderViewClickListener clickListener = new FolderViewClickListener(FolderView.this);

    /**
     * The paged grid. Most display, selection and drag work is handed to it.
     */
    FolderSlidingView slidingView;
    //文件夹推荐容器
    private LinearLayout recommendContainer;

    TextView titleView;

    TextView addAppButton;
    TextView encryptButton;

    TextView recommendTip;

    FolderInfo folderInfo;

    Launcher launcher;

    //拖拽信息保存
    private LauncherDragController dragLayer;
    /**
     * Set by a long press in folder mode 1 on a ShortcutInfo item. The drag itself starts later in
     * finishPendingDrag, which also clears this field.
     */
    private View pendingDragView;

    /**
     * Static, so all instances share these two drawables. Each constructor call loads them again.
     */
    private static Drawable indicatorDotNormal;

    private static Drawable indicatorDotActive;
    //指示器
    private CustomDrawableLightbar pageIndicator;

    /**
     * The item view from the latest long press, recorded before the unlock and mode checks.
     * getLastDragView exposes it.
     */
    private View lastDragView;

    //文件夹回调接口
    private DrawerPageMarker folderCallback;

    //该文件夹的主题推荐控件
    private ThemeRecommendAppView recommendView;

    /**
     * Buffer reused by onAddAppClick. It is cleared and refilled with the serializable form of
     * each folder item every time, then passed as the "selected" extra.
     */
    private List selectedItems = new ArrayList();

    /**
     * 0 while this view is visible and 1 otherwise, through setVisibility or setHidden. It is
     * returned as the drop target id.
     */
    private int visibilityState;
    /**
     * Keeps registerDragListeners from adding the same listener and targets twice.
     */
    private boolean dragListenerRegistered = false;

    /**
     * Only onItemClick reads this flag. The setClickable override writes here and not to View's
     * own clickable state.
     */
    private boolean clickable = true;

    /**
     * Delay before ClickEnableTask re-enables a button. Taps that repeat within a double-tap
     * window after the first are ignored.
     */
    int doubleTapTimeout;

    /** 为true时表示已弹出过清理提示框，不再弹框 **/
    boolean cleanerChecked = false;

    /**
     * Icon size in pixels. The grid cell is about 1.68 times this wide and twice this tall.
     */
    private int cellSize;

    /**
     * The single section the sliding view pages through. setItems refills its list in place and
     * resets its row and column counts.
     */
    DraggerPageImpl folderAdapter;

    /**
     * Loads the indicator drawables, chooses columns and rows, and builds the adapter with an
     * empty list that setItems fills later.
     */
    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = context.getResources();
        indicatorDotNormal = resources.getDrawable(R.drawable.drawer_lightbar_checked);
        indicatorDotActive = resources.getDrawable(R.drawable.drawer_lightbar_normal);

        // Folder style 2 forces 3 columns. Any other style takes the column count from the
        // workspace resource.
        if(SettingsStore.getInstance().getFolderStyle() == 2){
            columns = 3;
        }else{
            columns = resources.getInteger(R.integer.workspace_cell_col);
        }
        cellSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);

        // Sets a starting row count only. setItems overwrites rows each time it runs.
        if (ScreenUtil.isSmallScreen()) {//小屏幕显示2行
            rows = 2;
        }
        // Cell width is cellSize*1.68 truncated and height is cellSize*2. For example, a 48 px
        // icon gives 80 px (80.64 truncated) by 96 px cells.
        folderAdapter = new DraggerPageImpl((int) (cellSize * 1.68F), cellSize * 2, columns,rows, new ArrayList());
        folderAdapter.init();

        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    }

    /**
     * Finds the child views and wires listeners and indicator drawables. Every other method
     * depends on these fields, so none may run before inflation finishes.
     */
    @Override protected void onFinishInflate() {
        titleView = (TextView) findViewById(R.id.folder_title);

        pageIndicator = (CustomDrawableLightbar) findViewById(R.id.light_bar);
        slidingView = (FolderSlidingView) findViewById(R.id.folder_scroll_view);
        addAppButton = (TextView) findViewById(R.id.add_more);
        encryptButton = (TextView)findViewById(R.id.folder_encript);

        // The casts pick this view's roles as item-click and long-click listener for the grid.
        slidingView.setSlidingListener((CommonSlidingItemClickListener)FolderView.this);
        slidingView.setItemLongClickListener((ItemLongClickListener)FolderView.this);

        pageIndicator.setSelectedDrawable(indicatorDotActive);
        pageIndicator.setNormalDrawable(indicatorDotNormal);

        // The sliding view updates this indicator as pages change.
        slidingView.setLightbar(pageIndicator);

        recommendContainer = (LinearLayout) findViewById(R.id.folder_recommend_contianer);
        recommendTip = (TextView) findViewById(R.id.folder_recommend_content);

        addAppButton.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        encryptButton.setOnClickListener(clickListener);

        // 设置添加按钮是否显示
        if(SettingsStore.getInstance().getFolderStyle() == 2){
            addAppButton.setVisibility(View.GONE);
        }

        // Gives the indicator two matching sets of three drawables, normal and pressed, in the
        // same order.
        pageIndicator.setDefaultDrawables( new Drawable[]{
                getResources().getDrawable(R.drawable.recent_install_normal),
                getResources().getDrawable(R.drawable.recent_open_normal),
                getResources().getDrawable(R.drawable.recent_use_normal)});
        pageIndicator.setHighlightDrawables( new Drawable[]{
                getResources().getDrawable(R.drawable.recent_install_pressed),
                getResources().getDrawable(R.drawable.recent_open_pressed),
                getResources().getDrawable(R.drawable.recent_use_pressed)});

        // Runs after titleView is found, so the typeface reaches the title. refreshTextPaint
        // tolerates the edit field being absent.
        refreshTextPaint();
    }

    /**
     * Returns true unless a launcher and its folder window both exist and canOpenFolder reports
     * false. With no launcher or no window, the folder counts as open.
     */
    static boolean isFolderUnlocked() {
        boolean unlocked = true;
        Launcher currentLauncher = AppContextHolder.getLauncher();
        if (currentLauncher != null) {
            FolderWindow folderWindow = currentLauncher.getFolderView();
            if (folderWindow != null) {
                unlocked = folderWindow.canOpenFolder();
            }
        }
        return unlocked;
    }

    /**
     * 重命名文件夹
     */
    void renameFolder() {
        // The title ignores clicks until the double-tap timeout passes, so one quick double tap
        // cannot start renaming twice.
        titleView.setClickable(false);
        getHandler().postDelayed(new ClickEnableTask(this, titleView), doubleTapTimeout);
        // Style 2 edits the name inline, hiding the title and encrypt button. Other styles open
        // FolderRenameActivity with request code 103, and the launcher receives the result.
        if (SettingsStore.getInstance().getFolderStyle() == 2) {
            TextView confirmView = (TextView) findViewById(R.id.folder_rename_ok);
            EditText titleEdit = (EditText) findViewById(R.id.folder_title_edit);
            confirmView.setVisibility(VISIBLE);
            titleEdit.setVisibility(VISIBLE);
            encryptButton.setVisibility(GONE);
            titleView.setVisibility(GONE);
            titleEdit.setText(folderInfo.title);
            Editable editable = titleEdit.getText();
            // The whole current name is selected, so the first typed character replaces it.
            Selection.setSelection(editable, 0, editable.length());
            titleEdit.setFocusable(true);
            titleEdit.requestFocus();
            View editBackground = findViewById(R.id.edit_name_selection);
            editBackground.setVisibility(VISIBLE);
            ((InputMethodManager) launcher.getSystemService("input_method")).showSoftInput(titleEdit, 2);
            // The confirm listener gets the editor, the button and the selection background, the
            // views this branch just made visible.
            confirmView.setOnClickListener(new InputConfirmListener(this, titleEdit, confirmView, editBackground));
        } else {
            Intent intent = new Intent(getContext(), FolderRenameActivity.class);
            intent.putExtra("name", folderInfo.title);
            intent.putExtra("id", folderInfo.id);
            ActivityLauncher.startActivityForResult(launcher, intent, 103);
            launcher.overridePendingTransition(R.anim.zoom_enter_activity, 0);
        }
    }

    /**
     * A null view does nothing. Otherwise this opens the app chooser with request code 104,
     * passing the current contents as "selected".
     */
    public final void onAddAppClick(View view) {
        if(view != null){
            // This check runs before the button is disabled. In folder mode 2 on a device without
            // encrypt-folder support, only a toast appears and the button stays clickable.
            if(launcher.getFolderView().getFolderMode()== 2 && !DeviceUtil.supportsEncryptFolder(getContext())){
                // 当前机型不支持安全文件夹时，点击添加按钮提示不支持
                MessageHelper.showShortToastById(getContext(), R.string.drawer_launcher_not_ready);
                return;
            }
            view.setClickable(false);
            this.getHandler().postDelayed(new ClickEnableTask(this, view), doubleTapTimeout);
            slidingView.refreshWrapAround();

            int folderMode = launcher.getFolderView().getFolderMode();
            Intent pickIntent = new Intent(getContext(), AppChooseDialogActivity.class);
            // The "shortcut91flag" extra is added only in folder mode 1 when the folder title
            // equals the recent-apps title string.
            if (launcher.getResources().getString(R.string.folder_title_recent_apps).equals(folderInfo.title)&&(folderMode == 1)) {
                pickIntent.putExtra("shortcut91flag", true);
            }

            // This local shadows the field but refers to the same list. Clearing it drops the
            // entries from the previous call.
            List selectedItems = this.selectedItems;
            selectedItems.clear();
            for (ShortcutInfo info : (List<ShortcutInfo>) folderInfo.contents) {
                selectedItems.add(info.toSerializable());
            }

            // In folder mode 2, the packages found by AppHideHelper go to the chooser as the
            // "filter" extra.
            if(folderMode == 2){//加载已隐藏的应用
                ArrayList packName = new ArrayList();
                AppHideHelper.loadHiddenPackages(getContext(), folderInfo, packName);
                pickIntent.putExtra("filter", (Serializable) packName);
            }

            pickIntent.putExtra("selected", (Serializable) selectedItems);
            if(folderMode == 1){
                pickIntent.putExtra("NEED_SHORTCUT91_FLAG", true);
            }
            // The slide-in transition is applied right after the activity start.
            ActivityLauncher.startActivityForResult(launcher, pickIntent, 104);
            launcher.overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_stay_in);
        }
    }

    /**
     * Opens FolderEncriptSettingActivity when the folder has no password, and
     * FolderEncriptTypeChooseActivity when it has one. Both use request code 2004. The slide
     * transition is applied only in the second case.
     */
    public final void onEncryptClick(View view){
        if(view != null){
            encryptButton.setClickable(false);
            this.getHandler().postDelayed(new ClickEnableTask(this, encryptButton), doubleTapTimeout);
            boolean encrypted = isEncrypted();
            Intent intent;
            if(!encrypted){
                intent = new Intent(getContext(), FolderEncriptSettingActivity.class);
            }else{
                intent = new Intent(getContext(), FolderEncriptTypeChooseActivity.class);
            }
            intent.putExtra("id", folderInfo.id);
            intent.putExtra("type",launcher.getFolderView().getFolderMode());
            intent.putExtra("name", folderInfo.title);
            ActivityLauncher.startActivityForResult(launcher, intent, 2004);
            if(encrypted){
                launcher.overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_stay_in);
            }
        }
    }

    /**
     * A folder counts as encrypted when FolderPasswordManager has a non-null password for its id
     * under the current folder mode. With no folder bound, the result is false.
     */
    public final boolean isEncrypted() {
        if(folderInfo!=null){
            FolderPasswordManager.getInstance();
            return FolderPasswordManager.getPassword(folderInfo.id,launcher.getFolderView().getFolderMode())!=null;
        }
        return false;
    }

    /**
     * Replaces the folder's items, then works out the layout from the item count, the column count
     * and whether recommendations are shown. Call it after bindFolder so the recommend checks see
     * the current folder.
     */
    public final void setItems(List items) {
        final int itemCounts = items.size();
        // The adapter's own list is cleared and refilled rather than replaced, so anything holding
        // that list object sees the new items.
        List allAppItems = this.folderAdapter.getDataList();
        allAppItems.clear();

        allAppItems.addAll(items);
        //是否有推荐内容
        boolean hasRecommends = isRecommendFolder(folderInfo) && RecommendAppManager.getInstance(launcher)
                .getVisibleApps(AppContextHolder.getAppContext()).size() != 0;
        if (hasRecommends) {
            // Each call that takes this branch clears the container and adds a new recommend view
            // to it.
            recommendContainer.removeAllViews();
            recommendView = new ThemeRecommendAppView(launcher);
            recommendContainer.addView(recommendView);
            recommendContainer.setVisibility(VISIBLE);
            // With recommendations shown, the grid gives up a row: 1 on small screens and 2
            // otherwise, instead of 2 and 3.
            if(ScreenUtil.isSmallScreen()){
                rows = 1;
            } else {
                rows = 2;
            }
        } else {
            recommendContainer.removeAllViews();
            recommendContainer.setVisibility(GONE);
            if(!ScreenUtil.isSmallScreen())
                rows = 3;
            else
                rows = 2;
        }

        // Despite its name, this is the number of grid rows the items need, ceil(items/columns).
        // For example, 10 items in 4 columns gives 2+1=3, which is capped to rows (say 2). An
        // empty list gives 0.
        int xPageCount = (itemCounts / columns) + (itemCounts % columns == 0 ? 0 : 1);
        folderAdapter.setRowCount(xPageCount > rows ? rows : xPageCount);
        this.folderAdapter.setColumnCount(columns);
        ArrayList arrayList = new ArrayList();
        arrayList.add(folderAdapter);

        // Old pages are cleared and the indicator returned to page 0 before the single section is
        // set again.
        slidingView.clearPages();
        pageIndicator.setCurrentPage(0);
        slidingView.setSections(arrayList);

        LayoutParams folderPagesParams = null;
        int topMargin = 0;
        //适配主题
        if(SettingsStore.getInstance().getFolderStyle() != 2){
            folderPagesParams = new LayoutParams(LayoutParams.MATCH_PARENT, getPageCount() * cellSize * 2);
            if (hasMultiplePages()) {
                topMargin = (int) (50.0F * ScreenUtil.getDensity());
            } else {
                topMargin = (int) (35.0F * ScreenUtil.getDensity());
            }
            folderPagesParams.topMargin = topMargin;
            slidingView.setLayoutParams(folderPagesParams);
        }

        // In a recommend folder the tip takes the grid's top and side margins and a one-cell-row
        // height. It shows one random message from the array, and only when RecommendManager has
        // no apps.
        if (isRecommendFolder(folderInfo)) {
            if(SettingsStore.getInstance().getFolderStyle() != 2 && folderPagesParams != null){
                LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, cellSize * 2);
                tipParams.topMargin = topMargin;
                tipParams.leftMargin = folderPagesParams.leftMargin;
                tipParams.rightMargin = folderPagesParams.rightMargin;
                recommendTip.setLayoutParams(tipParams);
            }

            String[] contents = launcher.getResources().getStringArray(R.array.recommend_empty_info);
            // Seeding with the current time makes the tip message differ from one call to the
            // next.
            int index = new Random(System.currentTimeMillis()).nextInt(contents.length);
            recommendTip.setText(contents[index]);
            RecommendManager.getInstance(launcher);
            if(RecommendManager.getApps().size() == 0){
                recommendTip.setVisibility(VISIBLE);
            }else{
                recommendTip.setVisibility(GONE);
            }
        } else {
            recommendTip.setVisibility(View.GONE);
        }
        // Runs last, after rows and columns are final, because hasMultiplePages depends on both.
        updateIndicator();
    }

    /**
     * 推荐文件夹至少占一行
     * @return 行数
     */
    public final int getPageCount() {
        // Returns the adapter's row count, but never less than 1 for a recommend folder. An empty
        // recommend folder still gets one row of height in setItems.
        return isRecommendFolder(folderInfo) ?
                folderAdapter.getRowCount() > 1 ? folderAdapter
                        .getRowCount() : 1
                : folderAdapter.getRowCount();
    }

    /**
     * 设置页面
     * @param page
     */
    public final void setCurrentPage(int page) {
        // Only the adapter's page index changes here. The indicator is not touched.
        folderAdapter.setPageIndex(page);
    }
    /**
     * Every path returns true, so a long press is always consumed. Item type 2034 folders and item
     * type 60000 items stop right away. Recommend folders treat the press as a click. Otherwise a
     * single or multi-item drag starts, if the launcher is ready and the drag controller allows
     * it.
     */
    @Override public final boolean onItemLongClick(View itemView, int position, int page, SlidingDataSource spaceCell) {
        if(launcher.getFolderView().getFolderInfo().itemType == 2034){
            return true;
        }
        // tag is read before the item-type test. A view without a tag skips that test and
        // continues.
        SlidingTag tag = (SlidingTag) itemView.getTag(R.id.common_view_holder);
        if(tag!=null && tag.item != null && tag.item instanceof ShortcutInfo){
            if(((ShortcutInfo) tag.item).itemType == 60000){
                return true;
            }
        }
        lastDragView = itemView;
        // Past this point the folder must be unlocked or in a mode other than 2. Otherwise the
        // press is consumed without any effect.
        if(launcher.getFolderView().canOpenFolder() || launcher.getFolderView().getFolderMode() != 2){
            if(isRecommendFolder(folderInfo)){
                onItemClick(itemView , position , spaceCell);
                return true;
            }
            if (SettingsStore.getInstance().getFolderStyle() == 2) {
                // In style 2, a long press on the pending placeholder view acts like the add
                // button. When the folder is not an app folder, the placeholder is removed from
                // the last page before dragging.
                if(slidingView.getPendingView()==itemView){
                    addAppButton.performClick();
                    return true;
                }
                //安全文件夹没有隐藏应用传递到桌面的功能
                if (!isAppFolder(folderInfo)) {
                    if (slidingView.getPendingView()!=null) {
                        CommonLayout newPage1Child = slidingView.getPageLayout(slidingView.getPageCount()-1);
                        newPage1Child.removeView(slidingView.getPendingView());
                    }
                }
            }
            if (AppContextHolder.isLauncherReady(getContext()) && launcher.getDragController().canStartDrag()) {
                // The callback hears about the drag before any view changes, and folder mode 2
                // switches the sliding view background.
                if(folderCallback!=null) folderCallback.onDragStart();
                if(launcher.getFolderView().getFolderMode() == 2){
                    slidingView.setFolderBackground();
                }
                // App folders lose focus at once. Folder mode 1 shortcuts instead ask the drag
                // layer to release and record this view as the pending target, and
                // finishPendingDrag starts the drag later.
                if (isAppFolder(folderInfo)) {
                    launcher.getFolderView().onFocusChange(false);
                } else if(launcher.getFolderView().getFolderMode() == 1 &&
                        tag.item instanceof ShortcutInfo){
                    pendingDragView = itemView;
                    dragLayer.requestRelease();
                    dragLayer.setPendingTarget((Object) this);
                }
                // No new drag starts while the grid is scrolling or already dragging. The item is
                // cast to ShortcutInfo without a check here.
                if (!slidingView.isScrolling() && !slidingView.isDragging()) {
                    ShortcutInfo cellShortcutInfo = (ShortcutInfo) tag.item;
                    if (slidingView.findSelectedWrapper(cellShortcutInfo)!=null) {
                        ArrayList allViews = slidingView.getSelectedItems();
                        // The pressed item moves to index 0 of the selected list so it leads the
                        // multi-item drag. The loop stops right after the move because the list
                        // has just changed under the iteration.
                        for (DragItem entry : (ArrayList<DragItem>) allViews) {
                            if(entry.getItem() == cellShortcutInfo){
                                allViews.remove(entry);
                                allViews.add(0, entry);
                                break;
                            }
                        }
                        slidingView.startDrag(itemView, position, page, tag.item, allViews);
                        return true;
                    } else {
                        slidingView.startDrag(itemView, position, page, tag.item);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 启动应用
     *
     * @param appInfo 启动的应用信息
     */
    /** The cleaner tip was answered: later clicks on recommended apps go on without it. */
    final void onDialogConfirm() {
        cleanerChecked = true;
    }

    /**
     * Registers a new ShortcutActionHandler for this item on each call, then dispatches the item
     * through the shared ActionDispatcher.
     */
    void launchApp(ShortcutInfo appInfo) {
        ActionDispatcher actionDispatcher = ActionDispatcher.getInstance();
        actionDispatcher.addListener(new ShortcutActionHandler(appInfo));
        actionDispatcher.dispatch(launcher, appInfo,0);
    }

    /**
     * Works only if the folder is unlocked, the mode is not 2, or the folder item type is 2033.
     * The clickable flag also gates everything after the placeholder check. Branches run in order:
     * multi-selection, direct launch types, upgrade items, uninstalled recommended apps, and
     * finally a launch through BrowserHelper.
     */
    @Override public final void onItemClick(View itemView, int position, SlidingDataSource spaceCell) {
        if (launcher.getFolderView().canOpenFolder() ||
                launcher.getFolderView().getFolderMode() != 2 ||
                launcher.getFolderView().getFolderInfo().itemType == 2033){
            if (SettingsStore.getInstance().getFolderStyle() == 2 && slidingView.getPendingView()==itemView) {
                addAppButton.performClick();
                return;
            }
            if(clickable){

                SlidingTag tag = (SlidingTag) itemView.getTag(R.id.common_view_holder);
                ShortcutInfo cellShortcutInfo = (ShortcutInfo) tag.item;
                // The tag is assumed present and to hold a ShortcutInfo. Item type 60000 is
                // ignored.
                if(cellShortcutInfo.itemType == 60000){
                    return;
                }
                // When this returns true, taps toggle selection instead of launching. A failed
                // toggle shows a cannot-open toast.
                if (slidingView.getLastVisibleIndex()) {
                    boolean ret = slidingView.toggleSelection(spaceCell, (FolderBoxedViewGroup) itemView, cellShortcutInfo);
                    if (!ret) {
                        MessageHelper.showShortToastById(getContext(), R.string.drawer_item_cannot_open);
                    }
                    return;
                }

                // Non-recommend folders other than type 2033 lose focus before anything launches.
                if(!isRecommendFolder(folderInfo) && folderInfo.itemType != 2033){
                    launcher.getFolderView().onFocusChange(false);
                }
                // Item types 2015 and 2026 launch directly. A 2015 item whose intent action is
                // openDesktopMenu is instead posted through FolderViewTask after 300 ms.
                if(cellShortcutInfo.itemType == 2015
                        || cellShortcutInfo.itemType == 2026){
                    boolean isShortcut91 = cellShortcutInfo!=null &&
                            cellShortcutInfo.itemType == 2015&&
                            cellShortcutInfo.intent!=null&&cellShortcutInfo.intent
                            .getAction()!=null&&
                            cellShortcutInfo.intent.getAction().equals(
                                    LauncherActions.openDesktopMenu);
                    if(isShortcut91){
                        postDelayed(new FolderViewTask(FolderView.this ,
                                        cellShortcutInfo), 300);
                    }else{
                        launchApp(cellShortcutInfo);
                    }

                    if(folderCallback != null){
                        DrawerPageMarker folderCallback2 = folderCallback;
                    }
                    return;
                }
                // Upgrade items in type 2033 folders track their download under the id "upgrade_"
                // plus the package name. An existing download record is acted on by its state;
                // with no record, a new download starts.
                if(folderInfo.itemType == 2033 && cellShortcutInfo!=null && IconLoader.isUpgradeItem(cellShortcutInfo)){
                    final UpgradeInfo linkInfo = (UpgradeInfo) cellShortcutInfo;
                    if(cellShortcutInfo.componentName == null){
                        return;
                    }

                    StatisticsUtil.submitEvent(launcher, 63100606);
                    final String uri = cellShortcutInfo.componentName.getPackageName();
                    final String intentTag = "upgrade_";
                    final BaseDownloadInfo downloadInfo = AppUpgradeManager.getInstance().getDownloadManager()
                            .getDownloadInfo(intentTag+uri);

                    if(downloadInfo!=null){
                        View iconView ;
                        // State 0 resumes the download and sets the icon progress to 1. States 1
                        // and 2 pause it and set progress to 0. State 3 installs the downloaded
                        // file and sets progress to 5. Any other state does nothing.
                        switch (downloadInfo.getState()) {
                            case 0 :
                                AppUpgradeManager.getInstance().getDownloadManager().resumeDownload(intentTag+uri);
                                iconView = itemView.findViewById(R.id.app_text);
                                if(iconView instanceof FolderAppTextView){
                                    FolderAppTextView folderAppTextView = (FolderAppTextView) iconView;
                                    folderAppTextView.setUpgradeProgress(1);
                                }
                                return;
                            case 1 :
                            case 2 :
                                AppUpgradeManager.getInstance().getDownloadManager().pauseDownload(intentTag+uri);
                                iconView = itemView.findViewById(R.id.app_text);
                                if(iconView instanceof FolderAppTextView){
                                    FolderAppTextView folderAppTextView = (FolderAppTextView) iconView;
                                    folderAppTextView.setUpgradeProgress(0);
                                }
                                return;
                            case 3 :
                                // For a package p, the file is downloadDir + "upgrade_p.apk".
                                // Installation runs only if PackageInstallHelper.checkApk accepts
                                // that path.
                                String localThemePath = LauncherConfig.downloadDir + intentTag+ uri + ".apk";
                                //成功下载，启动安装程序
                                try {
                                    if(PackageInstallHelper.checkApk(launcher, localThemePath)){
                                        ApkInstaller.installApk(launcher, new File(localThemePath));
                                    }
                                } catch (Exception e) {
                                    // A failure while checking or installing is only printed. The
                                    // icon still moves to progress 5.
                                    e.printStackTrace();
                                }
                                iconView = itemView.findViewById(R.id.app_text);
                                if(iconView instanceof FolderAppTextView){
                                    FolderAppTextView folderAppTextView = (FolderAppTextView) iconView;
                                    folderAppTextView.setUpgradeProgress(5);
                                }
                                return;
                            default:
                                return;
                        }
                    }

                    // When WiFi is off, a confirm dialog asks whether to download on a non-WiFi
                    // network. Its listener receives the same arguments that startUpgradeDownload
                    // takes here.
                    if(!DeviceUtils.isWifiEnable(launcher)){
                        ViewFactory.createConfirmCancelDialog(launcher,"下载","当前处于非WiFi网络是否继续下载?",
                                new UpgradeDialogListener(this, itemView, cellShortcutInfo, linkInfo, uri), new UpgradeCancelListener(this)).show();
                        return;
                    }
                    startUpgradeDownload(itemView, cellShortcutInfo, linkInfo, uri);
                    return;
                }else if(isRecommendFolder(folderInfo) && (cellShortcutInfo.componentName == null || !PackageUtil.isAppInstalled(getContext(), cellShortcutInfo.componentName.getPackageName()))){

                    if(cellShortcutInfo != null && cellShortcutInfo.componentName != null){
                        RecommendManager.getInstance(launcher);
                        RecommendAppInfo appInfo = RecommendManager.getAppByPackage(cellShortcutInfo.componentName.getPackageName());
                        if(appInfo != null){
                            // With no network, the user sees a toast and no dialog opens.
                            if(!DeviceUtils.isNetworkAvailable(getContext())) {
                                MessageHelper.showToastById(getContext(), R.string.recommend_app_download_not_network);
                                return;
                            }

                            // Until onDialogConfirm sets cleanerChecked, each such click first
                            // calls CleanerLauncher.showLowMemoryDialog. When that reports true,
                            // the click stops there.
                            if(!cleanerChecked && CleanerLauncher.showLowMemoryDialog(getContext(), new FolderViewDialogListener(this))){
                                return;
                            }
                            // The dialog title is the download label followed by the app title,
                            // and its body is the app description. The event is reported as soon
                            // as the dialog is shown.
                            StringBuffer sb = new StringBuffer(getContext().getString(R.string.drawer_widget_status_download))
                                    .append(appInfo.title);
                            ViewFactory.createConfirmCancelDialog(getContext(),
                                    sb,
                                    appInfo.description,
                                    new RecommendRemoveListener(FolderView.this, appInfo, itemView, cellShortcutInfo),
                                    new RecommendCancelListener(FolderView.this)).show();

                            EventStat.reportEvent(getContext(), "103");
                        }
                    }
                }else {
                    // Any other item, including installed recommended apps, starts through the
                    // intent that BrowserHelper builds from it.
                    BrowserHelper.getInstance();
                    Intent intent = BrowserHelper.prepareLaunchIntent(cellShortcutInfo);
                    ActivityLauncher.launchIntent(launcher, intent);
                }

                if(folderCallback != null){
                    DrawerPageMarker folderCallback2 = folderCallback;
                }
            }
        }
    }

    /**
     * 开始下载
     */
    void startUpgradeDownload(View itemView, ShortcutInfo cellShortcutInfo, UpgradeInfo linkInfo, String uri) {
        // Hands the download to ExecutorPools.executeCached as an UpgradeDownloadTask holding this
        // view, the item and its view.
        ExecutorPools.executeCached(new UpgradeDownloadTask(this,linkInfo, uri, cellShortcutInfo, itemView));
    }

    /**
     * Must be called before any click or setItems, since those read launcher without a null check.
     * It also passes the launcher on to the sliding view.
     */
    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        slidingView.setLauncher(launcher);
    }

    /**
     * Must be set before registerDragListeners or a folder mode 1 long press, because both use
     * dragLayer directly.
     */
    public final void setDragLayer(LauncherDragController dragController) {
        this.dragLayer = dragController;
        slidingView.setDragController(dragController);
    }

    /**
     * Adds the sliding view as a drag listener, and both this view and the sliding view as drop
     * targets, at most once per instance.
     */
    public final void registerDragListeners() {
        if (!dragListenerRegistered) {
            dragLayer.addDragListener((DragListener) slidingView);
            dragLayer.addDropTarget((DropTarget) this);
            dragLayer.addDropTarget((DropTarget) slidingView);
            dragListenerRegistered = true;
        }
    }

    /**
     * Returns the value set by the constructor or by the most recent setItems.
     */
    public final int getRows() {
        return rows;
    }

    /**
     * Stores the folder, passes the hide flag to the sliding view and shows the title. setItems
     * and the click handlers read folderInfo, so call this first.
     */
    public final void bindFolder(FolderInfo folderInfo , int isHideFolder) {
        this.folderInfo = folderInfo;
        slidingView.setFolderInfo(folderInfo, isHideFolder);
        titleView.setText(folderInfo.title);
    }

    /**
     * Marks the folder's recommendations as not loaded, if a folder is bound, and empties and
     * hides the recommendation area.
     */
    public final void clearRecommend() {
        if(folderInfo!=null){
            folderInfo.recommendLoaded = false;
        }
        recommendContainer.removeAllViews();
        recommendView = null;
        recommendContainer.setVisibility(GONE);
    }

    /**
     * Returns 0 while visible and 1 once hidden, as tracked by setVisibility and setHidden.
     */
    @Override public final int getDropTargetId() {
        return visibilityState;
    }

    @Override public final void onDragExit(DragSource dragSource, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    /**
     * The sliding view handles the drop.
     */
    @Override public final void onDrop(DragSource dragSource, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        slidingView.onDrop(dragSource, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    @Override public final void onDragOver(DragSource dragSource, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    /**
     * The sliding view handles drag entry. Drag exit and drag over are ignored here.
     */
    @Override public final void onDragEnter(DragSource dragSource, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        slidingView.onDragEnter(dragSource, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    /**
     * Always reports false, whatever is dragged.
     */
    @Override public final boolean acceptsDrop(DragSource dragSource, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return false;
    }

    /**
     * Keeps visibilityState in step with the real visibility and gives the sliding view the same
     * visibility.
     */
    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            visibilityState = 0;
        } else {
            visibilityState = 1;
        }
            slidingView.setVisibility(visibility);
    }

    /**
     * Stored callback. A long press that starts a drag calls its onDragStart.
     */
    public final void setCallback(DrawerPageMarker cb) {
        this.folderCallback = cb;
    }

    /** A drawer folder opened while the drawer is being edited (a panel open) is in edit mode too. */
    public final void setSlidingEnabled(boolean isSlidingEnabled) {
        slidingView.setEditMode(isSlidingEnabled);
    }

    /**
     * The sliding view receives this callback as its drop callback.
     */
    public final void setScrollListener(DropTargetCallback fullScreenPagingViewScrollListener) {
        slidingView.setDropCallback(fullScreenPagingViewScrollListener);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Every touch is consumed, so touches on empty parts of the folder never reach views behind
     * it.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Only the drop target id changes. The view's actual visibility does not.
     */
    public final void setHidden() {
        visibilityState = 1;
    }

    /**
     * Does not call super. It only turns item taps in onItemClick on or off.
     */
    @Override public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public final FolderSlidingView getSlidingView() {
        return slidingView;
    }

    /**
     * The sliding view removes every item.
     */
    public final void resetSliding() {
        slidingView.removeAllItems();
    }

    /**
     * Starts the drag deferred by a folder mode 1 long press, using the sliding view as drag
     * source. Clearing the field means a second call does nothing until the next such long press.
     */
    public final void finishPendingDrag() {
        if (pendingDragView != null) {
            dragLayer.startDrag(pendingDragView, slidingView);
            pendingDragView = null;
        }
    }

    /**
     * Used by the next setItems and by hasMultiplePages. Grid layout already built is not changed.
     */
    public final void setFolderColumns(int columns) {
        this.columns = columns;
    }

    /**
     * More than one page makes the indicator visible, except for recommend folders, where it is
     * left as it was. A single page hides it.
     */
    public final void updateIndicator(){
            if (hasMultiplePages()) {
                if (!isRecommendFolder(folderInfo)) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
    }

    public final boolean hasMultiplePages(){
        if (folderInfo!=null) {
            int page = folderInfo.count();
            // The page count is ceil(count/(columns*rows)), or 0 for 0 or 1 item. For example, 13
            // items in a 4x3 grid give (12/12)+1=2 pages, so the result is true; 12 items give 1
            // page, so the result is false.
            page = page <= 1 ? 0 : (((page - 1) / (columns * rows)) + 1);
            if(page > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是普通的应用程序集合文件夹
     * @param folderInfo
     * @return
     */
    public static boolean isAppFolder(FolderInfo folderInfo){
        // True when the folder's icon view carries a LauncherItemInfo tag. By this test, every
        // recommend folder is also an app folder.
        return folderInfo!=null && folderInfo.iconView!=null && folderInfo.iconView.getTag()instanceof LauncherItemInfo;
    }

    /**
     * 是否是有主题的推荐应用文件夹
     */
    public static boolean isRecommendFolder(FolderInfo folderInfo) {
        if(folderInfo==null){
            return false;
        }
        // Same tag test as isAppFolder, plus a check that the tag's type is TYPE_RECOMMEND.
        return folderInfo.iconView!=null && folderInfo.iconView.getTag()instanceof LauncherItemInfo
                && ((LauncherItemInfo)folderInfo.iconView.getTag()).type == LauncherItemInfo.TYPE_RECOMMEND;
    }

    /**
     * 是否是抽屉文件夹
     * @param folderInfo
     * @return
     */
    public static boolean isDrawerFolder(FolderInfo folderInfo){
        if(folderInfo==null){
            return false;
        }
        // Decided only by the runtime class of the folder info.
        return folderInfo instanceof DrawerFolderInfo;
    }

    /**
     * 是否显示推荐内容
     *
     * @param context
     * @param info 当前操作的文件夹
     * @return 为true, 表示该文件夹为推荐文件夹且有推荐应用
     */
    public static boolean shouldShowRecommend(Context context, FolderInfo info) {
        // Applies the same test setItems uses for hasRecommends, but with a caller-supplied
        // context. A null context or folder gives false.
        if (context == null || info == null) {
            return false;
        }

        //该文件夹是推荐文件夹
        if(isRecommendFolder(info)){
            boolean hasRecommend = RecommendAppManager.getInstance(context).getVisibleApps(context).size() > 0;
            return hasRecommend;
        }else{
            return false;
        }
    }

    /**
     * May still point at a view from an earlier folder or from before the last setItems.
     */
    public final View getLastDragView() {
        return lastDragView;
    }

    public final CustomDrawableLightbar getPageIndicator() {
        return pageIndicator;
    }

    public final TextView getTitleView(){
        return titleView;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registered only while attached; onDetachedFromWindow removes the same instance, so the
        // registry never keeps a detached view.
        super.onAttachedToWindow();
        // 注册事件回调接口
        CallbackRegistry.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CallbackRegistry.getInstance().unregister(this);
    }

    /**
     * Reapplies the typeface to the title and to the inline name editor when each exists, then
     * invalidates them so the new paint shows.
     */
    @Override
    public final void refreshTextPaint() {
        if(titleView!=null){
            TypefaceUtil.applyTypeface(titleView.getPaint());
            titleView.invalidate();
        }

        View folderTitleEditView = findViewById(R.id.folder_title_edit);
        if (folderTitleEditView != null) {
            TypefaceUtil.applyTypeface(((EditText)folderTitleEditView).getPaint());
            folderTitleEditView.invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawer folders draw their children into an offscreen layer, which is restored
        // afterwards. scrollX holds the save count returned by saveLayer, and -1 means no layer
        // was saved.
        boolean isDrawerFolder = isDrawerFolder(folderInfo);
        int scrollX = -1;
        if (isDrawerFolder) {
            scrollX = canvas.saveLayer(0, 0, getWidth(), getHeight(),null,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }

        super.dispatchDraw(canvas);

        if (scrollX != -1 && isDrawerFolder) {
            canvas.restoreToCount(scrollX);
        }
    }
}
