/*
 * Home-screen menu panel that coordinates a block of item labels, a push-message list and up to
 * three guide panels. onFinishInflate wires views and listeners, and sets the static
 * hasPushMessages flag when PushDataStore returns messages. show makes the panel visible with its
 * contents hidden and chooses a guide panel; 250 ms later ShowDelayedRunnable animates the
 * contents in, while a LoadDataTask runs on a cached executor. hide and dismiss run the reverse:
 * labels scale out, the list or item block fades, and AnimationTask follows after 200 ms. The
 * animating flag, set in show and cleared by FadeInListener, blocks dismiss while the show
 * animation runs.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.menu.LauncherBaseMenu;
import com.nd.hilauncherdev.push.PushDataStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.List;

/**
 * 首页菜单
 *
 */
public class LauncherHomeMenu extends LauncherBaseMenu implements android.view.View.OnClickListener {

	/** 用于控制菜单消息显示 */
	public static boolean hasPushMessages = false;
	/**
	 * These views are package-private so ShowDelayedRunnable and the listener classes in this
	 * package can drive them directly.
	 */
	MenuItemsLayout itemsLayout;
	View mainItems;
	private View firstRunView;
	private TextView titleView;
	private TextView messageView;
	private TextView footerView;
	View secondPanel;
	View thirdPanel;
	ListView pushList;
	/**
	 * Unbound in hide when set; any exception there is only printed.
	 */
	DownloadServiceConnection updateChecker;
	/* packaged */boolean animating = false;
	/**
	 * Copied from the stored guide setting at inflation; when true, show displays the first-run
	 * view instead of the other panels.
	 */
	boolean firstLaunch = false;
	boolean pendingDismiss = false;

	Handler handler = new MenuHandler(this);

	public LauncherHomeMenu(Context context) {		
		this(context, null);		
	}

	public LauncherHomeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A click on the menu background reaches onClick, which hides the menu.
		setOnClickListener(this);

		this.itemsLayout = (MenuItemsLayout) findViewById(R.id.qileui_items);
		if (itemsLayout != null) {
			// The back-reference lets the label layout hide this menu on a click and forward font
			// refreshes to refreshTextStyles.
			itemsLayout.setHomeMenu(this);
		}

		this.mainItems = findViewById(R.id.qileui_item_list);

		View searchEditText = findViewById(R.id.qileui_search_edittext);
		searchEditText.setOnClickListener(new HomeMenuClickListener(this));

		LauncherSettings.getInstance();
		this.firstLaunch = LauncherSettings.shouldShowHomeMenuGuide();
		this.firstRunView = findViewById(R.id.qileui_first_run);
		this.titleView = (TextView) findViewById(R.id.qileui_home_menu_title);
		this.messageView = (TextView) findViewById(R.id.qileui_home_menu_message);	
		this.footerView = (TextView) findViewById(R.id.qileui_home_menu_footer);

		final Resources res = messageView.getResources();
		// Character ranges [1,3) and [8,12) of the message are made bold at 20 sp, so the string
		// resource must be at least 12 characters long or setSpan throws.
		final SpannableString span = new SpannableString(res.getString(R.string.qileui_home_menu_message));
		int textSize = ScreenUtil.spToPx(messageView.getContext(), 20.0F);
		span.setSpan(new StyleSpan(Typeface.BOLD), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(textSize), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new StyleSpan(Typeface.BOLD), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(textSize), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.messageView.setText(span);

		refreshTextStyles();

		// The first-run view and the buttons of the default-launcher and feature panels each get
		// their own listener class.
		this.firstRunView.setOnClickListener(new FaqClickListener(this));
		this.secondPanel = findViewById(R.id.qileui_def_launcher_panel);
		this.secondPanel.findViewById(R.id.qileui_def_launcher_panel_ok).setOnClickListener(new OkClickListener(this));
		this.secondPanel.findViewById(R.id.qileui_def_launcher_panel_no).setOnClickListener(new NoClickListener(this));

		this.thirdPanel = findViewById(R.id.qileui_feature_panel);
		this.thirdPanel.findViewById(R.id.qileui_feature_panel_close).setOnClickListener(new NotificationClickListener(this));
		this.thirdPanel.findViewById(R.id.qileui_feature_panel_open).setOnClickListener(new AnimateClickListener(this));

		this.pushList = (ListView) findViewById(R.id.qileui_push_list);

		// Only the messages present at inflation decide whether the push list replaces the item
		// block; show fetches them again to fill the adapter.
		List pushMsgList = PushDataStore.getMessages(4);
		if (pushMsgList != null && pushMsgList.size() > 0) {
			hasPushMessages = true;
		}

	}

	/** Hides the first-run guide for good. */
	final void dismissGuide() {
		// Only the in-memory flag and the view change here; the stored guide setting is left as
		// is.
		this.firstLaunch = false;
		this.firstRunView.setVisibility(View.GONE);
	}

	final void refreshTextStyles() {
		TypefaceUtil.applyTypeface(this.titleView.getPaint());
		this.titleView.invalidate();

		TypefaceUtil.applyTypeface(this.messageView.getPaint());
		this.messageView.invalidate();

		TypefaceUtil.applyTypeface(this.footerView.getPaint());
		this.footerView.invalidate();
	}

	//显示菜单
	public final void show() {
		// Calls while the menu is already visible do nothing, so the show animation is not
		// restarted.
		if (getVisibility() != View.VISIBLE) {
			if (hasPushMessages) {
				List pushMsgList = PushDataStore.getMessages(4);
				PushMsgAdapter msgAdapter = new PushMsgAdapter(this,pushMsgList);
				pushList.setAdapter(msgAdapter);
				msgAdapter.notifyDataSetChanged();//更新  
			}
			// The labels and the item block start INVISIBLE so that ShowDelayedRunnable can reveal
			// them with its animations.
			LauncherAnimationHelp.playMenuAnimation(AppContextHolder.getLauncher(), true, false);
			this.itemsLayout.setVisibility(View.INVISIBLE);
			this.mainItems.setVisibility(View.INVISIBLE);

			if (this.firstLaunch) {
				this.firstRunView.setVisibility(View.VISIBLE);
				this.secondPanel.setVisibility(View.GONE);
				this.thirdPanel.setVisibility(View.GONE);
			} else {
				LauncherSettings.getInstance();
				// The default-launcher panel appears only when its guide has not been shown, the
				// theme shop has been opened and this launcher is not the default; any one failing
				// condition hides all three panels.
				if ((LauncherSettings.hasShownHomeMenuSetDefGuide())
						|| (!new ExpPreferences(ContextHolder.getContext()).hasOpenedThemeShop())|| 
						(new DefaultLauncherResolver(this.getContext()).isDefaultLauncher())) {
					this.firstRunView.setVisibility(View.GONE);
					this.secondPanel.setVisibility(View.GONE);
					this.thirdPanel.setVisibility(View.GONE);
				} else {
					this.firstRunView.setVisibility(View.GONE);
					this.secondPanel.setVisibility(View.VISIBLE);
					this.thirdPanel.setVisibility(View.GONE);	
					StatisticsUtil.submitEvent(this.getContext(), 62000312);
				}
			}
			// This check runs last, so it hides every guide panel whatever was chosen above.
			if (AppContextHolder.shouldHideMenuGuides()) {
				this.firstRunView.setVisibility(View.GONE);
				this.secondPanel.setVisibility(View.GONE);
				this.thirdPanel.setVisibility(View.GONE);
			}
			// The push list starts invisible even when it is the fade-in target; FadeInListener
			// shows it as that animation starts.
			this.pushList.setVisibility(View.INVISIBLE);
			this.setVisibility(View.VISIBLE);
			this.bringToFront();

			// animating stays true until FadeInListener's onAnimationEnd, so hide and dismiss
			// calls during the 250 ms delay and the fade-in are ignored.
			this.animating = true;
			ShowDelayedRunnable showTask = new ShowDelayedRunnable(this);
			LauncherAnimationHelp.getAnimationDelay();
			postDelayed(showTask, 250L);

			ExecutorPools.executeCached(new LoadDataTask(this));
		} 
	}

	@Override
	public final void hide() {
		// dismiss may return early, but the update checker is still unbound.
		dismiss(true);
		if (updateChecker != null) {
			try {
				updateChecker.unbindService();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		
	}

	public final void dismiss(boolean fadeOut) {
		// Ignored when the menu is already gone or still animating in.
		if (getVisibility() == View.GONE || this.animating) {
			return;
		}
		this.itemsLayout.hideItems();
		// The faded view matches the one ShowDelayedRunnable chose, based on the same static flag.
		if (hasPushMessages) {
			fadeOutView(pushList);
		}else {
			fadeOutView(mainItems);
		}

		// With fadeOut false, only the scale and fade animations run and AnimationTask is not
		// posted.
		if (fadeOut) postDelayed(new AnimationTask(this), 200L);
	}

	private void fadeOutView(View v) {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		// With fillAfter false the view returns to full alpha once the animation ends;
		// HomeMenuAnimationListener handles the end of the fade.
		fadeOut.setFillAfter(false);
		fadeOut.setDuration(200L);
		fadeOut.setAnimationListener(new HomeMenuAnimationListener(this));	
		v.startAnimation(fadeOut);
	}


	@Override
	public void onClick(View v) {		
		hide();
	}

	@Override
	protected final boolean interceptKey(int keyCode, KeyEvent event) {
		// Only the first press of the menu key is consumed, and only while visible; key repeats
		// and other keys return false and pass on.
		if (this.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// 显示 menu 的时候，点击 menu 键要隐藏
			hide();
			return true;
		}
		return false;
	}

}
