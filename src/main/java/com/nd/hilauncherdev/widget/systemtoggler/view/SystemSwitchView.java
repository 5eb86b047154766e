/*
 * Panel layout that builds one DragController, shares it with the main toggle view and the scroll
 * view, and routes all of its own touch interception and handling through it. After inflation it
 * wires up the child views, puts the main view straight into edit mode with the edit title and
 * guide text, and shows the battery info container. The title and the close view both finish the
 * hosting Activity.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.systemtoggler.model.DragController;

/**
 * 要控制系统开关的控件
 */
public class SystemSwitchView extends LinearLayout implements View.OnClickListener {

    private SystemSwitchScrollView scrollView;
    private TextView titleView;
    private TextView subtitleView;
    private DragController toggler;
    private LinearLayout container;
    private SharedPreferences prefs;
    private SystemSwitchMainView mainView;

    public SystemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller exists before inflation, so onFinishInflate can hand the same instance to
        // both child views.
        toggler = new DragController(mContext);
        prefs = context.getSharedPreferences("settings", 0);
    }

    @Override
    protected void onFinishInflate() {
        mainView = (SystemSwitchMainView) findViewById(R.id.ndtoggle_layout);
        scrollView = (SystemSwitchScrollView) findViewById(R.id.ndtoggle_scroll_layout);
        mainView.bindLauncher(toggler);
        scrollView.setToggleListener(toggler);

        titleView = (TextView) findViewById(R.id.ndtoggle_title);
        container = (LinearLayout) findViewById(R.id.ndtoggle_edit_battery_info);
        subtitleView = (TextView) mainView.findViewById(R.id.ndtoggle_guide);

        titleView.setOnClickListener(this);

        toggler.setMainView(mainView);
        mainView.enterEditMode();
        titleView.setText(R.string.ndtoggle_modifypanel);
        subtitleView.setText(R.string.ndtoggle_modifypanel_guide);
        container.setVisibility(View.VISIBLE);
        // 关闭按钮
        View close = findViewById(R.id.ndtoggle_panel_close);
        close.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Whether touches are intercepted is left entirely to the controller, which also handles
        // the ones that reach this view.
        return toggler.onInterceptTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return toggler.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window token exists only once the view is attached, so the controller receives it
        // here.
        toggler.setWindowToken(getWindowToken());
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Outside an Activity context the click does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
