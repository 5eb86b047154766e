/*
 * A search bar widget with a hot-word marquee. onFinishInflate() binds the child views, sends
 * their taps to WidgetClickListener and their long presses to the widget itself. In the Chinese
 * build it also creates a MarqueeController whose first refresh runs 1.5 s later; elsewhere the
 * marquee is hidden. Attaching registers a search-engine receiver and theme, launcher and callback
 * listeners. Detaching removes each of them and stops the controller. Theme changes restyle the
 * background, the icons, the input box and the marquee text.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.bean.DetailItem;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.detail.AppDetailDialog;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.support.LauncherListener;
import com.nd.hilauncherdev.myphone.common.PluginBridgeService;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * 搜索栏小部件，带热词跑马灯。
 */
public class WidgetView extends LinearLayout implements View.OnLongClickListener,
		NavigationCallback, KeyEventHandler, LauncherListener, ThemeChangeListener {
	
	private TextView searchInput;
	MarqueeController marqueeController;
	private MarqueeView marquee;
	private ImageView navButton;
	AppDetailDialog searchDetailPopup;
	Launcher launcher;
	private View searchContainer;
	private ImageView logoView;
	private ImageView scanButton;
	private SearchReceiver searchReceiver;
	private Drawable navDrawable = null;
	Context context;
	/**
	 * Created with the field, so every child wired in onFinishInflate() shares one listener.
	 */
	private OnClickListener clickListener = new WidgetClickListener(this);

	public WidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		logoView = (ImageView) findViewById(R.id.search_logo);
		scanButton = (ImageView) findViewById(R.id.search_qrscan);
		navButton = (ImageView) findViewById(R.id.search_switcher);
		navButton.setOnClickListener(clickListener);
		searchInput = (TextView) findViewById(R.id.search_query);
		searchInput.setOnLongClickListener(this);
		TypefaceUtil.applyTypeface(searchInput.getPaint());
		searchContainer = findViewById(R.id.wv_search_container);
		searchContainer.setOnLongClickListener(this);
		logoView.setOnClickListener(clickListener);
		searchInput.setOnClickListener(clickListener);
		scanButton.setOnClickListener(clickListener);
		// onThemeChanged() at the end of this method replaces the navigation icon set here.
		refreshHints();
		marquee = (MarqueeView) findViewById(R.id.kk_clock_marquee);
		marquee.pause();
		marquee.setOnLongClickListener(this);
		marquee.enable();
		marquee.setStateListener(new WidgetActionHandler(this));
		if (AppContextHolder.isChineseVersion()) {
			marqueeController = new MarqueeController(context, 
					marquee, this);
			marqueeController.useShortBatch();
			marqueeController.useLongInterval();
			// Gives short batches of 4 items, a ten-minute interval value, and a first refresh 1.5
			// s after inflation.
			marqueeController.scheduleRefresh(1500L);
			marquee.setCallback(marqueeController);
		} else {
			// INVISIBLE hides the marquee but keeps its layout space.
			marquee.setVisibility(View.INVISIBLE);
		}
		// Must run last, because it uses the scan button, navigation button, input box and marquee
		// bound above.
		onThemeChanged();
	}
	
	protected final void startBridgeService() {
		Intent intent = new Intent(context, PluginBridgeService.class);
		intent.putExtra("action", 1);
		context.startService(intent);
	}

	/**
	 * Creates the detail dialog on first use and reuses it afterwards. A null item is ignored, and
	 * any exception while showing is only logged.
	 */
	static void showItemDetail(WidgetView view, DetailItem item) {
		if (item != null) {
			if (view.searchDetailPopup == null) {
				view.searchDetailPopup = new AppDetailDialog(view.context);
			}
			try {
				view.searchDetailPopup.show(item.getTitle(), item.getUrl(),
						AppContextHolder.getLauncher().getDragLayer());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new receiver is created on each attach and unregistered on detach, so repeated attach
		// cycles do not stack registrations.
		searchReceiver = new SearchReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter(HiBroadcastReceiver.ACTION_SEARCH_ENGINE_CHANGE);
		context.registerReceiver(searchReceiver, filter);
		ThemeChangeNotifier.getInstance().addListener(this);
		if (launcher != null) {
			launcher.addFrameworkListener(this);
		}
		CallbackRegistry.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// searchReceiver stays null until the first attach, so unregisterReceiver is not called
		// for a receiver that was never registered.
		if (searchReceiver != null && context != null) {
			context.unregisterReceiver(searchReceiver);
		}
		// The controller exists only in the Chinese build.
		if (marqueeController != null) {
			marqueeController.stop();
		}
		ThemeChangeNotifier.getInstance().removeListener(this);
		if (launcher != null) {
			launcher.removeFrameworkListener(this);
		}
		CallbackRegistry.getInstance().unregister(this);
		super.onDetachedFromWindow();
	}

	@Override
	public final void onThemeChanged() {
		ThemeManager2.init(context);
		// Background alpha 255 shows the widget background fully, and 0 hides it.
		if (ThemeManager2.isThemeBackgroundEnabled() || AppContextHolder.isWidgetBackgroundForced()) {
			((RelativeLayout) findViewById(R.id.baidu_widget)).getBackground().setAlpha(
					255);
		} else {
			((RelativeLayout) findViewById(R.id.baidu_widget)).getBackground().setAlpha(0);
		}
		navDrawable = ThemeManager.getInstance().getDrawable("widget_search_navigation");
		scanButton.setImageDrawable(ThemeManager.getInstance().getDrawable(
				"qrcode_scan_btn_blue"));
		navButton.setImageDrawable(navDrawable);
		searchInput.setBackgroundDrawable(ThemeManager.getInstance()
				.getDrawable("widget_search_input_bg"));
		// Set after the background, because a new background drawable that has padding replaces
		// the view's padding.
		searchInput.setPadding(ScreenUtil.dipToPx(context, 45f), 0, 0, 0);
		marquee.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance().getColorString(
				"panda_widget_text_color")));
		ThemeManager2.init(context);
		// The text shadow follows the same theme-background flag read above.
		marquee.setShadowEnabled(ThemeManager2.isThemeBackgroundEnabled());
		invalidate();
	}

	final void refreshHints() {
		if (searchInput != null) {
			searchInput.setHint(R.string.searchbox_baidu_input_hint);
		}
		if (logoView != null) {
			logoView.setImageResource(R.drawable.widget_baidu_logo);
		}
		// Outside the Chinese build a fixed search icon is used. Otherwise the themed navigation
		// drawable is used if it is loaded, else the built-in reversed icon.
		if (!AppContextHolder.isChineseVersion()) {
			navButton.setImageResource(R.drawable.widget_search_btn);
		} else {
			if (navDrawable != null) {
				navButton.setImageDrawable(navDrawable);
			} else {
				navButton.setImageResource(R.drawable.baidu_navigation_reverse);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Long presses on the input, its container and the marquee are forwarded, so they act as a
		// long press on the whole widget.
		return performLongClick();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean success = false;
		// Back closes the detail dialog only while it is showing, and then reports the key as
		// handled; every other key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (searchDetailPopup != null)
				&& (searchDetailPopup.getDialog().isShowing())) {
			searchDetailPopup.dismiss();
			success = true;
		}
		return success;
	}

	@Override
	public final void refreshTextPaint() {
		if (searchInput != null) {
			TypefaceUtil.applyTypeface(searchInput.getPaint());
			invalidate();
		}
	}

	@Override
	public final void checkIdleTimeout() {
		if (marquee != null) {
			// marquee is null until inflation finishes.
			marquee.checkIdleTimeout();
		}
	}
}
