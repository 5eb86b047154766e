/*
 * Shows a horizontal row of toggle views, one for each id returned by ToggleStore.loadIds, each
 * built by ToggleViewFactory. The row is first built one second after inflation. Later
 * reloadSwitches calls only refresh the existing children. While attached, the view listens to a
 * broadcast receiver, the fuel-manage shared preferences, theme changes, brightness and
 * brightness-mode content observers, and CallbackRegistry; detaching unregisters each of them. A
 * click dispatches the child's ShortcutInfo tag through ActionDispatcher, except on the delayed
 * external-listener path, and a long click is forwarded to a view set by the caller. Subclasses
 * can hide the row through shouldHideSwitches and adjust each child through onSwitchViewAdded.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.R;
import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.callback.CallbackRegistry;
import com.nd.hilauncherdev.app.callback.NavigationCallback;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.TypefaceUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.HandlerObserver;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleViewFactory;

public class CommonSwitchView extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener, NavigationCallback,ThemeChangeListener {

    Context context;
    /**
     * One shared params instance with weight 1.0, so all children split the row width equally.
     */
    private LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    
    private View longClickView;
    private ToggleIdTable switchData;
    /**
     * Only slot 0 is written or read in this class.
     */
    private int[][] switchIds = new int[2][];// 在第0位储存最新
    ActionDispatcher appSettings;
    private OnClickListener clickListener;
    private Handler uiHandler = new Handler();
    /**
     * A value of 0 turns off the external-listener path in onClick. enableClickDelay sets it to
     * 200 ms.
     */
    private int clickDelay = 0;

    /**
     * The receiver and the handler both hold this view so they can call back into it. Both
     * brightness observers post to contentHandler.
     */
    private SystemSwitchToggleReceiver receiver = new CommonSwitchReceiver(this);
    private Handler contentHandler = new CommonSwitchHandler(this);
    private BrightnessModeObserver modeObserver;
    private HandlerObserver brightnessObserver;
    
    public CommonSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.appSettings = ActionDispatcher.getInstance();
        this.switchData = new ToggleIdTable();
        //初始化监听背光、背光模式
        this.modeObserver = new BrightnessModeObserver(contentHandler);
        this.brightnessObserver = new HandlerObserver(contentHandler);
        this.setOrientation(HORIZONTAL);
    }
    
    public CommonSwitchView(Context context) {
        this(context, null);
    }

    final void reloadSwitches() {
    	// Once any child exists, this branch only refreshes each child through ToggleViewFactory.
    	// It does not reread the id list and does not add or remove children.
    	if (this.getChildCount() > 0) {
			refreshChildViews();
		} else {
			// 加载开关id列表
	        switchIds[0] = ToggleStore.loadIds(context);

	        // 某些模块在特殊情况时需要消失
	        int[] activeIds = switchIds[0];
	        // The row is hidden only when the subclass asks for it and there are no ids. With at
	        // least one id it stays visible even if shouldHideSwitches returns true.
	        if (shouldHideSwitches() && (activeIds == null || activeIds.length == 0)) {
	            setVisibility(GONE);
	            return;
	        }
	        setVisibility(VISIBLE);

	        View switchView;
	        // activeIds may be null while shouldHideSwitches() returns false, as the base class
	        // always does; the loop then adds nothing.
	        for (int i = 0; activeIds != null && i < activeIds.length; i++) {
	            // Every child shares switchData and appSettings, and gets a fresh ToggleItem built
	            // from its id. Each child is also registered for both click and long-click
	            // callbacks.
	            switchView = ToggleViewFactory.createToggleView(switchData, this.context, this.appSettings, new ToggleItem(switchIds[0][i]), true, true);
	            switchView.setOnClickListener(this);
	            switchView.setOnLongClickListener(this);
	            onSwitchViewAdded(switchView);
	            this.addView(switchView, childLayoutParams);
	        }
	        // Applies the theme text colour and typeface to the new children, then refreshes them.
	        onThemeChanged();
		}
    }

    private void refreshChildViews(){
    	int size = this.getChildCount();
		for (int i = 0; i < size; i++) {
			ToggleViewFactory.refreshToggleView(context, this.getChildAt(i));
		}
    }    

    /**
     * @param view
     *            长按时转发长按事件的view
     */
    public final void setLongClickView(View view) {
        this.longClickView = view;
    }

    /**
     * 是否需要隐藏，对于不同的界面需要重写
     */
    protected boolean shouldHideSwitches() {
        return false;
    }

    /**
     * 需要各个实例进行处理一下的时候使用
     */
    protected void onSwitchViewAdded(View view) {
    }

    /**
     * 如果某些情况需要特殊处理开关按钮点击，那么传入
     * 
     * @param listener
     */
    public final void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 需要对开关点击进行延时处理
     */
    public final void enableClickDelay() {
        clickDelay = 200;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false when no view has been set, so the long click is not consumed.
        return longClickView != null ? longClickView.performLongClick() : false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // Only these preference keys trigger a reload; any other key is ignored.
        if (key.equals("brightness") // 屏幕亮度
                || key.equals("isGPSOn")// GPS
                || key.equals("autoLockScreen") // 自动锁屏
                || key.equals("autoRotate")// 屏幕方向
                || key.equals("mountSdcard")// SD卡挂载
                || key.equals("screenOvertime")// 屏幕超时
                || key.equals("tactilityReaction")
                || key.equals("widgetFlashLight")
                || key.equals("largeCapacity")) {
            reloadSwitches();
        }
    }

    @Override
    public void onClick(View v) {
        ToggleItem data = (ToggleItem) v.getTag(R.id.tag_ToggleItemInfo);
        // The external path needs all four conditions: a ToggleItem tag, toggleId 999, a listener,
        // and a delay greater than 0. It then redraws the row after clickDelay ms and skips the
        // dispatcher.
        if (data != null && data.toggleId == 999 
        		&& clickListener != null && clickDelay > 0) {
            // 交给外部传入的点击监听处理
            clickListener.onClick(v);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    postInvalidate();
                }
            }, clickDelay);
            return;
        }
        // Uses the view's default tag as a ShortcutInfo, which is separate from the
        // R.id.tag_ToggleItemInfo tag read above, and passes mode 2.
        appSettings
				.dispatch(context, (ShortcutInfo) v.getTag(), 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runnable runs one second after inflation, the row has no children.
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                reloadSwitches();
            }
        }, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each registration here has a matching unregister in onDetachedFromWindow, and the two
        // methods must stay paired.
        this.context.registerReceiver(receiver, receiver.getFilter());
        SystemToggler.getFuelManagePrefs(context)
                .registerOnSharedPreferenceChangeListener(this);
        ThemeChangeNotifier.getInstance().addListener(this);
        
        //确保背光模式、背光监听成功启动
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                false, modeObserver);
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                false, brightnessObserver);
        
        CallbackRegistry.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(receiver);
        SystemToggler.getFuelManagePrefs(context)
                .unregisterOnSharedPreferenceChangeListener(this);
        ThemeChangeNotifier.getInstance().removeListener(this);
        context.getContentResolver().unregisterContentObserver(modeObserver);
        context.getContentResolver().unregisterContentObserver(brightnessObserver);
        CallbackRegistry.getInstance().unregister(this);
    }

	/**
	 * The colour comes from the theme key "panda_widget_text_color", with a fallback when it can't
	 * be parsed. Children are refreshed after the colour and typeface are applied.
	 */
	@Override
	public final void onThemeChanged() {
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount ; i++) {
			// Every child must contain R.id.top_switch_item_text, or setTextColor throws.
			TextView textView = (TextView) this.getChildAt(i).findViewById(R.id.top_switch_item_text);
			textView.setTextColor(ColorUtils.parseColorOrDefault(ThemeManager.getInstance()
					.getColor("panda_widget_text_color")));
			TypefaceUtil.applyTypeface(textView.getPaint());
		}
		refreshChildViews();
		invalidate();
	}

	@Override
	public final void refreshTextPaint() {
		// Null children are skipped here, unlike in onThemeChanged. The closing reloadSwitches
		// only refreshes the children when any exist.
		for (int i = 0, size = getChildCount(); i < size; i++) {
			View child = getChildAt(i);
			if (child != null) {
				TextView textView = (TextView) child.findViewById(R.id.top_switch_item_text);
				TypefaceUtil.applyTypeface(textView.getPaint());
				textView.invalidate();
			}
		}
		reloadSwitches();
	}

}
