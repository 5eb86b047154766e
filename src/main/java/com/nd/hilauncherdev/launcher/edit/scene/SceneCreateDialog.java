/*
 * Full-width dialog in which the user draws a gesture, confirms it, places points on it and saves
 * them as custom cell holes. The dialog holds the views and shared state, and the package-private
 * listener classes read and change its fields directly. setPanelState steps the footer from only
 * its first button, to the second and third after a stroke, to the second and fourth plus the
 * proxy button after confirming. create() both shows the dialog and widens its window.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.app.Dialog;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 场景洞洞编辑对话框
 */
public final class SceneCreateDialog extends Dialog {

	Context context;

	ImageView previewImage;

	DisplayView displayView;

	GestureOverlayView gestureOverlay;

	private FooterView footerView;

	TextView hintView;

	/**
	 * Last completed gesture. It is null before any drawing, after a new stroke starts, and after
	 * the drawing is reset.
	 */
	Gesture gesture;

	View previewArea;

	View proxyButton;

	ImageView actionButton;

	PopupWindow tipPopup;

	/**
	 * True until the first successful confirm shows the tip popup.
	 */
	boolean tipPending = true;

	/**
	 * Cell position that is passed to the display view's setLayout on confirm.
	 */
	int cellX;

	int cellY;

	private Animation fadeIn;

	Animation fadeOut;

	OnHolesCreatedListener listener;

	/**
	 * The order matches the four footer labels set in onCreate: cancel, toggle, confirm, save.
	 */
	private View.OnClickListener [] footerListeners = new View.OnClickListener[]{
		new DismissClickListener(this),
		new GestureToggleListener(this),
		new GestureConfirmListener(this),
		new SaveHolesListener(this)
	};

	private View.OnClickListener proxyListener = new PanelClickListener(this);

	private SceneCreateDialog(Context context, int cellX, int cellY) {
		super(context, R.style.SceneEditDialog);
		this.context = context;
		this.cellX = cellX;
		this.cellY = cellY;
	}

	public static SceneCreateDialog create(Context context, int cellX, int cellY) {
		SceneCreateDialog dialog = new SceneCreateDialog(context, cellX, cellY);

		// show() runs onCreate on its first call, so the content views exist before the window
		// attributes are changed.
		dialog.show();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ScreenUtil.getScreenWidth(context);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.horizontalMargin = 0;
		window.setAttributes(layoutParams);
		return dialog;
	}

	/**
	 * The first four arguments control footer positions 0 to 3, and the fifth controls the proxy
	 * button. A value of 0 sets GONE and any other value shows the control, so setPanelState(0, 1,
	 * 1, 0, 0) shows only positions 1 and 2.
	 */
	final void setPanelState(int state0, int state1, int state2, int state3, int state4) {
		footerView.setButtonVisibility(0, state0 == 0 ? View.GONE : View.VISIBLE);
		footerView.setButtonVisibility(1, state1 == 0 ? View.GONE : View.VISIBLE);
		footerView.setButtonVisibility(2, state2 == 0 ? View.GONE : View.VISIBLE);
		footerView.setButtonVisibility(3, state3 == 0 ? View.GONE : View.VISIBLE);
		proxyButton.setVisibility(state4 == 0 ? View.GONE : View.VISIBLE);
	}

	void showHint(int resId) {
		hintView.startAnimation(fadeIn);
		hintView.setText(resId);
	}

	public final void setListener(OnHolesCreatedListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.scene_editview);

		previewImage = (ImageView) findViewById(R.id.preview_image);

		displayView = (DisplayView) findViewById(R.id.display_view);

		gestureOverlay = (GestureOverlayView) findViewById(R.id.canvas);

		footerView = (FooterView) findViewById(R.id.footer);

		hintView = (TextView) findViewById(R.id.hint_view);

		previewArea = findViewById(R.id.preview_area);

		proxyButton = findViewById(R.id.proxy_button);

		actionButton = (ImageView) findViewById(R.id.action_button);

		proxyButton.setOnClickListener(proxyListener);
		actionButton.setOnClickListener(proxyListener);

		// Multiple-stroke mode lets one gesture span several strokes, and a fade offset of
		// Integer.MAX_VALUE keeps drawn strokes from fading away.
		gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);

		gestureOverlay.addOnGestureListener(new GestureListener(this));

		gestureOverlay.setFadeOffset(Integer.MAX_VALUE);

		// The display view stays hidden until a gesture is confirmed.
		displayView.setVisibility(View.GONE);

		fadeIn = new AlphaAnimation(0, 1);
		fadeOut = new AlphaAnimation(1, 0);
		fadeIn.setDuration(500);
		fadeOut.setDuration(500);

		footerView.setButtons(
				new String[]{
					context.getString(R.string.common_cancel_label),
					context.getString(R.string.sceneedit_custom_hint1),
					context.getString(R.string.sceneedit_custom_confirm_label),
					context.getString(R.string.sceneedit_custom_save_label)
				},
				null,
				footerListeners);

		// At the start only footer position 0 is shown.
		setPanelState(1, 0, 0, 0, 0);

		showHint(R.string.sceneedit_custom_confirm);

		setOnKeyListener(new BackKeyListener(this));
	}

}
