/*
 * Drives the folder popup panel: it looks up the panel's views under the drag layer while rootView
 * is null, sizes the folder grid to the screen and item count, and animates the folder view
 * between the anchor icon's screen rectangle and its full-width place. close() prepares and plays
 * the expansion from the icon (direction 0), and open() plays the collapse back to it (direction
 * 1); FolderOpenListener and FolderCloseListener finish each transition. Layout is reused across
 * shows and redone only when folder id, item count, theme, settings or toggle state change. Click
 * handlers cover adding apps, the encryption setting and an upgrade-hint icon that launches or
 * downloads an app.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.dock.DockHelper;
import com.nd.hilauncherdev.drawer.DrawerAppItem;
import com.nd.hilauncherdev.drawer.upgrade.UrlIconView;
import com.nd.hilauncherdev.folder.animation.handler.FolderHandler;
import com.nd.hilauncherdev.folder.view.FolderRenameEditText;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.FolderSlidingCallback;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.MarketUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.json.JSONObject;

public final class FolderPanelView extends FolderHandler implements View.OnClickListener, FolderSlidingCallback {

	/**
	 * Controller holding the folder info, anchor view, mode and callback; the listener classes
	 * reach it through this package-private field.
	 */
	FolderViewController host;

	/**
	 * 文件夹根布局
	 */
	private View contentView;

	/**
	 * 空文件夹提示视图
	 */
	private View emptyHintView;
	/**
	 * Folder view that is moved and scaled by the transition animations.
	 */
	FolderView folderView;
	/**
	 * 底部栏
	 */
	View bottomBar;
	/**
	 * Upgrade-hint area holding the URL icon and the traffic text.
	 */
	private View hintArea;
	/**
	 * Header inside folderView, kept invisible until the expansion ends.
	 */
	View contentArea;

	/**
	 * folderView's layout params, filled by layoutFolder(); null until the first layout, which
	 * animateFolderTransition checks for.
	 */
	private LinearLayout.LayoutParams folderLayoutParams;

	private TextView leftButton;

	private TextView toggleButton;

	/**
	 * Set by release() after a relayout so the next collapse recomputes the source height; cleared
	 * whenever an expansion starts.
	 */
	private boolean pendingRefresh;

	/**
	 * 系统开关状态
	 */
	private int toggleState;

	private UrlIconView iconUrlView;
	private TextView trafficTextView;

	/**
	 * 缓存的升级文件夹设置
	 */
	private boolean cachedFlag;

	/**
	 * Settings state id stored at the last relayout; -1 until then.
	 */
	private int cachedStateId;

	/**
	 * Black overlay, alpha set to 80 of 255 in the constructor, placed behind the panel when the
	 * anchor is not a FolderIconTextView.
	 */
	private ColorDrawable dimDrawable = new ColorDrawable(Color.parseColor("#000000"));

	/**
	 * Theme id recorded on every close() and compared on the next one; starts as "0".
	 */
	private String cachedThemeId;

	/**
	 * Id of the folder last shown; -1 means none, and FolderCloseListener resets it to -1 so the
	 * cache check fails for any folder with another id.
	 */
	long lastItemId = -1;

	/**
	 * Holds the folder's item count at the last relayout and is compared with getItemCount() in
	 * close(); invalidatePageCache() sets it to -1 to force a miss.
	 */
	private int lastPageIndex = 0;

	/**
	 * 打开时的文件夹元素数目
	 */
	private int lastChildCount;

	/**
	 * 主题设置-屏幕边距
	 */
	private int edgeMargin;

	/**
	 * Anchor icon's screen rectangle, the small end of the transition; kept from an expansion for
	 * the following collapse, then set back to null.
	 */
	private Rect sourceRect = null;

	/**
	 * 动画起始区域高度
	 */
	private int targetHeight;

	/**
	 * 文件夹上下偏移值
	 */
	private int anchorOffset;
	/**
	 * 重命名输入框
	 */
	FolderRenameEditText renameEditText;
	View renameBar;
	private TextWatcher renameWatcher;
	/**
	 * Pixel cap on the rename bar width, read on each construction.
	 */
	int maxRenameWidth;

	/**
	 * openListener is attached to each expansion and closeListener to each collapse.
	 */
	private Animator.AnimatorListener closeListener;
	private Animator.AnimatorListener openListener;

	public FolderPanelView(Launcher launcher, FolderViewController parent) {
		super(launcher);
		cachedFlag = SettingsManager.getInstance().isUpgradeFolder();
		renameWatcher = new RenameTextWatcher(this);
		closeListener = new FolderCloseListener(this);
		openListener = new FolderOpenListener(this);
		host = parent;
		launcher2 = launcher;
		dragLayer = launcher2.dragLayer;
		dimDrawable.setAlpha(80);
		// Views are found and wired only while rootView is null; the seeded cache keys (lastItemId
		// -1, cachedStateId -1) make the first close() relayout for folders whose id is not -1.
		if (rootView == null) {
			rootView = dragLayer.findViewById(R.id.folderPanelView);
			emptyHintView = rootView.findViewById(R.id.empty_app);
			contentView = rootView.findViewById(R.id.realFolderFrame);
			LauncherHelper.getLauncher().resetBottomPaddingForLauncher(rootView);

			folderView = (FolderView) rootView.findViewById(R.id.folder_view);
			contentArea = folderView.findViewById(R.id.folder_content);

			bottomBar = rootView.findViewById(R.id.folder_control_bar);
			hintArea = rootView.findViewById(R.id.urlIconAndTips);
			iconUrlView = (UrlIconView) rootView.findViewById(R.id.icon_view);
			iconUrlView.setOnClickListener(this);
			trafficTextView = (TextView) rootView.findViewById(R.id.traffic_text);

			folderView.getSlidingView().setCallback(this);
			lastItemId = -1;
			lastPageIndex = 0;
			edgeMargin = launcher2.getResources().getDimensionPixelSize(R.dimen.setting_screen_margin_default);
			cachedThemeId = "0";
			cachedStateId = -1;
			folderView.getSlidingView().setOpen(false);

			CommonLightbar lightbar = (CommonLightbar) rootView.findViewById(R.id.folder_lightbar);
			lightbar.setActiveDrawable(rootView.getResources().getDrawable(R.drawable.folder_pagesize_dot_li));
			lightbar.setInactiveDrawable(rootView.getResources().getDrawable(R.drawable.folder_pagesize_dot));
			lightbar.setDotSpacing(ScreenUtil.dipToPx(launcher2, 2));
			leftButton = (TextView) rootView.findViewById(R.id.folder_add);
			leftButton.setOnClickListener(this);
			toggleButton = (TextView) rootView.findViewById(R.id.folder_toggle);
			toggleButton.setOnClickListener(this);

			renameEditText = (FolderRenameEditText) rootView.findViewById(R.id.folder_inputTitle);
			renameEditText.setSelectionHandler(new FolderRenameWatcher(this));
			// The watcher resizes the rename bar as the text changes, and the selection handler
			// shows the bar only while text is selected.
			renameEditText.addTextChangedListener(renameWatcher);
			renameBar = rootView.findViewById(R.id.folder_inputBar);
			
			rootView.findViewById(R.id.toAppStore).setOnClickListener(new AppStoreOpenListener(this));
		}
		maxRenameWidth = launcher.getResources().getDimensionPixelSize(R.dimen.folder_rename_width);
	}

	/**
	 * Animates folderView over 250 ms between the anchor icon and its laid-out position: direction
	 * 0 expands from the icon with openListener, and any other value collapses to it with
	 * closeListener.
	 */
	private void animateFolderTransition(int direction) {
		// Lays out on demand; if there are still no params there is no target to animate to.
		if (folderLayoutParams == null) {
			layoutFolder();
			if (folderLayoutParams == null) {
				return;
			}
		}

		int sidePadding = ScreenUtil.dipToPx(launcher2, 20);
		int header = contentArea.getMeasuredHeight();
		Rect source;
		// An expansion always recomputes the source from the anchor's current screen position, and
		// a collapse reuses the rectangle from the expansion before it.
		if (direction == 0) {
			sourceRect = null;
		}
		if (sourceRect == null) {
			source = sourceRect = new Rect();

			Rect iconRect = null;
			// Mask folders read the icon rect from an IconMaskTextView anchor and other folders
			// from a FolderIconTextView; any other anchor leaves without animating.
			if (FolderView.isMaskFolder(folderView.getFolderInfo())) {
				IconMaskTextView anchor = (IconMaskTextView) host.anchorView;
				iconRect = anchor.getIconRect();
				int[] offset = new int[2];
				anchor.getLocationOnScreen(offset);
				source.left = iconRect.left + offset[0];
				source.top = iconRect.top + offset[1];

			} else if (host.anchorView instanceof FolderIconTextView) {
				FolderIconTextView anchor = (FolderIconTextView) host.anchorView;
				if (anchor != null) {
					iconRect = anchor.getFolderIconRect();
					int[] offset = new int[2];
					anchor.getLocationOnScreen(offset);
					source.left = iconRect.left + offset[0];
					source.top = iconRect.top + offset[1];
				}

			} else {
				return;
			}

			source.right = source.left + iconRect.width();
			if (direction == 0) {
				pendingRefresh = false;
				lastChildCount = host.getFolderInfo().items.size();
				// Height is the icon height plus 3dp on each side, shrunk for small folders: a
				// 60px icon at density 3 gives 78px, which becomes 26px for up to 3 items and 52px
				// for 4 to 6.
				targetHeight = iconRect.height() + ScreenUtil.dipToPx(launcher2, 3) * 2;

				if (host.getFolderInfo().items.size() <= 3) {
					targetHeight = targetHeight / 3;
				} else if (host.getFolderInfo().items.size() <= 6) {
					targetHeight = (int) (targetHeight / 1.5);
				}
			} else if (pendingRefresh || lastChildCount < host.getFolderInfo().items.size()) {
				targetHeight = iconRect.height() + ScreenUtil.dipToPx(launcher2, 3) * 2;
				if (host.getFolderInfo().items.size() <= 3) {
					targetHeight = targetHeight / 3;
				} else if (host.getFolderInfo().items.size() <= 6) {
					targetHeight = (int) (targetHeight / 1.5);
				}
			}
			source.bottom = source.top + targetHeight;
		} else {
			source = sourceRect;
		}

		Rect target = new Rect();
		target.left = ScreenUtil.dipToPx(launcher2, 20);
		target.right = ScreenUtil.getScreenSize()[0] - ScreenUtil.dipToPx(launcher2, 20);
		target.top = folderLayoutParams.topMargin;
		target.bottom = target.top + folderLayoutParams.height;

		int diff = target.height() - folderLayoutParams.height;

		// The scales map the folder's inner area (width less 20dp on each side, height less the
		// header) onto the source rectangle: with a 200px source, a 1000px target and 60px
		// padding, scaleX = 200/880 ≈ 0.227.
		float scaleX = (float) source.width() / (target.width() - sidePadding * 2);
		float scaleY = (float) source.height() / (target.height() - header - diff);

		/**
		 * 这段代码可以求出 把一个物体平分成两半，一半用A变换矩阵去变换后的位置 另一半用B变换矩阵去变换后的位置，才能使AB合成的矩阵变换正确
		 */
		float transX = -(target.width() / 2) * (1f - scaleX) - sidePadding * scaleX;
		// The translations undo the scaling about the view's centre so the inner area's corner
		// lands on source.left/top: in the example, transX = -500·0.773 - 60·0.227 ≈ -400, so x
		// starts at source.left - 400.
		float transY = -(target.height() / 2) * (1f - scaleY) + anchorOffset - header * scaleY;
		AnimatorSet anim = new AnimatorSet();

		if (direction == 0) {
			anim.playTogether(ObjectAnimator.ofFloat(folderView, "x", new float[] { transX + source.left, target.left }),
					ObjectAnimator.ofFloat(folderView, "y", new float[] { transY + source.top, target.top }),
					ObjectAnimator.ofFloat(folderView, "scaleX", new float[] { scaleX, 1.0f }),
					ObjectAnimator.ofFloat(folderView, "scaleY", new float[] { scaleY, 1.0f }));
			anim.addListener(openListener);
		} else {
			anim.playTogether(ObjectAnimator.ofFloat(folderView, "x", new float[] { target.left, transX + source.left }),
					ObjectAnimator.ofFloat(folderView, "y", new float[] { target.top, transY + source.top }),
					ObjectAnimator.ofFloat(folderView, "scaleX", new float[] { 1.0f, scaleX }),
					ObjectAnimator.ofFloat(folderView, "scaleY", new float[] { 1.0f, scaleY }));
			anim.addListener(closeListener);
			// reset the source rect
			sourceRect = null;
		}
		anim.setDuration(250L);
		anim.start();
	}

	/**
	 * 动态下载版本
	 * 
	 * @param launcher
	 * @param disId
	 * @param title
	 */
	public static void startRecommendDownload(Context launcher, String disId, String title) {

		// Queues an APK download: the id is "recommend-" plus disId, and the file is disId.apk in
		// the launcher download directory. Source type 14 is passed to both the save-path builder
		// and the info.
		DownloadServiceConnection downloadBinder = new DownloadServiceConnection(LauncherContextHolder.getContext());

		BaseDownloadInfo downloadInfo;
		String uniqueID = "recommend-" + disId;
		String extraString = "";

		String savePath = DownloadHelper.buildSavePath(launcher, disId, "", 14);

		downloadInfo = new BaseDownloadInfo(uniqueID, DownloadFileType.FILE_APK.getTypeCode(), savePath, title,
				LauncherContextHolder.downloadDir, disId + ".apk", extraString);

		// The raw disId is also kept as the dis_id extra.
		downloadInfo.setExtra("dis_id", disId);
		downloadInfo.setSourceType(14);
		downloadBinder.enqueue(downloadInfo);

	}

	/**
	 * 重置上次打开的文件夹id.
	 */
	static void resetLastItemId(FolderPanelView handler) {
		handler.lastItemId = -1;
	}

	/**
	 * 更新隐私相关的视图.
	 */
	private void updateToggleIcon() {
		// Runs from close() and onLayoutChanged(), so the lock icon follows folderView's
		// encryption flag.
		boolean encrypted = folderView.isEncrypted();
		if (encrypted) {
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.folder_lock_selector_normal, 0, 0);
		} else {
			toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.folder_lock_selector_selected, 0, 0);
		}
	}

	/**
	 * The height runs from an 85dp top margin to the measured bottom bar and is then trimmed by
	 * unused rows. Example: a 1920px screen with a 150px bar and a 255px margin gives 1515px. Less
	 * a 120px header and 45px of dots, visualH is 1350. With 4 rows cellH is 337, and a page count
	 * of 2 trims 674px, leaving 841px.
	 */
	private void layoutFolder() {
		host.computeHeight();
		int padding = ScreenUtil.dipToPx(launcher2, 20);
		folderLayoutParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
		int dotNumPadding = launcher2.getResources().getDimensionPixelSize(R.dimen.folder_dot_num_padding) * 2;
		int top = ScreenUtil.dipToPx(launcher2, 85);
		folderLayoutParams.topMargin = top;
		int[] screenSize = ScreenUtil.getScreenSize();

		// remeasure the bottom bar area
		bottomBar.measure(View.MeasureSpec.makeMeasureSpec(screenSize[0], View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(screenSize[1], View.MeasureSpec.AT_MOST));
		// Both bars are measured AT_MOST the screen size so their measured heights are current
		// before they are subtracted.
		contentArea.measure(View.MeasureSpec.makeMeasureSpec(screenSize[0], View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(screenSize[1], View.MeasureSpec.AT_MOST));
		int targetHeight = screenSize[1] - bottomBar.getMeasuredHeight() - folderLayoutParams.topMargin;

		folderLayoutParams.height = targetHeight;

		int dotsH = 0;
		// Page dots take 15dp only when the folder has more than one page.
		if (folderView.hasMultiplePages()) {
			dotsH = ScreenUtil.dipToPx(launcher2, 15);
		}

		int visualH = folderLayoutParams.height - contentArea.getMeasuredHeight() - dotsH;
		int cellH = visualH;
		// compute the configured grid rows
		int targetRows = folderView.getRowCount();

		// Mask folders for this launcher count one extra row, which makes each cell smaller.
		boolean drawerFolder = FolderView.isMaskFolderFor(launcher2, folderView.getFolderInfo());
		if (drawerFolder) {
			targetRows++;
		}
		cellH = visualH / targetRows;

		int transparentHeightTop = 0;
		if (folderView.getPageCount() > 0) {
			// 减少展开不需要显示的空白，需要根据配的row来算
			int currentRows = folderView.getPageCount();
			// Rows not filled (configured rows minus folderView.getPageCount()) are cut from the
			// height; with a page count of 0 nothing is cut.
			transparentHeightTop = (targetRows - currentRows) * cellH;
		}

		folderLayoutParams.height = folderLayoutParams.height - transparentHeightTop;
		if (FolderView.isMaskFolderFor(launcher2, folderView.getFolderInfo())) {
			// Mask folders get back the dot and number padding on both sides plus 20dp.
			folderLayoutParams.height += dotNumPadding + (int) (20 * ScreenUtil.getDensity());
		}

		// This local contentArea is the sliding view, not the field; it receives the grid height
		// without the trimmed rows.
		View contentArea = folderView.getSlidingView();
		if (contentArea != null) {
			contentArea.getLayoutParams().height = visualH - transparentHeightTop;
		}
	}

	/**
	 * 控制文件夹底部栏的显隐.
	 * 
	 * @param visibility
	 */
	public final void setBottomBarVisibility(int visibility) {
		if (bottomBar != null) {
			bottomBar.setVisibility(visibility);
		}
	}

	/**
	 * Collapses the panel to the anchor: hides all but the title, dismisses the keyboard, plays
	 * the launcher open animation for folder-icon anchors and runs direction 1.
	 */
	@Override
	public final void open() {
		contentArea.setVisibility(View.INVISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);

		hintArea.setVisibility(View.INVISIBLE);
		folderView.findViewById(R.id.folder_operation_bar).setVisibility(View.GONE);
		folderView.findViewById(R.id.folder_inputTitle).setVisibility(View.GONE);
		folderView.findViewById(R.id.folder_inputBar).setVisibility(View.GONE);
		View titleView = folderView.findViewById(R.id.folder_title);
		titleView.setVisibility(View.VISIBLE);
		// The keyboard left open by renaming is hidden through the title view's window token.
		InputMethodManager imm = (InputMethodManager) launcher2.getSystemService(Launcher.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);

		if (host.anchorView instanceof FolderIconTextView) {
			LauncherAnimationHelp.startOpenAnimation(LauncherHelper.getLauncher(), host.currentMode == 1, true);
		}
		folderView.getSlidingView().resetState();
		if (rootView != null) {
			animateFolderTransition(1);
		}
		// Mask-folder anchors also get a 150 ms scale from 1.05 back to 1.0 about their centre.
		if (FolderView.isMaskFolder(folderView.getFolderInfo()) && host.anchorView != null) {
			View clickedView = host.anchorView;
			ScaleAnimation scaleAnim = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(150);
			scaleAnim.setInterpolator(new AccelerateInterpolator());
			scaleAnim.setAnimationListener(new VisibilityAnimationListener(this, clickedView));
			clickedView.startAnimation(scaleAnim);
		}
	}

	/**
	 * Expands the panel out of the anchor: it hides the icon or dims the workspace, checks whether
	 * the cached layout still fits, stores the keys, reports phase 2 and runs direction 0.
	 */
	@Override
	public final void close() {
		updateToggleIcon();
		contentArea.setVisibility(View.INVISIBLE);

		if (host.anchorView instanceof FolderIconTextView) {
			FolderIconTextView anchorView = (FolderIconTextView) host.anchorView;
			// The icon is hidden while the panel grows from its place; FolderCloseListener shows
			// it again.
			anchorView.setIconHidden(true);
			anchorView.invalidate();
			LauncherAnimationHelp.startCloseAnimation(LauncherHelper.getLauncher(), host.currentMode == 1, true);

			rootView.findViewById(R.id.dragLayer_folder_above).setBackgroundDrawable(null);
		} else {

			rootView.findViewById(R.id.dragLayer_folder_above).setBackgroundDrawable(dimDrawable);
			launcher2.hideWorkspace();
			// On API level 10 and below, the workspace layer is also invalidated after hiding.
			if (android.os.Build.VERSION.SDK_INT <= 10) {
				launcher2.workspaceLayer.invalidateLayer();
			}
		}

		FolderInfo info = host.folderInfo;
		// 文件夹命中缓存条件：
		// 未被滚动 & 元素数目一致 & 主题ID一致 & 主题配置StateID一致 & 边距设置没变更 & 不是特殊文件夹 & 升级文件夹设置没变更 & 系统开关状态没变更
		boolean cacheSucess = !folderView.getSlidingView().isOpen() && (info == null || lastItemId == info.id) && (info == null || lastPageIndex == info.getItemCount())
				&& cachedThemeId.equals(ThemeManager.getInstance(launcher2).getThemeId()) && cachedStateId == SettingsManager.getInstance().getStateId()
				&& edgeMargin == SettingsManager.getInstance().getEdgeMargin() && !FolderView.isSpecialFolder(info) && cachedFlag == SettingsManager.getInstance().isUpgradeFolder()
				&& (toggleState == SystemToggler.getToggleState(LauncherHelper.getContext()));
		// Even after a hit, a folder whose view tag is registered with DockHelper, or whose
		// itemType is 2033, is laid out again; a null info passes every one of these checks.
		if (cacheSucess) {
			DockHelper dockHelper = DockHelper.getInstance();
			cacheSucess = !(info != null && info.view != null && dockHelper.isTagRegistered(info.view.getTag()))
					&& (info == null || info.itemType != 2033);
		}

		// 配置变更时重新加载所有view, 不使用缓存.
		if (!cacheSucess) {
			// On a miss, the folder is laid out again and the current settings become the new
			// keys. The folder id and theme id are stored below on both paths.
			layoutFolder();
			lastPageIndex = host.folderInfo.getItemCount();

			cachedStateId = SettingsManager.getInstance().getStateId();
			edgeMargin = SettingsManager.getInstance().getEdgeMargin();
			cachedFlag = SettingsManager.getInstance().isUpgradeFolder();

			toggleState = SystemToggler.getToggleState(LauncherHelper.getContext());
		} else {
			// On a hit, only the sliding view's state is set back to 0.
			if (folderView.getSlidingView().getState() != 0) {
				folderView.getSlidingView().setState(0);
			}
		}

		folderView.getSlidingView().setOpen(false);
		lastItemId = host.folderInfo.id;
		cachedThemeId = ThemeManager.getInstance(launcher2).getThemeId();
		host.getCallback().onPhase(2);
		// The bottom bar stays hidden until FolderOpenListener shows it after the expansion.
		bottomBar.setVisibility(View.INVISIBLE);
		if (rootView != null) {
			animateFolderTransition(0);
		}
	}

	/**
	 * Unhides the folder icon and plays the launcher open animation; when DeviceUtils reports a
	 * non-empty ROM type, the animation is forced.
	 */
	@Override
	public final void restoreAnchorIcon() {
		if (host.anchorView instanceof FolderIconTextView) {
			Launcher launcher = LauncherHelper.getLauncher();
			if (!StringUtils.isEmpty(DeviceUtils.getRomType())) {
				LauncherAnimationHelp.forceAnimation = true;
			}
			LauncherAnimationHelp.startOpenAnimation(launcher, host.currentMode == 1, true);
			FolderIconTextView anchorView = (FolderIconTextView) host.anchorView;
			anchorView.setIconHidden(false);
			anchorView.invalidate();
		}
	}

	@Override
	public final View createView() {
		return rootView;
	}

	/**
	 * Runs after a content change: an empty folder calls host.onFocusChanged(true); otherwise the
	 * layout is redone, the content is shown and pendingRefresh is set.
	 */
	@Override
	public final void release() {
		if (host != null && host.getFolderInfo() != null) {
			if (host.getFolderInfo().getItemCount() <= 0) {
				// Folder opened, but it is empty. and then just close the folder.
				host.onFocusChanged(true);
			} else {
				layoutFolder();
				contentArea.setVisibility(View.VISIBLE);
				pendingRefresh = true;
				// Update Lightbar's visibility
				folderView.updateLightbarVisibility();
			}
		}
	}

	/**
	 * Returns the panel to content only, with the hint and empty views hidden and the bottom bar
	 * hidden unless the host animates it in.
	 */
	@Override
	public final void onAttach() {
		hintArea.setVisibility(View.INVISIBLE);
		contentView.setVisibility(View.VISIBLE);
		emptyHintView.setVisibility(View.INVISIBLE);
		// 遵守初始化不显示的原则，只在执行slide动画时才显示
		if (!host.isAnimated()) {
			bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Switches to the hint state; a DrawerAppItem folder shows either the empty hint or the
	 * upgrade hint, with an icon taken from the stored JSON's IconUrl and a traffic line built
	 * from the item's title.
	 */
	@Override
	public final void onDetach() {
		bottomBar.setVisibility(View.INVISIBLE);
		hintArea.setVisibility(View.VISIBLE);
		FolderInfo info = host.folderInfo;
		if (info instanceof DrawerAppItem) {
			if (info.items.size() == 0) {
				// 空文件夹
				contentView.setVisibility(View.INVISIBLE);
				emptyHintView.setVisibility(View.VISIBLE);
				hintArea.setVisibility(View.INVISIBLE);
			} else {
				contentView.setVisibility(View.VISIBLE);
				emptyHintView.setVisibility(View.INVISIBLE);
				hintArea.setVisibility(View.VISIBLE);

				String trafficInfo = ((DrawerAppItem) info).getTitle();

				iconUrlView = (UrlIconView) rootView.findViewById(R.id.icon_view);
				if (!StringUtils.isEmpty(SettingsManager.getInstance().getUpgradeFolderInfo())) {
					// Malformed stored JSON is printed and skipped, and the icon is left as it
					// was.
					try {
						String upgradeFolderInfo = SettingsManager.getInstance().getUpgradeFolderInfo();
						JSONObject jsonObject = new JSONObject(upgradeFolderInfo);
						String iconUrl = jsonObject.optString("IconUrl");
						if (!StringUtils.isEmpty(iconUrl)) {
							iconUrlView.loadIcon(iconUrl);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The traffic line is hidden when the title is empty.
				if (trafficTextView != null && !StringUtils.isEmpty(trafficInfo)) {
					trafficTextView.setText("预计可节省" + trafficInfo + "流量");
					trafficTextView.setVisibility(View.VISIBLE);
				} else {
					trafficTextView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public final void onLayoutChanged() {
		super.onLayoutChanged();
		updateToggleIcon();
	}

	@Override
	public final void onHostDismiss() {
		host.handleBack();
	}

	/**
	 * Makes the count comparison in close() fail, since no item count equals -1.
	 */
	public final void invalidatePageCache() {
		lastPageIndex = -1;
	}

	/**
	 * Dispatches the panel's buttons by view id; any other id is ignored.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.folder_add:
			if (folderView != null) {
				folderView.addApps(leftButton);
			}
			break;
		case R.id.folder_toggle:
			if (folderView != null) {
				folderView.openEncryptSetting(toggleButton);
			}
			break;
		case R.id.icon_view:
			// Logs the click under statistics action 63100607 before acting.
			StatisticsUtil.logAction(launcher2, 63100607);
			if (!StringUtils.isEmpty(SettingsManager.getInstance().getUpgradeFolderInfo())) {
				try {
					String upgradeFolderInfo = SettingsManager.getInstance().getUpgradeFolderInfo();
					JSONObject jsonObject = new JSONObject(upgradeFolderInfo);
					String action = jsonObject.optString("Action");
					String appName = jsonObject.optString("AppName");

					// The stored Action is an intent URI; whether its component's package is
					// installed decides between launching it and offering a download.
					Intent intent = Intent.parseUri(action, 0);
					String packageName = intent.getComponent().getPackageName();

					PackageManager pm = launcher2.getPackageManager();
					PackageInfo packageinfo = null;
					try {
						packageinfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					// When the package is not installed, the confirm button queues a download
					// through UpgradeConfirmListener and the cancel button only dismisses.
					if (packageinfo == null) {
						ViewFactory.createLabeledDialog(launcher2, "省流量升级提示", "下载" + appName + "一键智能升级", "立即体验", "取消", new UpgradeConfirmListener(this, packageName, appName),
								new DismissListener(this)).show();
					} else {
						ActivityLauncher.startIntent(launcher2, intent);
					}
				} catch (Exception e) {
					// Any failure, such as bad JSON, an unparsable URI or an intent without a
					// component, falls back to the market app manager, as does having no stored
					// info.
					e.printStackTrace();
					MarketUtil.openMarketAppManager(launcher2);
				}
			} else {
				MarketUtil.openMarketAppManager(launcher2);
			}
			break;
		}
	}

}
