/*
 * Lists widget templates in a grid and either applies the tapped one to an existing widget or
 * places a new widget on the launcher. onCreate reads the intent extras, sets up the grid and
 * header, and loads templates on a cached executor. In change-style mode a tap opens a
 * confirmation dialog carrying the template identifier. Otherwise the tap only records the
 * position, the target screen and whether the workspace had items, then finishes. Placement
 * happens in onDetachedFromWindow: a free area is searched, and the widget view is created, tagged
 * with the template identifier and added to the launcher. A long press on a custom template opens
 * an operations menu.
 */
package com.nd.hilauncherdev.widget.variety;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.CellPlacementHelper;
import com.nd.hilauncherdev.launcher.DrawerItemFactory;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;

import java.util.List;

public class VarietyTemplatesActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * When true, addAssetTemplates also lists templates from the secondary asset store after the
     * primary ones.
     */
    static boolean useSecondaryAssets = true;

    private GridView gridView;

    /**
     * Raw list of Template objects. It is null until loaded, which is why the click handlers check
     * it before indexing.
     */
    List templates;
    TemplateAdapter adapter;

    /**
     * Created by the first showTemplateDialog call and reused by later calls. clearTemplateDialog
     * resets it to null so the next call builds a new dialog.
     */
    VarietyTemplateDialog dialog;

    private CustomDialog confirmDialog;

    /**
     * The widget to restyle in change-style mode, or -1 when the extra is absent.
     */
    int appWidgetId;
    /**
     * -1 means nothing to place when the window detaches. onItemClick sets it to the tapped
     * position just before finish.
     */
    private int pendingPosition;
    private int pendingScreen;
    private boolean fromLauncherEdit;
    private boolean changeStyle;
    private boolean pendingHasItems;

    DialogInterface.OnDismissListener dismissListener = new TemplatesDismissListener(this);

    static void clearTemplateDialog(VarietyTemplatesActivity activity) {
        activity.dialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before the extras are read, so a missing intent keeps the defaults: no pending
        // placement, not from the edit view, not change-style.
        pendingPosition = -1;
        pendingScreen = -1;
        fromLauncherEdit = false;
        pendingHasItems = false;
        changeStyle = false;
        appWidgetId = -1;

        setContentView(R.layout.variety_templates_activity);

        Intent intent = getIntent();
        if (intent != null) {
            fromLauncherEdit = intent.getBooleanExtra("fromLauncherEditView", false);
            changeStyle = intent.getBooleanExtra("extra_changeStyle", false);
            appWidgetId = intent.getIntExtra("extra_appWidgetId", -1);
        }

        gridView = (GridView) findViewById(R.id.templates_gridview);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        adapter = new TemplateAdapter();
        gridView.setAdapter(adapter);

        HeaderView headerView = (HeaderView) findViewById(R.id.head_view);
        headerView.setTitle(getResources().getString(R.string.variety_widget_templates_title));
        headerView.setTitleGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        headerView.hideLeftContainer();
        headerView.showRightContainer();
        headerView.setMenuIcon(R.drawable.widget_variety_custom_btn);
        headerView.setRightClickListener(new TemplatesClickListener(this));

        // Loading runs on a cached pool thread, so templates can still be null when the first
        // click arrives.
        ExecutorPools.executeCached(new LoadTemplatesRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends custom templates from the store to list. A null list, or a null result from the
     * store, adds nothing.
     */
    static void addSavedTemplates(List list) {
        if (list != null) {
            List saved = TemplateStore.listCustomTemplates();
            if (saved != null) {
                list.addAll(saved);
            }
        }
    }

    /**
     * Appends bundled templates first and, when useSecondaryAssets is set, those from the
     * secondary asset store after them, so the grid order follows this call order.
     */
    static void addAssetTemplates(List list) {
        if (list != null) {
            List assets = TemplateStore.listTemplates("assets");
            if (assets != null) {
                list.addAll(assets);
            }
        }
        if (useSecondaryAssets) {
            List assets = TemplateStore.listTemplates("assets_s");
            if (assets != null) {
                list.addAll(assets);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of the loaded list are ignored.
        if (templates == null || position >= templates.size())
            return;

        // Restyle mode builds the identifier from the template's key and storage and defers the
        // change to the confirm dialog, so the activity stays open.
        if(changeStyle){
            Template item = (Template) templates.get(position);
            String templateIden = TemplateStore.buildTemplateJson(item.key, item.storage);

            confirmDialog = ViewFactory.createConfirmCancelDialog(this, getString(R.string.confirm_title),
                    getString(R.string.confirm_button),
                    new WidgetTemplateApplyListener(this, templateIden),new CancelClickListener(this));
            confirmDialog.show();
            return;
        }

        // Without a launcher or workspace the tap is ignored and the activity stays open.
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher == null)
            return;

        Workspace workspace = launcher.getWorkspace2();
        if (workspace == null)
            return;

        // Entering from outside the edit panel while the screens are in edit mode resets the
        // default screen and unlocks the screen before placement.
        if (!fromLauncherEdit && workspace.hasItems()){
            LauncherPrefs.resetDefaultScreen();
            LauncherPrefs.setScreenLock(false);
        }

        // The target screen is the page selected in the add view while it is showing, otherwise
        // the workspace's current screen.
        if (launcher.isAddViewShowing() && launcher.getAddView() != null)
            pendingScreen = launcher.getAddView().getCurrentCellIndex();
        else
            pendingScreen = workspace.getCurrentScreen();
        // Captured now because placement runs later, after finish, and must use the state at the
        // time of the tap.
        pendingHasItems = workspace.hasItems();
        pendingPosition = position;

        // Finishing lets the window detach, which in turn runs onDetachedFromWindow, where the
        // recorded position is used.
        finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only a non-change-style tap sets pendingPosition, so closing the activity any other way
        // places nothing.
        if (pendingPosition < 0)
            return;

        Template item = (Template) templates.get(pendingPosition);
        String templateIden = TemplateStore.buildTemplateJson(item.key, item.storage);

        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher == null)
            return;

        Workspace workspace = launcher.getWorkspace2();
        if (workspace == null)
            return;

        int[] vacantCell = null;
        // A null layout for the recorded screen skips the whole placement.
        CellLayout screenLayout = workspace.getScreenLayout(pendingScreen);
        if (screenLayout != null) {
            int w = 0;
            int h = 0;
            boolean founded = false;
            // Sizes are tried from largest down with width as the outer loop: 4x4, 4x3, 4x2, 3x4
            // and so on to 2x2. The labeled break keeps w and h at the first size that fits. For
            // example, with no free 4x4 area but a free 4x3 one, the widget gets span 4x3. If
            // nothing fits, both loops end with w and h at 1, which is why the spans below fall
            // back.
            search:
            for (w = 4; w >= 2; w--) {
                for (h = 4; h >= 2; h--) {
                    vacantCell = screenLayout.findVacantCell(w, h, null, true);
                    if (vacantCell != null) {
                        founded = true;
                        break search;
                    }
                }
            }
            if(founded){
                // Screens are refreshed only when the tap came from the edit view and the
                // workspace had items at tap time.
                if(fromLauncherEdit && pendingHasItems){
                    workspace.refreshScreens();
                }
            }

            // Without a vacant area the widget keeps the 4x4 size
            int spanX = founded ? w : 4;
            int spanY = founded ? h : 4;
            // A null from creating the widget info, the container info or the view stops placement
            // without any message.
            WidgetInfo widgetInfo = WidgetInfo.createVarietyWidgetItem(spanX, spanY);
            if (widgetInfo == null)
                return;

            ItemContainerInfo itemInfo = DrawerItemFactory.createContainerInfo(launcher, widgetInfo);
            if (itemInfo == null)
                return;

            View itemView = workspace.createItemView(itemInfo);
            if (itemView == null)
                return;

            // The identifier rides on the view under the R.layout.widget_variety key.
            // VarietyWidget reads it from its own or its parent's tag when attached and binds its
            // layout with it.
            if (templateIden != null)
                itemView.setTag(R.layout.widget_variety, templateIden);

            // Only reached when no 2x2 to 4x4 area was free on the chosen screen, or when that
            // screen had no layout. The widget then keeps its 4x4 span and is placed through
            // CellPlacementHelper on the chosen screen instead.
            if (vacantCell == null) {
                // If this also fails, the user sees the out-of-space toast and no widget is added.
                vacantCell = CellPlacementHelper.findFreeSpan(launcher, 10, 10, itemInfo, pendingScreen);
                if (vacantCell == null)
                    Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                if (vacantCell == null)
                    return;
            }

            // itemInfo takes the cell coordinates before vacantCell is rescaled below, so it stays
            // in cell units.
            itemInfo.cellX = vacantCell[0];
            itemInfo.cellY = vacantCell[1];

            if (!AppContextHolder.isScreenSizeStandard()) {
                vacantCell[0] *= CellMetrics.getScaleX();
                vacantCell[1] *= CellMetrics.getScaleY();
            }
            vacantCell[1] += CellMetrics.getOffsetY();
            // The top margin is removed before the scale and offset are applied and added back
            // afterwards, so the margin itself is not scaled.
            vacantCell[1] -= GridOccupancy.TOP_MARGIN;
            vacantCell[0] = (int) (vacantCell[0] * GridOccupancy.SCALE + GridOccupancy.OFFSET_X);
            vacantCell[1] = (int) (vacantCell[1] * GridOccupancy.SCALE + GridOccupancy.OFFSET_Y);
            vacantCell[1] += GridOccupancy.TOP_MARGIN;

            launcher.addItemView(itemInfo, itemView, pendingScreen);

            // The relayout and the add-view follow-up are posted to the current thread's looper,
            // so they run after this method returns.
            if (launcher.isWorkspaceLocked()) {
                new Handler().post(new RelayoutLauncherRunnable(this, launcher));
            }

            if (launcher.isAddViewShowing()) {
                // The page index is read now and passed to the runnable, so it refers to the add
                // view page at placement time.
                final int pageIndex = launcher.getAddView().getCurrentCellIndex();
                Handler handler = new Handler();
                handler.post(new PostDelayedRunnable(this, launcher, pageIndex));
            }
        }

    }

    /**
     * Builds a template from the bitmap and hole views on a cached pool thread, so the caller does
     * not block.
     */
    final void loadTemplateAsync(Bitmap bitmap, List holesView, int numHoles, int thumbResolution) {
        ExecutorPools.executeCached(new BuildTemplateRunnable(this, bitmap, holesView, numHoles, thumbResolution));
    }

    /**
     * A dialog that still exists is simply shown again. A new one gets the dismiss listener and,
     * after show, a window set to fill the screen in both directions with no horizontal margin.
     */
    static void showTemplateDialog(VarietyTemplatesActivity activity) {
        if (activity.dialog != null) {
            activity.dialog.show();
        } else {
            activity.dialog = new VarietyTemplateDialog(activity);
            activity.dialog.setOnDismissListener(activity.dismissListener);
            activity.dialog.show();
            Window window = activity.dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.horizontalMargin = 0.0F;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returns false for stale positions and for templates without storage, leaving the long
        // press unconsumed.
        if (templates == null || position >= templates.size())
            return false;

        Template item = (Template) templates.get(position);
        if (item.storage == null)
            return false;
        // Only custom templates (sdcard_c) offer the context menu. All others return false, so the
        // long press is not consumed.
        if (item.storage.equals("sdcard_c")) {

            // The listener receives the grid position of the pressed template, so the chosen menu
            // action refers to that entry.
            new AlertDialog.Builder(this)
                    .setItems(R.array.widget_variety_operate_custom_template, new TemplateDeleteListener(this, position))
                    .create()
                    .show();

            return true;
        }

        return false;
    }
}
