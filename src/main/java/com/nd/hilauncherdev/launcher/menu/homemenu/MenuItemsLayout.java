/*
 * Block of text labels in the home menu. onFinishInflate looks up each label, routes its clicks
 * here and applies the shared typeface. showItems and hideItems scale all labels in or out over
 * 200 ms and keep the toggleable label gone. A click checks edit-mode entry, hides the owning
 * LauncherHomeMenu and then, 450 ms later, posts ViewUpdateTask with the clicked view.
 * handleItemClick maps each label id to a launcher call, an activity start or a workspace panel.
 * While attached, the layout is registered with CallbackRegistry, so refreshTextPaint reapplies
 * fonts to the labels and to the menu.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.menu.SystemSettingsActivity;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.myphone.faq.FAQActivity;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

/**
 * 负责Home Menu的主体布局。
 * 
 */
public class MenuItemsLayout extends LinearLayout implements View.OnClickListener,
NavigationCallback {

	/** 编辑模式 */
	private TextView editLabel;
	private TextView editModeLabel;
	/** 系统设置 */
	private TextView systemSettingsLabel;
	/** 快捷主题 */
	TextView themeLabel;
	/** 个人中心 */
	TextView personalCenterLabel;
	/** 额外项，默认隐藏 */
	TextView toggleableLabel;
	/** 首页设置 */
	TextView homeSettingsLabel;
	private TextView workspaceLabel;
	/** 帮助反馈 */
	TextView faqLabel;
	/** 设置壁纸 */
	TextView wallpaperLabel;
	/** 特效 */
	TextView effectLabel;

	private LauncherHomeMenu homeMenu;

	/**
	 * Set by setExtraVisible, but showItems and hideItems hide the toggleable label whatever its
	 * value.
	 */
	boolean extraVisible = false;

	public MenuItemsLayout(Context context) {
		this(context, null);
	}

	public MenuItemsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The id must resolve to a TextView in this layout; a missing view fails at
	 * setOnClickListener.
	 */
	private TextView findLabel(int resId) {
		TextView v = (TextView) findViewById(resId);
		v.setOnClickListener(this);
		TypefaceUtil.applyTypeface(v.getPaint());
		return v;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.editLabel = findLabel(R.id.qileui_edit);
		this.editModeLabel = findLabel(R.id.qileui_edit_mode);
		this.systemSettingsLabel = findLabel(R.id.qileui_system_settings);
		this.themeLabel = findLabel(R.id.qileui_quickly);
		this.personalCenterLabel = findLabel(R.id.qileui_user_center);
		this.toggleableLabel = findLabel(R.id.qileui_toggleable);
		this.homeSettingsLabel = findLabel(R.id.qileui_home_settings);
		this.workspaceLabel = findLabel(R.id.qileui_workspace);
		this.faqLabel = findLabel(R.id.qileui_faq);
		this.wallpaperLabel = findLabel(R.id.qileui_wallpaper);
		this.effectLabel = findLabel(R.id.qileui_effect);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister in onDetachedFromWindow, so the registry holds this view only
		// while it is attached.
		CallbackRegistry.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		CallbackRegistry.getInstance().unregister(this);
	}

	final void setHomeMenu(LauncherHomeMenu homeMenu) {
		// Until this is set, clicks skip hiding the menu and refreshTextPaint skips the menu's own
		// text.
		this.homeMenu = homeMenu;
	}

	// 菜单隐藏后执行被点击项对应的操作
	final void handleItemClick(View v) {
		Context context = getContext();
		Launcher launcher = AppContextHolder.getLauncher();
		// Launcher-based items do nothing when no launcher is held; system settings, user center
		// and home settings start activities from this view's context instead.
		switch (v.getId()) {
		case R.id.qileui_edit:
			if (launcher != null) {
				// qileui_edit and qileui_edit_mode take the same action.
				launcher.startEditMode("", 0);
				StatisticsUtil.report(launcher, 61101002, "");
			}
			break;
		case R.id.qileui_edit_mode:
			if (launcher != null) {
				launcher.startEditMode("", 0);
				StatisticsUtil.report(launcher, 61101002, "");
			}
			break;
		case R.id.qileui_workspace:
			if (launcher != null) {
				// The workspace item scrolls to screen 0.
				launcher.scrollToScreen(0);
				StatisticsUtil.report(launcher, 61101002, "");
			}
			break;
		case R.id.qileui_system_settings: {
			StatisticsUtil.report(context, 61101002, "");
			Intent intent = new Intent(context, SystemSettingsActivity.class);
			// System settings and user center start with FLAG_ACTIVITY_NEW_TASK; home settings
			// below passes no flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
			break;
		}
		case R.id.qileui_quickly:
			// Theme reports a statistics event before opening its panel; wallpaper and effect open
			// their panels without one.
			StatisticsUtil.report(context, 61101002, "");
			openPanel("theme");
			break;
		case R.id.qileui_user_center: {
			StatisticsUtil.report(context, 61101002, "");
			Intent intent = new Intent();
			intent.setClass(context, PersonalCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		}
		case R.id.qileui_wallpaper:
			openPanel("wallpaper");
			break;
		case R.id.qileui_faq:
			if (launcher != null) {
				// FAQ starts from the launcher activity, with no flags.
				launcher.startActivity(new Intent(launcher, FAQActivity.class));
				StatisticsUtil.report(launcher, 61101002, "");
			}
			break;
		case R.id.qileui_effect:
			openPanel("effect");
			break;
		case R.id.qileui_home_settings: {
			StatisticsUtil.report(context, 61101002, "");
			Intent intent = new Intent();
			intent.setClass(context, HomeSettingsActivity.class);
			context.startActivity(intent);
			// Home settings submits a second, separate event after starting.
			StatisticsUtil.submitEvent(context, 14010203);
			break;
		}
		default:
			break;
		}
	}

	final void showItems() {
		// One animation instance drives every label, each scaling from its own center.
		ScaleAnimation fadeIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		fadeIn.setFillAfter(false);
		fadeIn.setDuration(200L);

		this.workspaceLabel.startAnimation(fadeIn);
		this.editLabel.startAnimation(fadeIn);
		this.editModeLabel.startAnimation(fadeIn);
		this.systemSettingsLabel.startAnimation(fadeIn);
		this.themeLabel.startAnimation(fadeIn);
		this.personalCenterLabel.startAnimation(fadeIn);
		// The toggleable label is hidden rather than animated, so setExtraVisible(true) is undone
		// the next time items show or hide.
		this.toggleableLabel.setVisibility(View.GONE);
		this.faqLabel.startAnimation(fadeIn);
		this.homeSettingsLabel.startAnimation(fadeIn);
		this.wallpaperLabel.startAnimation(fadeIn);
		this.effectLabel.startAnimation(fadeIn);
		// InvalidateViewsTask is posted to run once the 200 ms scale-in has had time to finish.
		postDelayed(new InvalidateViewsTask(this), 200L);
	}

	final void hideItems() {
		ScaleAnimation fadeOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		fadeOut.setFillAfter(false);
		fadeOut.setDuration(200L);

		this.workspaceLabel.startAnimation(fadeOut);
		this.editLabel.startAnimation(fadeOut);
		this.editModeLabel.startAnimation(fadeOut);
		this.systemSettingsLabel.startAnimation(fadeOut);
		this.themeLabel.startAnimation(fadeOut);
		this.personalCenterLabel.startAnimation(fadeOut);
		this.toggleableLabel.setVisibility(View.GONE);
		this.faqLabel.startAnimation(fadeOut);
		this.homeSettingsLabel.startAnimation(fadeOut);
		this.wallpaperLabel.startAnimation(fadeOut);
		this.effectLabel.startAnimation(fadeOut);
	}

	@Override
	public void onClick(View v) {		
		int id = v.getId();
		// When edit mode cannot be entered, edit clicks stop here and the menu stays open.
		if ((id == R.id.qileui_edit || id == R.id.qileui_edit_mode) && !AppContextHolder.canEnterEditMode(getContext())) { 
			return;
		}

		// The menu's dismiss does nothing while its show animation runs, but the delayed task
		// below is posted anyway.
		if (this.homeMenu != null) this.homeMenu.hide();	  
		if (id == R.id.qileui_edit || id == R.id.qileui_edit_mode) {
			if (AppContextHolder.getLauncher() != null) {
				LauncherAnimationHelp.prepareEditModeAnimation(AppContextHolder.getLauncher());
			}
		}

		ViewUpdateTask task = new ViewUpdateTask(this, v);
		LauncherAnimationHelp.getAnimationDelay();
		// The 450 ms delay is longer than dismiss's 200 ms fade plus its 200 ms AnimationTask
		// delay (400 ms).
		this.postDelayed(task, 450L);	
	}

	@Override
	public final void refreshTextPaint() {
		TypefaceUtil.applyTypeface(this.editLabel.getPaint());
		TypefaceUtil.applyTypeface(this.editModeLabel.getPaint());
		TypefaceUtil.applyTypeface(this.systemSettingsLabel.getPaint());
		TypefaceUtil.applyTypeface(this.themeLabel.getPaint());
		TypefaceUtil.applyTypeface(this.personalCenterLabel.getPaint());
		TypefaceUtil.applyTypeface(this.homeSettingsLabel.getPaint());
		TypefaceUtil.applyTypeface(this.workspaceLabel.getPaint());
		TypefaceUtil.applyTypeface(this.faqLabel.getPaint());
		TypefaceUtil.applyTypeface(this.wallpaperLabel.getPaint());
		TypefaceUtil.applyTypeface(this.effectLabel.getPaint());

		if (this.homeMenu != null) this.homeMenu.refreshTextStyles();
	}

	public final void setExtraVisible(boolean visible) {
		if (visible) {
			this.extraVisible = true;
			this.toggleableLabel.setVisibility(View.VISIBLE);
		} else {
			this.extraVisible = false;
			this.toggleableLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * A panel opens only when both a launcher and its workspace exist; the panel name is passed to
	 * Workspace unchanged.
	 */
	private void openPanel(String panel) {
		Launcher l = AppContextHolder.getLauncher();
		if (l != null) {
			Workspace w = l.getWorkspace2();
			if (w != null) {
				if ("theme".equals(panel)) {
					// Theme keeps the current edit state and uses one fixed preview scale.
					float scale = 0.06666667F;
					w.setPreviewScale(scale, scale);
					
					// From API 14 the panel opens at once; older versions post WorkspaceCallTask
					// with the workspace and panel name, delayed by 200 ms.
					if (Build.VERSION.SDK_INT >= 14) {
						w.showPanel(panel);
					} else {
						postDelayed(new WorkspaceCallTask(this, w, panel), 200L);
					}
					
				} else {
					// Other panels first leave edit state, use a smaller preview scale on medium
					// screens, and open at the current screen.
					w.setEditState(false, 0);
					float scale = ScreenUtil.isMediumScreen() ? 0.04761905F : 0.06666667F;
					w.setPreviewScale(scale, scale);
					w.showPanelAt(w.getCurrentScreen(), panel);
				}
			}
		}
	}
}
