/*
 * Launcher widget view made of a logo, a search box, two shortcut icons and a search layout. After
 * inflation it gives every part this view's click and long-click handlers and runs a first theme
 * load. While attached to a window it is registered for theme changes. Each change reloads the
 * themed drawables on a serial background thread and applies them on the main thread through the
 * handler. Taps on the logo or search box open the widget's activity in a new task, and the two
 * icons open links.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.theme.assist.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assist.ThemeChangeNotifier;

/**
 * 淘宝Widget
 */
public class TaobaoWidget extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, ThemeChangeListener {

	private Context context;

    // Widget样式组件
    ImageView logoView;
    /**
     * These fields are package-visible so DrawableApplier can replace their drawables.
     */
    TextView searchInput;
    RelativeLayout searchLayout;
    ImageView chargeView;
    ImageView lotteryView;

    // 主线程Handler
    Handler handler = new Handler();

    /**
     * The handler field is created during construction, so it is bound to the looper of the thread
     * that builds the view; for an inflated view that is the UI thread.
     */
    public TaobaoWidget(Context context) {
        super(context);
        this.context = context;
    }

    public TaobaoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView)findViewById(R.id.logo);
        chargeView = (ImageView)findViewById(R.id.charge);
        lotteryView = (ImageView)findViewById(R.id.lottery);
        searchInput = (TextView)findViewById(R.id.search_input);
        searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
        // 设置事件
        logoView.setOnClickListener(this);
        // Long presses on every part go to onLongClick, so a long press anywhere acts as a long
        // press on the whole widget.
        logoView.setOnLongClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.setOnLongClickListener(this);
        chargeView.setOnClickListener(this);
        chargeView.setOnLongClickListener(this);
        lotteryView.setOnClickListener(this);
        lotteryView.setOnLongClickListener(this);
        searchLayout.setOnClickListener(this);
        searchLayout.setOnLongClickListener(this);
        
        // Runs the first drawable load right away, before any theme-change notice arrives.
        onThemeChanged();
    }
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// Registration is tied to attachment and removed again on detach, so only an attached
    	// widget gets theme callbacks.
    	ThemeChangeNotifier.getInstance().addListener(this);
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeNotifier.getInstance().removeListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo:
            // Logo and search input share one case and both lead to the activity launch.
            case R.id.search_input: {
				// NEW_TASK is needed because the view's context may not be an activity.
				Intent intent = new Intent(AppContextHolder.getContext(), TaobaoWidgetActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
            }
            break;
            case R.id.charge: {
            	ActivityLauncher.openUrl(context, "");
            }
            break;
            // No break follows the last case. Taps on the search layout, or on any other id, match
            // no case and do nothing.
            case R.id.lottery: {
            	ActivityLauncher.openUrl(context, "");
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning performLongClick's result tells the child its long press was consumed when the
        // widget's own handler used it.
        return performLongClick();
    }

    /**
     * Also called from onFinishInflate. The null checks look up any view reference that is
     * missing, and then the drawables are reloaded off the main thread.
     */
    @Override
    public final void onThemeChanged() {
        // Widget出现异常情况下，重建组件
        if(logoView == null) {
            logoView = (ImageView)findViewById(R.id.logo);
        }
        if(chargeView == null) {
            chargeView = (ImageView)findViewById(R.id.charge);
        }
        if(lotteryView == null) {
            lotteryView = (ImageView)findViewById(R.id.lottery);
        }
        if(searchInput == null) {
            searchInput = (TextView)findViewById(R.id.search_input);
        }
        if(searchLayout == null) {
            searchLayout = (RelativeLayout)findViewById(R.id.search_layout);
        }

    	// 更换背景相关
        ThreadUtil.executeSerial(new DrawableLoader(this));
    }
}
