/*
 * Runs the launcher's edit-mode bottom panel, where one SlidingPageAdapter is reconfigured and
 * refilled for whichever page is open and LauncherEditSlidingView shows it as paged grids. The
 * pages are wallpaper, theme, filter and the screen, particle and drawer effects. switchPage
 * dispatches on a tag string; each page method clears the adapter, loads items from
 * PickerItemLoader, stores the tag on the adapter and calls scheduleRefresh so the grid rebuilds
 * once any running animation has had time to finish. onItemClick reads the tapped item's class and
 * its index or type to apply a wallpaper, theme or effect, open another activity, or append the
 * next batch of items behind a "load more" entry. show and hide animate the panel in and out, and
 * onHideAnimationEnd empties every cached list.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.effect.SequenceTables;
import com.nd.hilauncherdev.framework.effect.finger.FingerEffectManager;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperUtils;
import com.nd.hilauncherdev.kitset.util.MessageHelper;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TrialUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.wallpaper.WallpaperConfig;
import com.nd.hilauncherdev.launcher.edit.picker.PickerItemLoader;
import com.nd.hilauncherdev.launcher.edit.picker.model.BasePickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.ExtendedPickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.TypedPickerItem;
import com.nd.hilauncherdev.launcher.edit.picker.model.WallpaperEditItem;
import com.nd.hilauncherdev.launcher.edit.scene.SceneEditView;
import com.nd.hilauncherdev.launcher.support.RollingWallpaperManager;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.assist.ThemeAssist;
import com.nd.hilauncherdev.theme.dao.ThemeRecord;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.shopdialog.ThemeDownloadManager;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the sliding view's item click listener, so taps reach onItemClick.
 * setLauncher must be called before show, hide or any page that sets a title, because those paths
 * dereference launcher without a null check.
 */
public class LauncherEditView extends RelativeLayout implements com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener {
    private static final String TAG = "LauncherEditView";
    public static List sharedItems = new ArrayList();
    /**
     * Static, so one flag is shared by every instance in the process; this class only ever clears
     * it, in showEffectPage and onHideAnimationEnd.
     */
    public static boolean isEditing = false;
    /**
     * Handed to the SlidingPageAdapter as its initial data list in onFinishInflate, and cleared on
     * hide.
     */
    List cachedItems;
    /**
     * Full wallpaper list for the current page; the adapter holds only a leading window of it, and
     * the load-more entry copies further slices from here by position.
     */
    List wallpaperItems;
    /**
     * Full theme list for the theme page, paged the same way as wallpaperItems; it is also cleared
     * whenever this view becomes GONE, so it is reloaded on the next show.
     */
    List themeItems;
    /**
     * Full particle-effect list; the particle page shows it in batches of eight behind a load-more
     * entry.
     */
    private List effectItems;
    private boolean pendingUpdate;
    private int pendingSelection;
    /**
     * When non-null, onDraw stretches this bitmap into drawRect on top of the normal drawing.
     */
    private Bitmap background;
    private Rect drawRect;
    /**
     * Gate checked in onItemClick; it starts true, and while it is false no picker item click has
     * any effect.
     */
    private boolean clickable;
    /**
     * Tab whose parent cell currently carries the selected background; selectTab moves the
     * highlight away from it.
     */
    private View selectedView;
    List filterItems;
    ArrayList sceneItems;
    ArrayList otherItems;
    /**
     * Grid shape of every page, read from integer resources in onFinishInflate and written back
     * into the adapter each time a page is built.
     */
    int pageColumns;
    int pageRows;
    private int itemRows;
    private int itemColumns;
    /**
     * App icon size in pixels; it is the adapter's initial cell size, and the filter page uses
     * twice this value.
     */
    private int itemSize;
    private final String updateTimeKey;
    /**
     * The single adapter reused by all pages. Its tag names the page now shown, and the theme-only
     * actions and refreshCurrentPage test that tag.
     */
    SlidingPageAdapter slidingAdapter;
    LinearLayout contentContainer;
    CheckedTextView particleTab;
    CheckedTextView slideTab;
    CheckedTextView drawerSlideTab;
    PromptCheckedTextView drawerInoutTab;
    CheckedTextView titleText;
    /**
     * Icon button shown only on the theme page; it switches the sliding view in and out of delete
     * mode.
     */
    ImageView themeToggle;
    Launcher launcher;
    CommonLightbar indicator;
    LauncherEditSlidingView slidingView;
    public LinearLayout topBar;
    private ImageView previewImage;
    private LinearLayout loadingContainer;
    private ProgressBar loadingBar;
    private View emptyView;
    private SceneEditView sceneEditView;
    /**
     * onItemClick starts a rolling-wallpaper change only while this is null, so a second tap
     * during a change does nothing.
     */
    ProgressDialog progressDialog;
    View.OnClickListener iconClickListener;
    private View.OnClickListener tabClickListener;
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver themeReceiver;
    private BroadcastReceiver wallpaperFinishReceiver;

    /**
     * All three constructors set the same defaults and build the click listeners and receivers.
     * Child views are bound only in onFinishInflate, so no page method may run before inflation
     * completes.
     */
    public LauncherEditView(Context context) {
        super(context);
        cachedItems = new ArrayList();
        wallpaperItems = new ArrayList();
        themeItems = new ArrayList();
        effectItems = new ArrayList();
        pendingUpdate = false;
        drawRect = new Rect();
        clickable = true;
        filterItems = new ArrayList();
        sceneItems = new ArrayList();
        otherItems = new ArrayList();
        updateTimeKey = "recommoned_update_time";
        pendingSelection = -1;
        iconClickListener = new EditViewClickListener(this);
        tabClickListener = new OptionClickListener(this);
        refreshReceiver = new FromExtraReceiver(this);
        themeReceiver = new ScreenShownReceiver(this);
        wallpaperFinishReceiver = new DismissReceiver(this);
    }

    public LauncherEditView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        cachedItems = new ArrayList();
        wallpaperItems = new ArrayList();
        themeItems = new ArrayList();
        effectItems = new ArrayList();
        pendingUpdate = false;
        drawRect = new Rect();
        clickable = true;
        filterItems = new ArrayList();
        sceneItems = new ArrayList();
        otherItems = new ArrayList();
        updateTimeKey = "recommoned_update_time";
        pendingSelection = -1;
        iconClickListener = new EditViewClickListener(this);
        tabClickListener = new OptionClickListener(this);
        refreshReceiver = new FromExtraReceiver(this);
        themeReceiver = new ScreenShownReceiver(this);
        wallpaperFinishReceiver = new DismissReceiver(this);
    }

    public LauncherEditView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        cachedItems = new ArrayList();
        wallpaperItems = new ArrayList();
        themeItems = new ArrayList();
        effectItems = new ArrayList();
        pendingUpdate = false;
        drawRect = new Rect();
        clickable = true;
        filterItems = new ArrayList();
        sceneItems = new ArrayList();
        otherItems = new ArrayList();
        updateTimeKey = "recommoned_update_time";
        pendingSelection = -1;
        iconClickListener = new EditViewClickListener(this);
        tabClickListener = new OptionClickListener(this);
        refreshReceiver = new FromExtraReceiver(this);
        themeReceiver = new ScreenShownReceiver(this);
        wallpaperFinishReceiver = new DismissReceiver(this);
    }

    public final LinearLayout getContentContainer() {
        return contentContainer;
    }

    // 主题页中切换删除模式
    final void toggleDeleteMode() {
        // Acts only when the adapter tag is "theme". The toggle icon swaps between the edit and
        // back selectors to mirror the new mode, and relayout redraws the items for that mode.
        if ("theme".equals((String) slidingAdapter.getTag())) {
            if (slidingView.isDeleteMode()) {
                slidingView.setDeleteMode(false);
                themeToggle.setImageResource(R.drawable.launcher_edit_theme_edit_selector);
            } else {
                slidingView.setDeleteMode(true);
                themeToggle.setImageResource(R.drawable.launcher_edit_theme_back_selector);
            }
            slidingView.relayout();
        }
    }

    /**
     * Returns true only when it actually left theme delete mode, and false when nothing changed.
     * hide calls it so the panel never closes while still in delete mode.
     */
    final boolean dismissThemeSelection() {
        if ("theme".equals((String) slidingAdapter.getTag()) && slidingView.isDeleteMode()) {
            slidingView.setDeleteMode(false);
            themeToggle.setImageResource(R.drawable.launcher_edit_theme_edit_selector);
            slidingView.relayout();
            return true;
        }
        return false;
    }

    /**
     * Binds child views by id, then configures the lightbar indicator and the sliding view. The
     * adapter is created last, so nothing earlier in this method may use slidingAdapter.
     */
    @Override
    protected void onFinishInflate() {
        particleTab = (CheckedTextView) findViewById(R.id.launcher_edit_widget_btn);
        slideTab = (CheckedTextView) findViewById(R.id.launcher_edit_add_btn);
        drawerSlideTab = (CheckedTextView) findViewById(R.id.launcher_edit_individal_btn);
        drawerInoutTab = (PromptCheckedTextView) findViewById(R.id.launcher_edit_effect_btn);
        drawerInoutTab.setTag("editor_tab_effect");
        Context context = getContext();
        indicator = (CommonLightbar) findViewById(R.id.launcher_edit_lightbar);
        indicator.setOnClickListener(new NoOpClickListener(this));
        indicator.setNormalLighter(context.getResources().getDrawable(R.drawable.screen_choose_app_lightbar_normal));
        indicator.setSelectedLighter(context.getResources().getDrawable(R.drawable.screen_choose_app_lightbar_selected));
        // Converts the 3 dp gap between lightbar dots into pixels for the current screen density.
        indicator.setGap(ScreenUtil.dip2px(context, 3F));
        slidingView = (LauncherEditSlidingView) findViewById(R.id.launcher_edit_sliding_view);
        // Scrolling stops at the first and last page instead of wrapping around.
        slidingView.setEndlessScrollEnabled(false);
        slidingView.setCommonLightbar(indicator);
        slidingView.setOnItemClickListener((com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingItemClickListener) this);
        slidingView.setEditView(this);
        topBar = (LinearLayout) findViewById(R.id.launcher_edit_top_layout);
        contentContainer = (LinearLayout) findViewById(R.id.launcher_edit_widget_top_layout);
        loadingContainer = (LinearLayout) findViewById(R.id.circleProgressBarWrapper);
        loadingBar = (ProgressBar) findViewById(R.id.circleProgressBar);
        titleText = (CheckedTextView) findViewById(R.id.launcher_edit_widget_top_btn);
        themeToggle = (ImageView) findViewById(R.id.launcher_edit_top_btn_edit);
        previewImage = (ImageView) findViewById(R.id.launcher_edit_widget_back_btn);
        previewImage.setVisibility(View.GONE);
        sceneEditView = (SceneEditView) findViewById(R.id.scene_edit_view);
        emptyView = findViewById(R.id.content_area);
        themeToggle.setOnClickListener(new ActionClickListener(this));
        ((View) particleTab.getParent()).setOnClickListener(tabClickListener);
        ((View) slideTab.getParent()).setOnClickListener(tabClickListener);
        ((View) drawerSlideTab.getParent()).setOnClickListener(tabClickListener);
        ((View) drawerInoutTab.getParent()).setOnClickListener(tabClickListener);
        pageColumns = getContext().getResources().getInteger(R.integer.launcher_edit_cell_col);
        pageRows = getContext().getResources().getInteger(R.integer.launcher_edit_cell_row);
        itemColumns = getContext().getResources().getInteger(R.integer.launcher_edit_widget_cell_col);
        itemRows = getContext().getResources().getInteger(R.integer.launcher_edit_widget_cell_row);
        // Must follow the findViewById calls, because resetTabs dereferences emptyView,
        // sceneEditView, slidingView and all four tabs. launcher may still be null at this point,
        // which resetTabs' null check allows.
        resetTabs();
        ArrayList arraylist = new ArrayList();

        // The sliding view starts with no sections; every page later clears the section list and
        // adds the one adapter.
        slidingView.setSections(arraylist);
        itemSize = getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // Initial cells are itemSize square in a pageColumns by pageRows grid, backed by
        // cachedItems; each page overwrites the size and grid settings before use.
        slidingAdapter = new SlidingPageAdapter(itemSize, itemSize, pageColumns, pageRows, cachedItems);
    }

    /**
     * Does nothing for null or for the tab already selected. Otherwise it gives the new tab's
     * parent the selected background and removes the background from the previous tab's parent;
     * resource 0 means no background.
     */
    private void selectTab(View view) {
        if (view == null || view == selectedView) {
            return;
        } else {
            ((View) view.getParent()).setBackgroundResource(R.drawable.edit_mode_tab_selected_background);
            if (selectedView != null) {
                ((View) selectedView.getParent()).setBackgroundResource(0);
            }
            selectedView = view;
        }
    }

    /**
     * Returns the panel to plain sliding content: emptyView shown, scene editor hidden, launcher
     * scrolling off, selection cleared and all four tabs unchecked. Page methods call this first,
     * so only the tab they check afterwards stays checked. The highlight set by selectTab is not
     * touched here.
     */
    final void resetTabs() {
        emptyView.setVisibility(View.VISIBLE);
        sceneEditView.setVisibility(View.GONE);
        if (launcher != null) {
            launcher.setScrolling(false);
        }

        slidingView.clearSelection();
        particleTab.setChecked(false);
        slideTab.setChecked(false);
        drawerSlideTab.setChecked(false);
        drawerInoutTab.setChecked(false);
    }

    /**
     * overwrite is true when refreshCurrentPage rebuilds the page, and then the missing-pack
     * dialog is not shown again. From showPage or the back path it is false, so the dialog can
     * appear.
     */
    private void showWallpaperPage(boolean overwrite) {
        setTitle("wallpaper");
        resetTabs();
        slidingView.getSections().clear();
        List sections = slidingView.getSections();
        // Uses the same 800 cell size as the effect and theme pages, replacing the itemSize-based
        // size left by the filter page.
        slidingAdapter.setChildViewWidth(800);
        slidingAdapter.setChildViewHeight(800);
        slidingAdapter.setColumnNum(pageColumns);
        slidingAdapter.setRowNum(pageRows);
        slidingAdapter.getDataList().clear();
        wallpaperItems.clear();
        wallpaperItems.addAll(PickerItemLoader.loadGalleryItems(getContext()));
        List currentPage = slidingAdapter.getDataList();
        // If there are more than 16 items, 15 are shown and a load-more entry makes 16. Otherwise
        // all are shown. For example, 40 items give 15 + more, 16 items give all 16 with no entry,
        // and 17 items give 15 + more.
        currentPage.addAll(wallpaperItems.subList(0, wallpaperItems.size() > 16 ? 15 : wallpaperItems.size()));
        if (wallpaperItems.size() > currentPage.size()) {
            Context context = getContext();
            WallpaperEditItem override = new WallpaperEditItem();
            override.title = context.getString(R.string.edit_load_more);
            override.icon = context.getResources().getDrawable(R.drawable.edit_mode_show_more);
            // Index 2 is what onItemClick treats as load more for a WallpaperEditItem; the entry
            // is kept and re-added after each batch while items remain.
            override.index = 2;
            currentPage.add(override);
        }
        // The tag is set after the data is filled, and onItemClick, handleBackPress via the title,
        // and refreshCurrentPage all rely on it to know this page is active.
        slidingAdapter.setTag("wallpaper");
        sections.add(slidingAdapter);

        scheduleRefresh();
        // Asks only when the wallpaper pack directory is missing and this is not a refresh; the
        // two buttons are handled by DismissClickListener and ThemeShopClickListener.
        if (!overwrite && !new File(WallpaperConstants.WALLPAPER_PACK_PATH).exists()) {
            Resources resources = getResources();
            ViewFactory.createTextButtonDialog(getContext(),
                    resources.getString(R.string.dialog_title_notice),
                    resources.getString(R.string.edit_wallpaper_pack_missing),
                    resources.getString(R.string.edit_wallpaper_pack_later),
                    resources.getString(R.string.edit_wallpaper_pack_get),
                    new DismissClickListener(this),
                    new ThemeShopClickListener(this)).show();
        }
    }

    /**
     * Builds the theme page with the same 15-plus-load-more window as the wallpaper page, filled
     * from loadSceneItems. Unlike the wallpaper page it does not call resetTabs, so tab checks and
     * scene editor visibility stay as they were.
     */
    final void showThemePage() {
        setTitle("theme");
        slidingView.getSections().clear();
        List sections = slidingView.getSections();
        slidingAdapter.setChildViewWidth(800);
        slidingAdapter.setChildViewHeight(800);
        slidingAdapter.setColumnNum(pageColumns);
        slidingAdapter.setRowNum(pageRows);
        slidingAdapter.getDataList().clear();
        themeItems.clear();
        themeItems.addAll(PickerItemLoader.loadSceneItems(getContext()));
        List currentPage = slidingAdapter.getDataList();
        currentPage.addAll(themeItems.subList(0, themeItems.size() > 16 ? 15 : themeItems.size()));
        if (themeItems.size() > currentPage.size()) {
            Context context = getContext();
            ExtendedPickerItem override = new ExtendedPickerItem();
            override.title = context.getString(R.string.edit_load_more);
            override.icon = context.getResources().getDrawable(R.drawable.edit_mode_theme_show_more);
            // Index 2 on an ExtendedPickerItem is the theme page's load-more entry in onItemClick.
            override.index = 2;
            currentPage.add(override);
        }
        slidingAdapter.setTag("theme");
        sections.add(slidingAdapter);
        scheduleRefresh();
    }

    /**
     * 显示编辑时特效页
     */
    private void showEffectPage() {
        // Shows the tab bar instead of the title bar, relabels the four tabs for effects and opens
        // the particle tab as the default.
        topBar.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);
        isEditing = false;
        particleTab.setText(R.string.edit_tab_particle);
        slideTab.setText(R.string.edit_tab_screen_slide);
        drawerSlideTab.setText(R.string.edit_tab_drawer_slide);
        drawerInoutTab.setText(R.string.edit_tab_drawer_inout);
        showParticlePage();
    }

    /**
     * Loads every screen-slide effect at once with no load-more window, and marks the slide tab
     * checked and highlighted.
     */
    final void showSlideEffectPage() {
        resetTabs();
        slideTab.setChecked(true);
        selectTab(slideTab);
        slidingView.getSections().clear();
        slidingAdapter.setChildViewWidth(800);
        slidingAdapter.setChildViewHeight(800);
        slidingAdapter.setColumnNum(pageColumns);
        slidingAdapter.setRowNum(pageRows);
        slidingAdapter.getDataList().clear();
        slidingAdapter.getDataList().addAll(PickerItemLoader.loadEffectItems(getContext()));
        slidingAdapter.setTag("slide_screen_effect");
        SlidingPageAdapter adapter = slidingAdapter;
        slidingView.getSections().add(adapter);
        scheduleRefresh();
    }

    /**
     * Acts only when the panel is not already visible. The requested page is not opened here;
     * pageTag is handed to AnimationStartListener along with the slide-in animation.
     */
    public final void show(String pageTag) {
        if (getVisibility() != View.VISIBLE) {
            // Resets the scroll so the panel reopens at the first page rather than where it was
            // left.
            slidingView.scrollTo(0, 0);

            AnimationSet animset = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
            // When the launcher reports a bottom margin, a 400 ms fade-in is added to the slide so
            // the panel does not just pop out of that margin.
            if (launcher.hasBottomMargin()) {
                AlphaAnimation alphaanim = new AlphaAnimation(0.0F, 1.0F);
                alphaanim.setFillAfter(true);
                alphaanim.setDuration(400L);
                animset.addAnimation(alphaanim);
            }
            animset.setAnimationListener(new AnimationStartListener(this, pageTag));
            // Visible at once, so the launcher is in edit mode before the first frame and opens no top menu
            setVisibility(View.VISIBLE);
            startAnimation(animset);
        }
    }

    public final void hide() {
        // When visible, it leaves theme delete mode and plays the slide-out animation, adding a
        // 400 ms fade when the launcher has a bottom margin; EditAnimationEndListener handles the
        // end. If the panel is already hidden, it only shows the dockbar again.
        if (getVisibility() == View.VISIBLE) {
            dismissThemeSelection();
            AnimationSet animset = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
            if (launcher.hasBottomMargin()) {
                AlphaAnimation alphaanim = new AlphaAnimation(1.0F, 0.0F);
                alphaanim.setFillAfter(true);
                alphaanim.setDuration(400L);
                animset.addAnimation(alphaanim);
            }
            animset.setAnimationListener(new EditAnimationEndListener(this));
            startAnimation(animset);
        } else {
            launcher.showDockbarContainer();
        }
    }

    /**
     * Public entry point; it passes overwrite=false, so the wallpaper page may show its
     * missing-pack dialog.
     */
    public final void showPage(String s) {
        switchPage(s, false);
    }

    /**
     * Always scrolls to the first page and makes the panel visible before building the requested
     * page. The flag is forwarded only to the wallpaper page.
     */
    private void switchPage(String s, boolean flag) {
        slidingView.scrollToFirstPage();
        setVisibility(View.VISIBLE);
        // In simple mode the screen-slide effect tab cell is hidden from the effect tab bar.
        if (AppContextHolder.isSimpleMode()){
            ((View) slideTab.getParent()).setVisibility(View.GONE);
        }else{
            ((View) slideTab.getParent()).setVisibility(View.VISIBLE);
        }
        
        if ("wallpaper".equals(s)) {
            showWallpaperPage(flag);
        } else if ("theme".equals(s)) {
            showThemePage();
        } else if ("effect".equals(s)) {
            showEffectPage();
        } else if ("particle_screen_effect".equals(s)) {
            showParticlePage();
        } else if ("drawer_slide_effect".equals(s)) {
            showDrawerSlidePage();
        } else if ("drawer_inout_effect".equals(s)) {
            showDrawerInoutPage();
        }
    }

    /**
     * The current sub-page is recognised by the title text, and comparing it with the same string
     * resources that setTitle writes decides where back goes. Nothing happens while the title is
     * not shown.
     */
    public final void handleBackPress() {
        String titleStr = titleText.getText().toString();
        if (titleText.isShown() == true) {// 如果有title
            if (launcher.getResources().getString(R.string.edit_title_theme).equals(titleStr) ||
                    launcher.getResources().getString(R.string.edit_title_wallpaper).equals(titleStr) ||
                    launcher.getResources().getString(R.string.edit_title_font).equals(titleStr) ||
                    launcher.getResources().getString(R.string.scene_select_layout).equals(titleStr)) {

                // From the theme, wallpaper, font or layout titles, back sends command 2 to a
                // visible scene editor; otherwise it switches to the "individal" page.
                if (isSceneEditVisible()) {
                    showSceneEdit(2);
                } else {
                    switchPage("individal", false);
                }
            } else if (launcher.getResources().getString(R.string.edit_title_screen_effect).equals(titleStr) ||
                    launcher.getResources().getString(R.string.edit_title_particle_effect).equals(titleStr)) {

                // The screen and particle effect titles return to the effect tab page.
                showEffectPage();
            } else {
                // Other titles act only when the particle tab is unchecked: the filter page
                // returns to the wallpaper page, and anything else goes to the "add" page.
                if (!particleTab.isChecked()) {
                    if (launcher.getResources().getString(R.string.edit_title_filter).equals(titleStr)) {
                        showWallpaperPage(false);
                    } else {
                        switchPage("add", false);
                    }
                }
            }
        }
    }

    // 隐藏动画结束后清空数据
    final void onHideAnimationEnd() {
        // Setting GONE first also reaches onVisibilityChanged, which clears themeItems too.
        // Clearing the sections and the sliding view caches makes the next show rebuild every page
        // from scratch.
        setVisibility(View.GONE);
        themeItems.clear();
        wallpaperItems.clear();
        sceneItems.clear();
        otherItems.clear();
        cachedItems.clear();
        slidingAdapter.getDataList().clear();
        slidingView.getSections().clear();
        slidingView.clearCaches();
        isEditing = false;
    }

    /**
     * Must be set before show, hide or any page that sets a title; those methods use the launcher
     * without checking for null.
     */
    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Ignores taps while the panel is animating, when the data source is null, and when the
     * position is past the end of the list. The action is then chosen by the item's class:
     * WallpaperEditItem by index, TypedPickerItem by type, and ExtendedPickerItem by index.
     */
    @Override
    public final void onItemClick(View view, int i, SlidingDataSource slidingdatasource) {
        // 1 means no animation is running and 0 means one is still playing; a tap during the show
        // or hide animation is dropped.
        int flag = 1;// 默认未在播放动画
        // 如果当前正在播放动画
        if (getAnimation() != null && !getAnimation().hasEnded()) {
            flag = 0;
        }

        if (flag == 0 || slidingdatasource == null){
            return;
        }

        // Also covers a stale position left after the list has shrunk. For example, with 5 items,
        // position 5 fails i > size-1 and returns.
        if (slidingdatasource.getDataList() == null || i > slidingdatasource.getDataList().size() - 1 || slidingdatasource.getDataList().size() == 0){
            return;
        }
        SlidingItem slidingItem = (SlidingItem) slidingdatasource.getDataList().get(i);
        if ((slidingItem instanceof BasePickerItem ||slidingItem instanceof WidgetInfo) && clickable) {
            BasePickerItem pointerItem = (BasePickerItem) slidingItem;
            if (pointerItem instanceof WallpaperEditItem) {
                // While the wallpaper is locked by the setting, every wallpaper item only shows a
                // toast.
                if (SettingsStore.getInstance2().isWallpaperLocked()) {
                    Toast.makeText(getContext(), R.string.settings_screen_wallpaper_by_theme, Toast.LENGTH_SHORT).show();
                    return;
                }
                // 如果选择的是我的美图
                if (pointerItem.index == 0){
                    Intent intent = new Intent();
                    intent.setClassName(getContext(), "com.nd.hilauncherdev.myphone.mywallpaper.WallPaperActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityLauncher.startActivitySafely(getContext(), intent);
                }
                // 如果选择的是网络下载
                if (pointerItem.index == 5) {
                    if (!DeviceUtils.isNetworkAvailable()) {
                        MessageHelper.showMessage(getContext(), R.string.edit_network_unavailable);
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(getContext(), "com.nd.hilauncherdev.myphone.mywallpaper.online.OnlineWallPaperActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityLauncher.startActivitySafely(getContext(), intent);
                    }
                } else if (pointerItem.index == 8) {
                    // 显示filter页面
                    setTitle("filter");
                    resetTabs();
                    slidingView.getSections().clear();
                    slidingAdapter.setChildViewWidth(itemSize * 2);
                    slidingAdapter.setChildViewHeight(itemSize * 2);
                    slidingAdapter.setColumnNum(pageColumns);
                    slidingAdapter.setRowNum(pageRows);
                    slidingAdapter.getDataList().clear();
                    slidingAdapter.getDataList().addAll(PickerItemLoader.loadFilterItems(getContext()));
                    slidingAdapter.setTag("filter");
                    SlidingPageAdapter adapter = slidingAdapter;
                    slidingView.getSections().add(adapter);
                    scheduleRefresh();
                } else if (pointerItem.index == 1) {
                    if (WallpaperConfig.isRolling(getContext())) {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(getContext());
                            progressDialog.setOnDismissListener(new DismissListener(this));
                            progressDialog.setMessage(getResources().getString(R.string.edit_wallpaper_changing));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            WallpaperConfig.setChanging(getContext(), true);
                            Intent intent = new Intent(getContext(), WallpaperChangeService.class);
                            intent.putExtra("command", 2);
                            intent.putExtra("path", ((WallpaperEditItem) pointerItem).path);
                            getContext().startService(intent);
                            this.postDelayed(new DialogDismissTask(this), 7000L);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CropImageActivity.class);
                        WallpaperInfo wallpaperinfo = RollingWallpaperManager.getInstance().getWallpaperManager().getWallpaperInfo();
                        if (LiveWallpaperUtils.isLiveWallpaper(wallpaperinfo)) {
                            intent.putExtra("LIVE_WALLPAPER", true);
                        }
                        intent.putExtra("image_path", ((WallpaperEditItem) pointerItem).path);
                        intent.putExtra("isWallpaperRolling", false);
                        launcher.startActivity(intent);
                    }
                } else if (pointerItem.index == 2) {
                    // Load more appends a batch of 16. For example, 15 items plus more give prenum
                    // 15 and postnum 31; the entry is removed, wallpaperItems[15,31) is appended,
                    // and the entry is re-added only if more than 31 exist. With 40 items the next
                    // tap appends [31,40) and drops the entry.
                    List currentPage = slidingdatasource.getDataList();
                    int prenum = currentPage.size() - 1;
                    int postnum = prenum + 15 + 1;
                    SlidingItem loadmoreitem = (SlidingItem) currentPage.get(currentPage.size() - 1);
                    currentPage.remove(loadmoreitem);
                    currentPage.addAll(wallpaperItems.subList(prenum, wallpaperItems.size() <= postnum ? wallpaperItems.size() : postnum));
                    if (wallpaperItems.size() > currentPage.size()) {
                        currentPage.add(loadmoreitem);
                    }
                    // Starting from the current screen keeps the grown grid on the screen already
                    // in view instead of jumping back to the first.
                    slidingView.setStartPage(slidingView.getCurrentScreen());
                } else if (pointerItem.index == 3) {
                    // Index 3 opens the system image picker, and the result comes back to the
                    // launcher activity with request code 13. If no activity can handle the pick,
                    // the tap does nothing.
                    Activity activity = launcher;
                    Intent intent = new Intent("android.intent.action.PICK");
                    android.net.Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    try {
                        intent.setDataAndType(uri, "vnd.android.cursor.dir/image");
                        activity.startActivityForResult(intent, 13);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                    }
                } else if (pointerItem.index == 4) {
                    // Index 4 crops the current wallpaper. A static wallpaper has no WallpaperInfo
                    // (null), so only a non-null info that is not live gives the unavailable
                    // toast.
                    WallpaperInfo wallpaperinfo = RollingWallpaperManager.getInstance().getWallpaperManager().getWallpaperInfo();
                    boolean flag1 = LiveWallpaperUtils.isLiveWallpaper(wallpaperinfo);
                    // 如果是动态壁纸，那么不弹出提示框
                    if (wallpaperinfo != null && !flag1) {
                        Toast.makeText(getContext(), R.string.edit_wallpaper_crop_unavailable, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CropImageActivity.class);
                        // A live wallpaper is cropped from the image path given by
                        // LiveWallpaperUtils. Otherwise "current_wallpaper_path" is passed as
                        // image_path together with the rolling state.
                        if (flag1) {
                            intent.putExtra("image_path", LiveWallpaperUtils.getLiveWallpaperImagePath());
                            intent.putExtra("LIVE_WALLPAPER", true);
                        } else {
                            intent.putExtra("image_path", "current_wallpaper_path");
                            intent.putExtra("isWallpaperRolling", WallpaperConfig.isRolling(getContext()));
                        }
                        launcher.startActivity(intent);
                    }

                }
            } else if (pointerItem instanceof TypedPickerItem) {
                // Type 3 is the load-more entry, so it does not move the selection. For all other
                // types the old position is read before the new one is stored, then the old mark
                // is cleared and the new one drawn.
                if (((TypedPickerItem) pointerItem).getType() != 3) {
                    int lastSelection = slidingView.getSelectedEffectPosition();
                    slidingView.setSelectedEffectPosition(i);
                    setItemSelected(slidingView, slidingdatasource, lastSelection, false);
                    setItemSelected(slidingView, slidingdatasource, i, true);
                }

                // Type 0 stores SequenceTables.sequence[index] as the screen effect and previews
                // it by snapping the workspace one screen away over 500 ms, to screen 1 from
                // screen 0 and otherwise to the left (3 gives 2). EffectScrollTask gets the
                // original screen 800 ms later.
                if (((TypedPickerItem) pointerItem).getType() == 0) {
                    SettingsStore.getInstance2().setScreenEffects(SequenceTables.sequence[pointerItem.index]);
                    Workspace workspace = launcher.getWorkspace2();
                    int currentSceen = workspace.getCurrentScreen();
                    if (currentSceen == 0) {
                        workspace.snapToScreen(currentSceen + 1, 500, false, false);
                        this.postDelayed(new EffectScrollTask(this, pointerItem, workspace, currentSceen), 800L);
                    } else {
                        workspace.snapToScreen(currentSceen - 1, 500, false, false);
                        this.postDelayed(new EffectScrollTask(this, pointerItem, workspace, currentSceen), 800L);
                    }
                } else if (((TypedPickerItem) pointerItem).getType() == 1) {
                    String themePackageName = ((TypedPickerItem) pointerItem).getTag();
                    // A tag of "0" marks a built-in particle effect chosen by index, and the theme
                    // id is reset to "0". Any other tag is a theme package whose effect is
                    // applied, and the stored effect index becomes -1.
                    if ("0".equals(themePackageName)) {
                        SettingsStore.getInstance2().setParticleEffect(Integer.valueOf(String.valueOf(pointerItem.index)).intValue());
                        SettingsStore.getInstance2().setParticleEffectThemeId("0");
                        int themeIndex = Integer.valueOf(String.valueOf(pointerItem.index));
                        FingerEffectManager fingerEffectManager = FingerEffectManager.getInstance();
                        if (fingerEffectManager != null) {
                            fingerEffectManager.setEffect(themeIndex);
                        }
                    } else {
                        // 设置主题
                        SettingsStore.getInstance2().setParticleEffectThemeId(themePackageName);
                        SettingsStore.getInstance2().setParticleEffect(-1);
                        ThemeRecord themeRecord = new ThemeRecord(getContext(), themePackageName);
                        if (FingerEffectManager.getInstance() != null) {
                            FingerEffectManager.applyThemeEffect(themeRecord, true);
                        }
                    }
                } else if (((TypedPickerItem) pointerItem).getType() == 3) {
                    // Particle load more appends a batch of 8. For example, 7 items plus more give
                    // prenum 7 and postnum 15, so effectItems[7,15) is appended; with 20 items the
                    // next tap gives prenum 15, appends [15,20) and drops the entry.
                    List data = slidingdatasource.getDataList();
                    int prenum = data.size() - 1;
                    int currentnum = 8;
                    int postnum = prenum + currentnum;
                    SlidingItem loadmoreItem = (SlidingItem) data.get(data.size() - 1);
                    data.remove(loadmoreItem);
                    data.addAll(effectItems.subList(prenum, effectItems.size() <= postnum ? effectItems.size() : postnum));
                    if (effectItems.size() > data.size()) {
                        data.add(loadmoreItem);
                    }
                    slidingView.setStartPage(slidingView.getCurrentScreen());
                } else if (((TypedPickerItem) pointerItem).getType() == 4) {
                    // Type 4 maps the index through SequenceTables.sequenceCopy, stores it as the
                    // drawer slide effect and switches the drawer to it when a drawer exists.
                    int themeIndex = SequenceTables.sequenceCopy[pointerItem.index];

                    SettingsStore.getInstance2().setDrawerSlideEffect(themeIndex);
                    if (launcher.drawerView != null) {
                        ((DrawerMainView) launcher.drawerView).switchToPage(themeIndex);
                    }
                } else if (((TypedPickerItem) pointerItem).getType() == 5) {
                    // Type 5 reads the in/out value at this index from the string array resource,
                    // parses it to an int and stores it; an open drawer refreshes its effect.
                    String[] iconLayout = getResources().getStringArray(R.array.settings_common_effects_drawer_value);
                    SettingsStore.getInstance2().setDrawerShowHide(Integer.valueOf(String.valueOf(iconLayout[pointerItem.index])).intValue());
                    if (launcher.drawerView != null) {
                        ((DrawerMainView) launcher.drawerView).refreshInOutEffect();
                    }
                }
            } else if (pointerItem instanceof ExtendedPickerItem) {
                if (pointerItem.index == 0) {
                    ExtendedPickerItem epi = (ExtendedPickerItem) pointerItem;
                    // In delete mode a confirm dialog is offered only for a theme that is not
                    // current and not "0". When a theme is current and the item has order 3, the
                    // item's path must also not contain the current theme id.
                    // UninstallClickListener gets the item, the source and the position.
                    if (slidingView.isDeleteMode()) {
                        ThemeManager2.getInstance(getContext());
                        String currentTheme = ThemeManager2.getCurrentThemeId();
                        if (!currentTheme.equals(epi.name) && !"0".equals(epi.name)
                                && ("0".equals(currentTheme) || 3 != epi.order || !epi.path.contains(currentTheme))) {
                            ViewFactory.createConfirmDialog(mContext, mContext.getString(R.string.edit_theme_remove_title),
                                    mContext.getString(R.string.edit_theme_remove_message, epi.title),
                                    new UninstallClickListener(this, epi, slidingdatasource, i)).show();
                        }

                    } else {
                        // A theme that still needs download starts the download only when the item
                        // is selected or a task for its id is already recorded; in that case the
                        // click ends here. Otherwise it falls through and tries to apply the
                        // theme.
                        if (ThemeUtils.needDownload(epi.order, epi.name, epi.extra)) {
                            String themeName = DownloadTaskDb.getInstance(getContext()).getByThemeId(((ExtendedPickerItem) pointerItem).name) != null ? ((ExtendedPickerItem) pointerItem).name : null;
                            if (epi.selected || !TextUtils.isEmpty(themeName)) {
                                ThemeDownloadManager.getInstance().startDownload(getContext(), getHandler(), ((ExtendedPickerItem) pointerItem).name, epi.count, epi.selected);
                                return;
                            }
                        }
                        // 如果应用成功
                        if (ThemeHelper.applyTheme(getContext(), getHandler(), ((ExtendedPickerItem) pointerItem).name)) {
                            launcher.getWorkspace2().refreshScreens();
                            int lastSelection = slidingView.getSelectedThemePosition();
                            slidingView.setSelectedThemePosition(i);
                            setItemSelected(slidingView, slidingdatasource, lastSelection, false);
                            setItemSelected(slidingView, slidingdatasource, i, true);
                            StatisticsUtil.submitEvent(getContext(),14031703,"bj");
                            if (3 == epi.order) {
                                ThemeAssist.notifyModuleThemeApplied(getContext(), false, epi.name, false);
                            } else {
                                Context context = getContext();
                                getHandler();
                                ThemeAssist.notifyThemeApplied(context, false, ((ExtendedPickerItem) pointerItem).name, false);
                            }
                            TrialUtil.checkTrial(mContext);
                        }

                    }
                } else if (pointerItem.index == 5) {
                    // Index 5 opens the theme detail page with summary as the theme id, but only
                    // outside delete mode.
                    if (!slidingView.isDeleteMode()) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ThemeShopV6DetailActivity.class);
                        intent.putExtra("themeid", ((ExtendedPickerItem)pointerItem).summary);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                } else if (pointerItem.index == 1) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LocalThemeManagerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception ex) {
                        PackageInstallHelper.promptInstall(getContext(), "com.nd.hilauncherdev.shop3", getContext().getResources().getString(R.string.edit_theme_shop_install));
                    }
                } else if (pointerItem.index == 3) {
                    try {
                        Intent intent = new Intent();
                        // ThemeShopV2MainActivity is chosen when ShopPrefs reports its process
                        // alive, otherwise ThemeShopMainActivity; failures prompt to install the
                        // shop package.
                        if (ShopPrefs.isProcessAlive(getContext())) {
                            intent.setClass(getContext(), ThemeShopV2MainActivity.class);
                        } else {
                            intent.setClass(getContext(), ThemeShopMainActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception ex) {
                        PackageInstallHelper.promptInstall(getContext(), "com.nd.hilauncherdev.shop3", getContext().getResources().getString(R.string.edit_theme_shop_install));
                    }
                } else if (pointerItem.index == 2) {
                    // Theme load more uses the same 16-item batch as wallpapers. From 15 items
                    // plus more it appends themeItems[15,31) and keeps the entry only if more than
                    // 31 themes exist.
                    List currentPage = slidingdatasource.getDataList();
                    int prenum = currentPage.size() - 1;
                    int currentnum = 15;
                    int postnum = prenum + currentnum + 1;
                    SlidingItem loadmoreitem = (SlidingItem) currentPage.get(currentPage.size() - 1);
                    currentPage.remove(loadmoreitem);
                    currentPage.addAll(themeItems.subList(prenum, themeItems.size() <= postnum ? themeItems.size() : postnum));
                    if (themeItems.size() > currentPage.size()) {
                        currentPage.add(loadmoreitem);
                    }
                    slidingView.setStartPage(slidingView.getCurrentScreen());
                }
            }
        }
    }

    /**
     * Maps a flat position to a screen and a cell using the data source's column and row counts.
     * With 4×4 there are 16 per screen, so position 21 gives screen 1, cell 5. The null checks let
     * a position without a matching screen, cell or selected-mark view pass without effect.
     */
    private static void setItemSelected(LauncherEditSlidingView slidingView, SlidingDataSource slidingdatasource, int selected, boolean set) {
        int itemNumOfScreen = slidingdatasource.getColumnNum() * slidingdatasource.getRowNum();
        int screen = selected / itemNumOfScreen;
        int positionOfScreen = selected % itemNumOfScreen;
        CommonLayout commonlayout = (CommonLayout) slidingView.getChildAt(screen);
        if (commonlayout != null) {
            ViewGroup slidingItem = (ViewGroup) commonlayout.getChildAt(positionOfScreen);
            if (slidingItem != null) {
                ImageView itemIcon = (ImageView) slidingItem.findViewById(R.id.item_image_selected);
                if (itemIcon != null) {
                    if (true == set) {
                        itemIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemIcon.setVisibility(View.INVISIBLE);
                    }
                    // Besides the mark's visibility, the sliding view also updates the item's own
                    // selected state.
                    LauncherEditSlidingView.updateItemState(slidingItem, set);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receivers are registered on attach and unregistered in onDetachedFromWindow, so each
        // registration is paired with exactly one unregister.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.nd.android.pandahome2.refresh_widgets");
        getContext().registerReceiver(refreshReceiver, intentfilter);
        IntentFilter wallpaperfinishintentfilter = new IntentFilter();
        wallpaperfinishintentfilter.addAction("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE");
        getContext().registerReceiver(wallpaperFinishReceiver, wallpaperfinishintentfilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(refreshReceiver);
        getContext().unregisterReceiver(wallpaperFinishReceiver);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null){
            canvas.drawBitmap(background, null, drawRect, null);
        }
    }

    /**
     * Drops the bitmap without invalidating, so the old image stays until the next redraw.
     */
    public final void clearBackground() {
        background = null;
    }

    @Override
    protected void onVisibilityChanged(View view, int i) {
        // Theme items are dropped so they are reloaded on the next show.
        if (view == this && i == View.GONE) {
            themeItems.clear(); // 清空主题缓存
        }
    }

    /**
     * When an animation is attached to the panel, RefreshTask waits 400 ms, the length of the fade
     * used by show and hide. Otherwise it runs on the next pass of the message loop.
     */
    final void scheduleRefresh() {
        Animation animation = getAnimation();
        RefreshTask refreshtask = new RefreshTask(this);
        long delayMillis;
        if (animation != null) {
            delayMillis = 400L;
        } else {
            delayMillis = 0L;
        }
        postDelayed(refreshtask, delayMillis);
    }

    /**
     * Skips leading whitespace, then removes every single-digit grid size such as "(4x2)". For
     * example, "  Clock (4x2)" becomes "Clock " and keeps the trailing space. Input that
     * StringUtils.isEmpty reports as empty is returned as is.
     */
    public static String stripSizeSuffix(String s) {
        if (!StringUtils.isEmpty((CharSequence) s)) {
            int i;
            for (i = 0; i < s.length() && Character.isWhitespace(s.charAt(i)); i++) {
            }
            s = s.substring(i).replaceAll("\\(*[0-9]x[0-9]\\)*", "");
        }
        return s;
    }

    /**
     * Returns the first single-digit "AxB" match as {A, B}. For example, "Clock (4x2)" gives {4,
     * 2}. The digits are read at positions 1 and 3 of the match, so the match must start with "(".
     * For "4x2" without a bracket, or for null input, the exception is caught and null is
     * returned, as it is when nothing matches.
     */
    public static int[] parseGridSize(String s) {
        int ai[];
        try {
            Pattern pattern = Pattern.compile("\\(*[0-9]x[0-9]\\)*");
            Matcher m = pattern.matcher(s);
            if (m.find()) {
                Log.v(TAG, m.group());
                String size = m.group().substring(1, 2);
                String size2 = m.group().substring(3, 4);
                ai = (new int[]{
                        Integer.parseInt(size), Integer.parseInt(size2)
                });
                return ai;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private boolean isSceneEditVisible() {
        return sceneEditView.getVisibility() == View.VISIBLE;
    }

    /**
     * Forwards a numeric command code to the scene editor unchanged; 2 comes from handleBackPress
     * and 3 from hideSceneEdit.
     */
    private void showSceneEdit(int i) {
        sceneEditView.productViewRespond(i);
    }

    public final void hideSceneEdit() {
        if (isSceneEditVisible()) {
            showSceneEdit(3);
        }
    }

    /**
     * Switches the header from the tab bar to the title bar and shows the theme toggle only for
     * "theme". The tag is mapped to a title string, an unknown tag is shown as literal text, and
     * "scene_edit" leaves the title as it was.
     */
    private void setTitle(String leftTabItem) {
        topBar.setVisibility(View.INVISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        themeToggle.setVisibility(View.GONE);
        if ("app".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.edit_title_apps));
        else if ("widget".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.edit_title_widgets));
        else if ("folder".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.drawer_new_folder_title));
        else if ("shortcut91".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.edit_title_launcher_shortcuts));
        else if ("theme".equals(leftTabItem)) {
            themeToggle.setVisibility(View.VISIBLE);
            titleText.setText(launcher.getResources().getString(R.string.edit_title_theme));
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_view_tab_change_theme_selector, 0, 0, 0);
        } else if ("wallpaper".equals(leftTabItem)) {
            titleText.setText(launcher.getResources().getString(R.string.edit_title_wallpaper));
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit_view_tab_change_wallpaper_selector, 0, 0, 0);
        } else if ("font".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.edit_title_font));
        else if ("widget_shortcut".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.edit_title_widget_shortcuts));
        else if ("widget_system".equals(leftTabItem))
            titleText.setText(launcher.getResources().getString(R.string.edit_title_system_widgets));
        else if (!"scene_edit".equals(leftTabItem)) {
            if ("slide_screen_effect".equals(leftTabItem))
                titleText.setText(launcher.getResources().getString(R.string.edit_title_screen_effect));
            else if ("particle_screen_effect".equals(leftTabItem))
                titleText.setText(launcher.getResources().getString(R.string.edit_title_particle_effect));
            else if ("myphone".equals(leftTabItem))
                titleText.setText(launcher.getResources().getString(R.string.edit_title_myphone));
            else if ("filter".equals(leftTabItem))
                titleText.setText(launcher.getResources().getString(R.string.edit_title_filter));
            else
                titleText.setText(leftTabItem);
        }
    }

    /**
     * Posts WorkspaceRefreshTask so it runs after the current message rather than inside the
     * caller.
     */
    public final void refreshLater() {
        post(new WorkspaceRefreshTask(this));
    }

    /**
     * Rebuilds the current page by its tag with overwrite=true, so the wallpaper pack dialog is
     * not shown again. Nothing happens while hidden or before any page has set a tag.
     */
    public final void refreshCurrentPage() {
        if (getVisibility() == View.VISIBLE) {
            String s = (String) slidingAdapter.getTag();
            if (s != null){
                switchPage(s, true);
            }
        }
    }

    /**
     * Loads every drawer slide effect at once and marks the drawer slide tab checked and
     * highlighted.
     */
    final void showDrawerSlidePage() {
        resetTabs();
        drawerSlideTab.setChecked(true);
        selectTab(drawerSlideTab);
        slidingView.getSections().clear();
        slidingAdapter.setChildViewWidth(800);
        slidingAdapter.setChildViewHeight(800);
        slidingAdapter.setColumnNum(pageColumns);
        slidingAdapter.setRowNum(pageRows);
        slidingAdapter.getDataList().clear();
        slidingAdapter.getDataList().addAll(PickerItemLoader.loadTransitionItems(getContext()));
        slidingAdapter.setTag("drawer_slide_effect");
        SlidingPageAdapter adapter = slidingAdapter;
        slidingView.getSections().add(adapter);
        scheduleRefresh();
    }

    /**
     * Loads every drawer in/out pattern at once and marks that tab checked and highlighted.
     */
    final void showDrawerInoutPage() {
        resetTabs();
        drawerInoutTab.setChecked(true);
        selectTab(drawerInoutTab);
        slidingView.getSections().clear();
        slidingAdapter.setChildViewWidth(800);
        slidingAdapter.setChildViewHeight(800);
        slidingAdapter.setColumnNum(pageColumns);
        slidingAdapter.setRowNum(pageRows);
        slidingAdapter.getDataList().clear();
        slidingAdapter.getDataList().addAll(PickerItemLoader.loadPatternItems(getContext()));
        slidingAdapter.setTag("drawer_inout_effect");
        SlidingPageAdapter adapter = slidingAdapter;
        slidingView.getSections().add(adapter);
        scheduleRefresh();
    }

    /**
     * Default effect tab. It rebuilds effectItems and shows up to 8 items, or 7 plus load more
     * when there are over 8. For example, 8 items are all shown, while 9 give 7 plus more.
     */
    final void showParticlePage() {
        resetTabs();
        particleTab.setChecked(true);
        selectTab(particleTab);
        slidingView.getSections().clear();
        slidingAdapter.setChildViewWidth(800);
        slidingAdapter.setChildViewHeight(800);
        slidingAdapter.setColumnNum(pageColumns);
        slidingAdapter.setRowNum(pageRows);
        slidingAdapter.getDataList().clear();
        effectItems.clear();


        effectItems.addAll(PickerItemLoader.loadThemeItems(getContext()));
        List currentPage = slidingAdapter.getDataList();
        currentPage.addAll(effectItems.subList(0, effectItems.size() > 8 ? 7 : effectItems.size()));
        if (effectItems.size() > currentPage.size()) {
            Context context = getContext();
            TypedPickerItem override = new TypedPickerItem();
            override.title = context.getString(R.string.edit_load_more);
            override.icon = context.getResources().getDrawable(R.drawable.edit_mode_show_more);
            // The load-more entry is recognised by type 3 in onItemClick; its index of -2 is never
            // used as a position there.
            override.index = -2;
            override.setType(3);
            currentPage.add(override);
        }
        slidingAdapter.setTag("particle_screen_effect");
        SlidingPageAdapter adapter = slidingAdapter;
        slidingView.getSections().add(adapter);
        scheduleRefresh();
    }


}
