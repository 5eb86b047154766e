/*
 * Drives a folder's full-screen content panel. The constructor looks up its views once from the
 * drag layer and wires the click, tap and rename listeners. startAnimation opens the panel and
 * prepareAnimation closes it, both through animateFolder, which scales and moves the FolderView
 * between the folder icon's on-screen rect and a target rect under a fixed top margin.
 * measureLayout sizes the content, and startAnimation skips it while cached values (item id, item
 * count, theme, style, icon size, toggle and ringer state) still match. startRect carries the icon
 * rect from the open run to the close run, and FolderOpenAnimListener and FolderCloseAnimListener
 * finish each run.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.upgrade.UrlIconView;
import com.nd.hilauncherdev.folder.animation.FolderAnimationBase;
import com.nd.hilauncherdev.folder.view.FolderRenameEditText;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingListener;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.json.JSONObject;

/**
 * 文件夹内容面板
 *
 */
public final class FolderPanel extends FolderAnimationBase implements CommonSlidingListener, View.OnClickListener {

    /**
     * Pixel cap for the rename container width applied by FolderNameWatcher; read from a dimension
     * at the end of the constructor.
     */
    int maxRenameWidth;

    /**
     * Window that owns this panel; it supplies the folder info, the anchor view the folder opens
     * from, the folder mode and back handling.
     */
    FolderWindow controller;

    FolderRenameEditText renameEdit;

    View renameContainer;

    /**
     * The sliding table view inside folderView. It stays invisible during the open until
     * FolderOpenAnimListener shows it, and animateFolder uses its measured height as the title
     * height.
     */
    View folderFrame;

    /**
     * Top header; hidden whenever an animation starts and shown again only by the listeners or
     * setToolbarVisibility.
     */
    View toolbar;

    FolderView folderView;

    private TextView sortButton;

    private TextView toggleButton;

    private LinearLayout.LayoutParams contentLayoutParams;

    /**
     * Black, with alpha set to 80 of 255 in the constructor; used as the dimmed background only
     * when the anchor isn't a FolderIconTextView.
     */
    private ColorDrawable dimDrawable = new ColorDrawable(Color.parseColor("#000000"));

    // 文件夹内容ID
    long lastItemId = -1;

    // 文件夹内item数
    private int lastItemCount;

    // 文件夹状态
    private int lastState = 0;

    /**
     * Resizes renameContainer on every edit; registered on renameEdit in the constructor.
     */
    private TextWatcher nameWatcher = new FolderNameWatcher(this);

    // 动画底偏移量
    private int bottomOffset;

    /**
     * Height of the start rect in animateFolder: icon height plus 3dp on each side, divided by 3
     * for up to three items or by 1.5 for up to six.
     */
    private int itemHeight;

    /**
     * Set by resetAnimation after a re-layout and cleared on each open; while set, a close
     * recomputes itemHeight.
     */
    private boolean needsRefresh;

    /**
     * Icon rect the open starts from. It is kept so the close shrinks back to it, and cleared on
     * every open and after each close is set up.
     */
    private Rect startRect = null;

    // 宫格里图标大小
    private int lastLayoutMode;

    /**
     * Folder style recorded at the last re-measure; the constructor seeds it with -1.
     */
    private int lastStyle;

    // 主题
    private String lastTheme;

    /**
     * Toggle setting recorded at the last re-measure; startAnimation re-measures when the current
     * setting differs.
     */
    private boolean lastToggleFlag = SettingsStore.getInstance2().isToggleEnabled();

    /**
     * Ringer mode recorded at the last re-measure; a different ringer mode at the next open forces
     * a re-measure.
     */
    private int systemToggleState;

    /**
     * onAnimationStart swaps between this and emptyView for drawer folders; onAnimationEnd always
     * restores it.
     */
    private View contentView;

    private View recommendContainer;

    private View emptyView;

    private UrlIconView recommendIcon;

    private TextView recommendText;

    /**
     * All view lookups and listener wiring run only while anchorView is still null. maxRenameWidth
     * is read either way.
     */
    public FolderPanel(Launcher context, FolderWindow controller) {
        super(context);
        this.controller = controller;
        View view = null;
        this.launcher2 = context;
        this.dragLayer = this.launcher2.getDragLayer();
        // Alpha 80 of 255 gives a dim of about 31% black.
        this.dimDrawable.setAlpha(80);
        if (this.anchorView == null) {
            view = this.dragLayer.findViewById(R.id.folder_switch_fullscreen_layout);
            this.anchorView = view;
            emptyView = view.findViewById(R.id.sliding_content_empty_container);
            contentView = view.findViewById(R.id.sliding_content_container);
            AppContextHolder.getLauncher().resetBottomPaddingForLauncher(view);
            folderView = (FolderView)view.findViewById(R.id.folder_layout);
            folderFrame = folderView.findViewById(R.id.sliding_table_view);
            
            toolbar = view.findViewById(R.id.sliding_top_header);
            
            recommendContainer = view.findViewById(R.id.container_recommend_recommend);
            recommendIcon = (UrlIconView)view.findViewById(R.id.folder_recommend_icon);
            recommendIcon.setOnClickListener(this);
            recommendText = (TextView)view.findViewById(R.id.folder_recommend_text);

            folderView.getSlidingView().setTapListener(this);
            // Seeds the cached values that startAnimation compares against. The -1 id fails the id
            // check for any folder whose id isn't -1, so the first open re-measures.
            this.lastItemId = -1;
            this.lastState = 0;
            this.lastLayoutMode = this.launcher2.getResources().getDimensionPixelSize(R.dimen.folder_cell_layout_size);
            this.lastTheme = "0";
            this.lastStyle = -1;

            folderView.getSlidingView().setDragDirty(false);
            CommonLightbar lightbar = (CommonLightbar)this.anchorView
                    .findViewById(R.id.sliding_body_lightbar);
            lightbar.setSelectedDrawable(anchorView.getResources()
                    .getDrawable(R.drawable.scroll_lightbar_on_slot));
            lightbar.setNormalDrawable(anchorView.getResources()
                    .getDrawable(R.drawable.scroll_lightbar_off_slot));
            lightbar.setGap(ScreenUtil.dipToPx(this.launcher2, 2.0f));
            this.sortButton = ((TextView)this.anchorView.findViewById(R.id.sliding_top_sort));
            this.sortButton.setOnClickListener(this);

            this.toggleButton = ((TextView)this.anchorView.findViewById(R.id.sliding_top_toggle));
            this.toggleButton.setOnClickListener(this);
            renameEdit = ((FolderRenameEditText)this.anchorView.findViewById(R.id.folder_rename_edittext));
            renameEdit.setSelectionHandler(new FolderRenameListener(this));
            renameEdit.addTextChangedListener(nameWatcher);
            renameContainer = this.anchorView.findViewById(R.id.folder_rename_wrapper);

            anchorView.findViewById(R.id.sliding_top_appstore).setOnClickListener(new PanelAppStoreClickListener(this));
        }
        maxRenameWidth = context.getResources().getDimensionPixelSize(
                R.dimen.folder_name_max_width);
    }

    /**
     * Adds a toggle icon refresh to the base class's update step, so the icon follows the folder's
     * encrypted state.
     */
    @Override
    public void onAnimationUpdate() {
        super.onAnimationUpdate();
        updateToggleIcon();
    }

    /**
     * The closed-toggle drawable goes above the text while the folder is encrypted, the open one
     * otherwise.
     */
    private void updateToggleIcon() {
        // 切换显示隐藏图标
        if (this.folderView.isEncrypted()) {
            this.toggleButton.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.sliding_toggle_close, 0, 0);
        } else {
            this.toggleButton.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.sliding_toggle_open, 0, 0);
        }
    }

    /**
     * Dispatches by view id. The recommend icon launches, or offers to upgrade, the app described
     * by the stored upgrade JSON. Sort and toggle forward to folderView with their own button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.folder_recommend_icon:

                // Submitted before any checks, so the event counts whether or not the stored JSON
                // is usable.
                StatisticsUtil.submitEvent(launcher2, 63100607);

                String upgradeFolderInfo;
                SettingsStore.getInstance2();
                upgradeFolderInfo = SettingsStore.getUpgradeFolderInfo();
                // When there is no upgrade info, control drops to the market app manager below.
                if (!StringUtils.isEmpty(upgradeFolderInfo)) {
                    try {
                        SettingsStore.getInstance2();
                        String info = SettingsStore.getUpgradeFolderInfo();
                        JSONObject jsonObject = new JSONObject(info);
                        String action = jsonObject.optString("Action");
                        String appName = jsonObject.optString("AppName");
                        // The JSON's Action field is an intent URI; parseUri rebuilds the Intent,
                        // and its component gives the package to look up.
                        Intent intent = Intent.parseUri(action, 0);
                        String packageName = intent.getComponent().getPackageName();
                        PackageManager pm = launcher2.getPackageManager();
                        PackageInfo packageInfo = null;
                        try {
                            // A NameNotFoundException leaves packageInfo null, which leads to the
                            // upgrade dialog instead of a launch.
                            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (packageInfo != null) {
                            // 直接启动
                            ActivityLauncher.startActivitySafely(launcher2, intent);
                        } else {
                            // 去更新升级
                            ((DrawerFolderInfo)controller.folderInfo).getSavedTraffic();
                            final String dialogTitle = "省流量升级提示";
                            final String dialogContent = "下载" + appName + "一键智能升级";
                            final String dialogButtonText = "立即体验";
                            final String dialogButtonText2 = "取消";
                            // The confirm listener receives the package and app name; the cancel
                            // listener receives only the panel.
                            ViewFactory.createTextButtonDialog(launcher2,
                                    dialogTitle, dialogContent, dialogButtonText,
                                    dialogButtonText2, new UpgradeConfirmListener(this, packageName, appName),
                                    new UpgradeCancelListener(this)).show();
                        }
                        // Returning here means the market fallback runs only when the info is
                        // empty or a step above throws. For example, malformed JSON or an Action
                        // intent without a component makes getComponent null and the call throws.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                LauncherHelper.openMarketAppManager(launcher2);
                break;
            case R.id.sliding_top_sort:
                if (this.folderView != null) {
                    this.folderView.onAddAppClick(this.sortButton);
                }
                break;
            case R.id.sliding_top_toggle:
                if (this.folderView != null) {
                    this.folderView.onEncryptClick(this.toggleButton);
                }
                break;

            default:
                break;
        }
    }
    

    /**
     * Opens the panel. It hides the icon's thumbnails or dims the background, decides whether to
     * re-measure, updates the cache, hides the toolbar and runs the open animation.
     */
    @Override
    public void startAnimation() {
        updateToggleIcon();
        this.folderFrame.setVisibility(View.INVISIBLE);
        // A FolderIconTextView anchor gets its thumbnails hidden, restored later by
        // FolderCloseAnimListener or finishAnimation, and no dim background. Any other anchor gets
        // the dim drawable, and the launcher's views are hidden.
        if (controller.anchorView instanceof FolderIconTextView) {
            FolderIconTextView folderIcon = (FolderIconTextView)controller.anchorView;
            folderIcon.setHideIcons(true);
            folderIcon.invalidate();
            LauncherAnimationHelp.animateFolderOpen(AppContextHolder.getLauncher(),
                    controller.getFolderMode() == 1, true);
            anchorView.findViewById(R.id.dimmed_backgroud).setBackgroundDrawable(null);
        } else {
            // 提前设置
            anchorView.findViewById(R.id.dimmed_backgroud).setBackgroundDrawable(dimDrawable);
            launcher2.hideLauncherViews();
            // On API level 10 or lower the workspace layer's drawing cache is also destroyed.
            if (Build.VERSION.SDK_INT <= 10) {
                launcher2.getWorkspaceLayer().destroyDrawingCache();
            }
        }
        // Re-layout is skipped only when every check matches. There must be no drag mark; the
        // folder id and item count must be unchanged; theme, folder style, icon size, toggle flag
        // and ringer mode must match their cached values; and the folder must be neither a
        // recommend folder, a dock shortcut view, nor of itemType 2033. A null folder info passes
        // the id, count and type checks.
        boolean needRemeasure;
        FolderInfo curFolderInfo = controller.folderInfo;
        // 内容为空或里面的item有变化的时候，或者文件夹状态变更的时候，重新测量、布局
        if (!folderView.getSlidingView().isDragDirty() && (curFolderInfo == null || lastItemId == curFolderInfo.id)
                && (curFolderInfo == null || lastState == curFolderInfo.count())
                && lastTheme.equals(ThemeManager2.getInstance(this.launcher2).getCurrentThemeId())
                && lastStyle == SettingsStore.getInstance2().getFolderStyle()
                && lastLayoutMode == SettingsStore.getInstance2().getIconSize()
                && !FolderView.isRecommendFolder(curFolderInfo) && lastToggleFlag == SettingsStore.getInstance2().isToggleEnabled()
                && systemToggleState == SystemToggler.getRingerMode2(AppContextHolder.getContext())
                && !DockShortcutHelper.getInstance().isShortcutView(curFolderInfo)
                && ((curFolderInfo == null) || (curFolderInfo.itemType != 2033))) {
            needRemeasure = false;
        } else {
            needRemeasure = true;
        }
        if (needRemeasure) {
            this.measureLayout();

            // The count, style, icon size, toggle and ringer values are refreshed only after a
            // re-measure. lastItemId and lastTheme below are refreshed on every open.
            this.lastState = this.controller.folderInfo.count();

            lastStyle = SettingsStore.getInstance2().getFolderStyle();
            lastLayoutMode = SettingsStore.getInstance2().getIconSize();
            lastToggleFlag = SettingsStore.getInstance2().isToggleEnabled();
            systemToggleState = SystemToggler.getRingerMode2(AppContextHolder.getContext());
        } else {
            // Without a re-measure the existing pages stay as they are, so the view is snapped
            // back to the first screen.
            if (folderView.getSlidingView().getCurrentScreen() != 0) {
                folderView.getSlidingView().snapToScreen(0);
            }
        }
        // Clearing the mark here means only a new drag can force the next re-measure through this
        // check.
        folderView.getSlidingView().setDragDirty(false);
        lastItemId = controller.folderInfo.id;
        lastTheme = ThemeManager2.getInstance(this.launcher2).getCurrentThemeId();

        controller.getController().setVisibleState(2);
        // 隐藏顶部工具
        toolbar.setVisibility(View.INVISIBLE);

        if (this.anchorView != null) {
            // Direction 0 is the open run; it discards startRect and rebuilds it from the icon's
            // current position.
            this.animateFolder(0);
        }
    }

    /**
     * Starts the close. It hides the frame, toolbar, recommend area and rename widgets and shows
     * the title label. It then dismisses the soft keyboard, remembers the sliding section and runs
     * animateFolder(1). For app folders it also settles the anchor icon from 105% to 100% size.
     */
    @Override
    public void prepareAnimation() {
        folderFrame.setVisibility(View.INVISIBLE);

        toolbar.setVisibility(View.INVISIBLE);
        recommendContainer.setVisibility(View.INVISIBLE);
        this.folderView.findViewById(R.id.sliding_tv_title_hint).setVisibility(View.GONE);

        this.folderView.findViewById(R.id.folder_rename_edittext).setVisibility(View.GONE);

        this.folderView.findViewById(R.id.folder_rename_wrapper).setVisibility(View.GONE);

        // 在动画前先将标题栏显示
        View titleView = this.folderView.findViewById(R.id.sliding_top_header_txtlabel);
        // The title is shown first; its window token is what hideSoftInputFromWindow uses to
        // dismiss the keyboard.
        titleView.setVisibility(View.VISIBLE);

        ((InputMethodManager)this.launcher2.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(titleView.getWindowToken(), 0);

        if (controller.anchorView instanceof FolderIconTextView) {
            LauncherAnimationHelp.animateFolderClose(AppContextHolder.getLauncher(),
                    controller.getFolderMode() == 1, true);
        }

        folderView.getSlidingView().rememberSection();

        if (this.anchorView != null) {
            this.animateFolder(1);
        }

        if (FolderView.isAppFolder(folderView.getFolderInfo())) {
            View anchorView = this.controller.anchorView;
            if (anchorView != null) {
                // The scale runs about the anchor's centre over 150 ms, accelerating.
                // ViewVisibleAnimListener makes the anchor visible as soon as the scale starts.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f);
                scaleAnimation.setDuration(150L);
                AccelerateInterpolator interpolator = new AccelerateInterpolator();
                scaleAnimation.setInterpolator(interpolator);
                scaleAnimation.setAnimationListener(new ViewVisibleAnimListener(this, anchorView));
                anchorView.startAnimation(scaleAnimation);
            }
        }
    }

    @Override
    public View getContentView() {
        // Returns the full-screen folder layout found in the constructor, not folderView itself.
        return this.anchorView;
    }

    @Override
    public void finishAnimation() {
        // Only a FolderIconTextView anchor is handled: the launcher's close animation runs, and
        // the icon's thumbnails are shown again.
        if (controller.anchorView instanceof FolderIconTextView) {
            Launcher launcher = AppContextHolder.getLauncher();
            // A non-empty device tag switches the shared helper into its special device mode
            // before the close animation runs.
            if (!StringUtils.isEmpty(DeviceUtils.getDeviceTag())) {
                LauncherAnimationHelp.specialDeviceMode = true;
            }
            LauncherAnimationHelp.animateFolderClose(launcher,
                    controller.getFolderMode() == 1, true);
            FolderIconTextView folderIcon = (FolderIconTextView)controller.anchorView;
            folderIcon.setHideIcons(false);
            folderIcon.invalidate();
        }
    }

    @Override
    public void resetAnimation() {
        if (controller != null && controller.getFolderInfo() != null) {
            // An empty folder makes the window call onFocusChange(true). Otherwise the layout is
            // re-measured, the frame shown and the indicator updated. needsRefresh is set so the
            // next close recomputes its start height.
            if (controller.getFolderInfo().count() <= 0) {
                controller.onFocusChange(true);
            } else {
                this.measureLayout();
                this.folderFrame.setVisibility(View.VISIBLE);
                needsRefresh = true;

                this.folderView.updateIndicator();
            }
        }
    }

    /**
     * 测量布局
     */
    private void measureLayout() {
        // Height starts at the screen height minus the toolbar and the top margin. The unused
        // slots are removed and the recommend strip is added. For example: screen 1920, toolbar
        // 150, 85dp margin = 255 at density 3 gives 1515. A frame of 90 with one page leaves 1425;
        // 4 rows plus recommend gives 5 slots of 285; one page makes emptyHeight 4 × 285 = 1140;
        // the final height is 375 plus the strip.
        int maxHeight = this.controller.computePopupHeight();
        // Only used as a fallback, when the screen size is unavailable.
        int contentHeight = maxHeight + ScreenUtil.dipToPx(this.launcher2, 20.0f);
        this.contentLayoutParams = (LinearLayout.LayoutParams)this.folderView.getLayoutParams();

        int gridChildPadding = this.launcher2.getResources().getDimensionPixelSize(
                R.dimen.folder_item_layout_padding) * 2; // 有两边，这里要乘2
        // Fixed at 85dp; animateFolder uses the same margin as the target top.
        this.contentLayoutParams.topMargin = ScreenUtil.dipToPx(this.launcher2, 85.0f);
        // 屏幕尺寸
        int[] size = ScreenUtil.getScreenSize();
        // Both views are measured with AT_MOST screen bounds so their measured heights are
        // available before a layout pass.
        if (size != null) {
            // 测量头部高度
            toolbar.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.AT_MOST));
            // 测量圆点高度
            folderFrame.measure(View.MeasureSpec.makeMeasureSpec(size[0], View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(size[1], View.MeasureSpec.AT_MOST));

            contentLayoutParams.height = size[1] - toolbar.getMeasuredHeight()
                    - this.contentLayoutParams.topMargin;

            // 除去标题，剩余空间可以放多少行，除以行间距，算出多余的空余高度
            int padding = 0;
            // An extra 15dp is reserved when folderView has more than one page.
            if (this.folderView.hasMultiplePages()) {
                padding = ScreenUtil.dipToPx(this.launcher2, 15.0f);
            }
            int visibleHeight = contentLayoutParams.height - folderFrame.getMeasuredHeight()
                    - padding;
            int views = folderView.getRows();
            // 多显示1行
            if (FolderView.shouldShowRecommend(this.launcher2,
                    this.folderView.getFolderInfo())) {
                views++;
            }
            // Integer division; any remainder of the visible height is dropped.
            int height = visibleHeight / views;
            int emptyHeight = 0; // 空余高度
            // With a page count of 0, emptyHeight stays 0 and the whole height is kept.
            if (this.folderView.getPageCount() > 0) {
                emptyHeight = (views - this.folderView.getPageCount()) * height;
            }
            contentLayoutParams.height -= emptyHeight;

            // 加上推荐区域高度
            if (FolderView.shouldShowRecommend(this.launcher2,
                    this.folderView.getFolderInfo())) {
                // The strip adds both item paddings plus 20dp converted with the screen density.
                contentLayoutParams.height += gridChildPadding
                        + (int)(20 * ScreenUtil.getDensity());
            }

            View sliding_content = this.folderView.getSlidingView();
            if (sliding_content != null) {
                // The sliding view gets only the slot area: the visible height minus the removed
                // slots.
                sliding_content.getLayoutParams().height = visibleHeight - emptyHeight;
            }

        } else {
            this.contentLayoutParams.height = contentHeight;
        }
    }

    /**
     * 大小、位置动画
     */
    private void animateFolder(int runType) {
        // runType 0 opens; any other value closes. If measureLayout still leaves no layout params,
        // nothing animates and neither listener runs.
        if (contentLayoutParams == null) {
            measureLayout();
            if (contentLayoutParams == null) {
                return;
            }
        }

        int pdScreenEdge = ScreenUtil.dipToPx(launcher2, 20.0f);
        int titleHeight = folderFrame.getMeasuredHeight();

        // A close reuses the rect saved by the open, so the folder shrinks back to where it came
        // from.
        if (runType == 0) {
            startRect = null;
        }

        // 从图标位置动画放大
        if (startRect == null) {
            Rect sourceRect = new Rect();
            startRect = sourceRect;

            Rect iconBounds = null;
            // App folders treat the anchor as an IconMaskTextView. Any anchor that is neither that
            // nor a FolderIconTextView returns before an animator is built.
            if (FolderView.isAppFolder(folderView.getFolderInfo())) {
                IconMaskTextView maskTextView = (IconMaskTextView)controller.anchorView;
                iconBounds = maskTextView.getIconBounds();

                int[] location = new int[2];
                maskTextView.getLocationOnScreen(location);
                // The icon's screen corner is the view's screen location plus the icon's offset
                // inside the view.
                sourceRect.left = location[0] + iconBounds.left;
                sourceRect.top = location[1] + iconBounds.top;
            } else if (controller.anchorView instanceof FolderIconTextView) {
                FolderIconTextView folderIcon = (FolderIconTextView)controller.anchorView;
                if (folderIcon != null) {
                    iconBounds = folderIcon.getIconBounds();

                    // 图标的左上角坐标
                    int[] location = new int[2];
                    folderIcon.getLocationOnScreen(location);
                    sourceRect.left = location[0] + iconBounds.left;// 左
                    sourceRect.top = location[1] + iconBounds.top;// 上
                }
            } else {
                return;
            }

            sourceRect.right = sourceRect.left + iconBounds.width();

            if (runType == 0) {
                needsRefresh = false;
                lastItemCount = controller.getFolderInfo().contents.size();
                // Example: a 96px icon with 3dp = 6px gives 108. Two items give 36, five items
                // give 72, and seven items keep 108.
                itemHeight = iconBounds.height() + ScreenUtil.dipToPx(launcher2, 3.0f) * 2;
                if (controller.getFolderInfo().contents.size() <= 3) {
                    itemHeight = itemHeight / 3;
                } else if (controller.getFolderInfo().contents.size() <= 6) {
                    itemHeight = (int)(itemHeight / 1.5);
                }
            } else {
                // On close the estimate is recomputed only if the folder grew or was re-laid out
                // in resetAnimation. It uses the same padding as the open estimate.
                if (needsRefresh || lastItemCount < controller.getFolderInfo().contents.size()) {
                    itemHeight = iconBounds.height() + ScreenUtil.dipToPx(launcher2, 3.0f) * 2;
                    if (controller.getFolderInfo().contents.size() <= 3) {
                        itemHeight = itemHeight / 3;
                    } else if (controller.getFolderInfo().contents.size() <= 6) {
                        itemHeight = (int) (itemHeight / 1.5);
                    }
                }
            }
            // Only the height is estimated; the width copies the icon's width.
            sourceRect.bottom = sourceRect.top + itemHeight;// 下
        }

        Rect targetRect = new Rect();
        // Target rect spans the screen width less 20dp on each side, from the top margin down by
        // the content height.
        targetRect.left = ScreenUtil.dipToPx(launcher2, 20.0f);
        targetRect.right = ScreenUtil.getScreenSize()[0]
                - ScreenUtil.dipToPx(launcher2, 20.0f);
        targetRect.top = contentLayoutParams.topMargin;
        targetRect.bottom = targetRect.top + contentLayoutParams.height;

        // Always 0 here, because the rect's bottom was set to its top plus the content height; so
        // targetHeight is the rect height minus titleHeight.
        int intrinsicHeightOffset = targetRect.height() - contentLayoutParams.height;

        float initWidth = (float)startRect.width();
        float targetWidth = targetRect.width() - pdScreenEdge * 2;
        // Example: a 144px icon, a 1080px screen and 20dp = 60px give a 960px rect, targetWidth
        // 840 and scaleX ≈ 0.171.
        float scaleX = initWidth / targetWidth;

        float initHeight = startRect.height();
        float targetHeight = targetRect.height() - titleHeight - intrinsicHeightOffset;
        float scaleY = initHeight / targetHeight;

        // Scaling pivots on the view's centre, so scaling by s moves the drawn left edge in by
        // half the width times (1 − s). Subtracting that and the scaled inset places the shrunk
        // content at the icon's left. With width 960 and s 0.171 this is about −398 − 10 = −408.
        float translationX = -(targetRect.width() / 2) * (1.0f - scaleX) - pdScreenEdge * scaleX;
        // Same idea vertically, with the title height scaled in place of the side inset.
        float translationY = -(targetRect.height() / 2) * (1.0f - scaleY) + bottomOffset - titleHeight
                * scaleY;

        AnimatorSet aSet = new AnimatorSet();
        // The open goes from the icon-sized values to the target position at full scale; the close
        // plays the same values in reverse.
        if (runType == 0) {
            aSet.playTogether(
                    ObjectAnimator.ofFloat(folderView, "x", translationX + startRect.left, targetRect.left),
                    ObjectAnimator.ofFloat(folderView, "y", startRect.top + translationY, targetRect.top),
                    ObjectAnimator.ofFloat(folderView, "scaleX", scaleX, 1.0f),
                    ObjectAnimator.ofFloat(folderView, "scaleY", scaleY, 1.0f));
            aSet.addListener(openListener);
        } else {
            aSet.playTogether(
                    ObjectAnimator.ofFloat(folderView, "x", targetRect.left, translationX + startRect.left),
                    ObjectAnimator.ofFloat(folderView, "y", targetRect.top, startRect.top + translationY),
                    ObjectAnimator.ofFloat(folderView, "scaleX", 1.0f, scaleX),
                    ObjectAnimator.ofFloat(folderView, "scaleY", 1.0f, scaleY));
            aSet.addListener(closeListener);
            // Cleared so the next run rebuilds the rect.
            startRect = null;
        }

        // Both directions last 250 ms.
        aSet.setDuration(250);
        aSet.start();
    }

    @Override
    public void onTap() {
        // Any tap on the sliding view, registered in the constructor, closes the folder through
        // the window's back handling.
        controller.handleBack();
    }

    /**
     * The same two listener objects are reused by every animateFolder run.
     */
    private Animator.AnimatorListener openListener = new FolderOpenAnimListener(this);

    private Animator.AnimatorListener closeListener = new FolderCloseAnimListener(this);

    public void resetLastState() {
        // Makes the next startAnimation re-measure for any non-null folder info whose count()
        // isn't -1.
        lastState = -1;
    }

    /**
     * Null-checked setter; FolderOpenAnimListener calls it when the drawer is open.
     */
    public void setToolbarVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationStart() {
        // The recommend area is shown before the base animation runs. Folders that aren't drawer
        // folders keep it visible until onAnimationEnd.
        toolbar.setVisibility(View.INVISIBLE);

        // 在动画开始显示推荐区域，在动画结束后将其隐藏
        recommendContainer.setVisibility(View.VISIBLE);

        // 更新UI
        FolderInfo info = controller.folderInfo;
        if (info instanceof DrawerFolderInfo) {
            // An empty drawer folder shows the empty view in place of the content and recommend
            // area.
            if (info.contents.size() == 0) {
                contentView.setVisibility(View.INVISIBLE);
                this.emptyView.setVisibility(View.VISIBLE);
                recommendContainer.setVisibility(View.INVISIBLE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.INVISIBLE);
                recommendContainer.setVisibility(View.VISIBLE);

                DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo)info;
                String saveText = drawerFolderInfo.getSavedTraffic();

                // The icon is looked up again from anchorView before its URL is set.
                recommendIcon = (UrlIconView)anchorView.findViewById(R.id.folder_recommend_icon);
                String upgradeFolderInfo;
                SettingsStore.getInstance2();
                upgradeFolderInfo = SettingsStore.getUpgradeFolderInfo();
                // The icon URL comes from the same stored upgrade JSON as onClick. A parse error
                // is printed and leaves the icon unchanged.
                if (!StringUtils.isEmpty(upgradeFolderInfo)) {
                    try {
                        SettingsStore.getInstance2();
                        String info1 = SettingsStore.getUpgradeFolderInfo();
                        JSONObject jsonObject = new JSONObject(info1);
                        String iconUrl = jsonObject.optString("IconUrl");
                        if (!StringUtils.isEmpty(iconUrl)) {
                            recommendIcon.setIconUrl(iconUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The saved-traffic text appears only when getSavedTraffic returns a non-empty
                // value; otherwise the text view is hidden.
                if (recommendText != null && !StringUtils.isEmpty(saveText)) {
                    recommendText.setText("预计可节省" + saveText + "流量");
                    recommendText.setVisibility(View.VISIBLE);
                } else {
                    recommendText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        // Undoes the start-of-animation swaps: the recommend area is hidden, the content is shown
        // over the empty view, and the toolbar is hidden unless the window reports isVisible2.
        recommendContainer.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.INVISIBLE);

        if (!controller.isVisible2()) {
            toolbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Queues an APK download of pkg from url through a new DownloadServiceConnection on the
     * launcher config context. The file is saved as pkg.apk in LauncherContextHolder.downloadDir,
     * and download type 14 is used for both the path and the task.
     */
    public static void downloadRecommendedApp(Context context, String pkg,
            String url) {
        DownloadServiceConnection connection = new DownloadServiceConnection(
                LauncherConfig.getContext());
        // The task id depends only on the package, so repeated requests for one package share an
        // id.
        String id = "recommend-" + pkg;
        {
            String description = "";
            String path = DownloadHelper.getDownloadPath(context, pkg, "", 14);
            int fileType = DownloadFileType.FILE_APK.getValue();
            String savedDir = LauncherContextHolder.downloadDir;
            String filename = pkg + ".apk";
            BaseDownloadInfo task = new BaseDownloadInfo(
                    id, fileType, path, url, savedDir, filename, description);
            task.setPackageName(pkg);
            task.setDownloadType(14);
            connection.addTask(task);
        }
    }
}
