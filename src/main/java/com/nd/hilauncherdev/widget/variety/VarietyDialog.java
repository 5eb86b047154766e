/*
 * A dialog for editing a template. The user first draws a gesture on an overlay, then places
 * points on a DisplayView with the action button. saveTemplate stores those points together with a
 * scaled snapshot of the screen on a background thread. The four footer buttons are wired by
 * position to the listeners in footerListeners, and updateVisibility switches them on and off as
 * the edit proceeds. Most fields are package-private so that the helper listeners can read and
 * change the dialog's views and state. Those views exist only after onCreate has run.
 */
package com.nd.hilauncherdev.widget.variety;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.edit.scene.DisplayView;

import java.util.ArrayList;
import java.util.List;

public final class VarietyDialog extends Dialog implements View.OnClickListener {

	PopupWindow tipPopup;

	public VarietyDialog(VarietyTemplatesActivity activity) {
		super(activity, R.style.Dialog_Base);
		this.activity = activity;
	}

	/**
	 * Positions of the footer buttons, in the same order as the labels and listeners passed to
	 * footer.setButtons in onCreate.
	 */
	private static final int FRAGMENT = 0, FRAGMENT_GESTURE = 1,
			DRAW_GESTURE = 2, APPLY = 3;

	/**
	 * Built at field initialisation, so each listener receives this dialog before onCreate has
	 * looked up any view. Element i handles footer button i.
	 */
	private View.OnClickListener[] footerListeners = {
            new DismissClickListener2(this), new GestureToggleListener(this),
			new TemplateApplyListener(this), new ConfirmClickListener(this) };

	/**
	 * View whose drawing cache is captured as the template preview.
	 */
	View captureView;

	VarietyTemplatesActivity activity;
	ImageView previewImage, actionButton;
	Gesture gesture;
	DisplayView displayView;
	GestureOverlayView gestureOverlay;
	/**
	 * Added to every saved point through GesturePoint. resetOffset sets both to the action bar
	 * height.
	 */
	int offsetX = 0, offsetY = 0;
	/**
	 * True until showTipPopup first runs and clears it, so the tip appears at most once unless the
	 * flag is set again.
	 */
	boolean tipShown = true;

	private FooterView footer;

	private Animation fadeInAnimation;
	Animation fadeOutAnimation;

	TextView hintText;

	/**
	 * Depends on hintText and fadeInAnimation, which are assigned in onCreate. The fade-in
	 * restarts on every call, even when the text does not change.
	 */
	final void showHintText(int resourceId) {
        hintText.startAnimation(fadeInAnimation);
        hintText.setText(resourceId);
	}

	/**
	 * <p>
	 * Updates the visibility of the buttons in the dialog footer and of the
	 * action button. A value of 0 hides the button, any other value shows it.
	 * </p>
	 */
	final void updateVisibility(int fragment, int fragmentGesture,
			int drawGesture, int apply, int actionButton) {

		// Each flag is 0 for GONE and anything else for VISIBLE. For example, onCreate calls (1,
		// 0, 0, 0, 0), which leaves only the FRAGMENT button visible.
		footer.setButtonVisibility(FRAGMENT, fragment == 0 ? View.GONE
				: View.VISIBLE);
		footer.setButtonVisibility(FRAGMENT_GESTURE,
				fragmentGesture == 0 ? View.GONE : View.VISIBLE);
		footer.setButtonVisibility(DRAW_GESTURE,
				drawGesture == 0 ? View.GONE : View.VISIBLE);
		footer.setButtonVisibility(APPLY, apply == 0 ? View.GONE : View.VISIBLE);
		this.actionButton.setVisibility(actionButton == 0 ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Shows the tip popup next to the action button, only the first time.
	 */
	static void showTipPopup(VarietyDialog dialog) {
		if (dialog.tipShown) {
			dialog.tipShown = false;
			Context context = dialog.getContext();
			// Reuses an existing popup. Otherwise the layout and popup are built lazily below.
			if (dialog.tipPopup != null) {
				dialog.tipPopup.showAtLocation(dialog.actionButton,
						Gravity.RIGHT | Gravity.BOTTOM, 0,
						ScreenUtil.dipToPx(context, 40.0f));
			} else {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundResource(2130837772);
				TextView tipText = new TextView(context);
				tipText.setTextColor(Color.parseColor("#f1c40f"));
				tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
				tipText.setText(2131429792);
				tipText.setGravity(Gravity.CENTER);
				int padding = ScreenUtil.dipToPx(context, 10.0f);
				tipText.setPadding(padding, padding, padding, padding);
				layout.addView(tipText);
				// The popup is 100 dp wide and its height wraps the tip text.
				dialog.tipPopup = new PopupWindow(layout,
						ScreenUtil.dipToPx(context, 100.0f),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The background drawable is set before setOutsideTouchable because, on older
				// platform versions, a PopupWindow without a background ignores outside touches.
				dialog.tipPopup.setBackgroundDrawable(new BitmapDrawable(
						context.getResources()));
				dialog.tipPopup.setOutsideTouchable(true);
				dialog.tipPopup.setAnimationStyle(2131492927);
				// The popup is placed at the bottom-right of the action button's window, lifted 40
				// dp above the bottom edge.
				dialog.tipPopup.showAtLocation(dialog.actionButton,
						Gravity.RIGHT | Gravity.BOTTOM, 0,
						ScreenUtil.dipToPx(context, 40.0f));
			}
		}
	}

	/**
	 * Saves the placed points together with a scaled snapshot of the capture
	 * view in the background; returns false when no point has been placed.
	 */
	static boolean saveTemplate(VarietyDialog dialog) {
		ArrayList list = dialog.displayView.getPointList();
		boolean saved;
		if (list != null && list.size() > 0) {
			// The drawing cache has to be enabled before getDrawingCache returns a bitmap. It is
			// disabled again at the end, whether or not a bitmap was obtained.
			dialog.captureView.setDrawingCacheEnabled(true);
			Bitmap drawingCache = dialog.captureView.getDrawingCache();
			if (drawingCache != null) {
				Context context = dialog.getContext();
				// Shrinks the capture to a fixed 96 by 120 dp thumbnail, converted to pixels for
				// the current screen.
				Bitmap bitmap = Bitmap.createScaledBitmap(drawingCache,
						ScreenUtil.dipToPx(context, 96.0f),
						ScreenUtil.dipToPx(context, 120.0f), true);
				drawingCache.recycle();
				List points = new ArrayList();
				for (Point point : (ArrayList<Point>) list) {
					// Every point receives the same current offsetX and offsetY, so the offsets
					// must be set before saving.
					points.add(new GesturePoint(point.x, point.y,
							dialog.offsetX, dialog.offsetY, null));
				}
				VarietyTemplatesActivity activity = dialog.activity;
				int width = dialog.displayView.getWidth();
				int height = dialog.displayView.getHeight();
				// Writing happens off the UI thread, so the method returns before the template is
				// actually stored. The display view's current size travels with the points.
				ThreadUtil.execute(new SaveTemplateTask(activity, bitmap,
						points, width, height));
			}
			dialog.captureView.setDrawingCacheEnabled(false);
			// Returns true whenever at least one point exists, even if no cache bitmap was
			// available and nothing was queued.
			saved = true;
		} else {
			// A null or empty point list shows a toast and returns false without touching the
			// capture view.
			ToastUtils.showShortToast(LauncherHelper.getAppContext(),
					2131429791);
			saved = false;
		}
		return saved;
	}

	public final void resetOffset() {
		offsetY = offsetX = ScreenUtil.getActionBarHeight();
	}

	@Override
	public final void onClick(View view) {
		// Only the action button is handled. It adds a point to the display view and refreshes the
		// hint.
		switch (view.getId()) {
		case R.id.action_button:
			displayView.addPoint();
			showHintText(R.string.dialog_hint_add_point);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.variety_dialog);

		HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
		Resources resources = getContext().getResources();
		headerView.setTitle(resources.getString(R.string.variety_edit_template_title));
		headerView.setBackClickListener(new DismissClickListener(this));
		Context context = this.getContext();
		footer = (FooterView) findViewById(R.id.footer_view);
		// The label order must match footerListeners and the FRAGMENT to APPLY index constants.
		footer.setButtons(new String[] { context.getString(R.string.action_delete),
						context.getString(R.string.variety_delete_gesture),
						context.getString(R.string.variety_draw_gesture),
						context.getString(R.string.template_info_apply_title) },
				null, footerListeners);

		(actionButton = (ImageView) findViewById(R.id.action_button))
                .setOnClickListener(this);

		// The dialog starts with only the first footer button shown and the action button hidden.
		updateVisibility(1, 0, 0, 0, 0);
		
		previewImage = (ImageView) findViewById(R.id.preview_image);
		captureView = findViewById(R.id.main);

		displayView = (DisplayView) findViewById(R.id.draw_picker);
		displayView.resetPointBitmap();
		// The point editor starts hidden, because the first hint asks for a gesture.
		displayView.setVisibility(View.GONE);

		gestureOverlay = (GestureOverlayView) findViewById(R.id.gesture_overlay);
		// Multiple strokes are allowed, so one gesture can be drawn in several touches.
		gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        gestureOverlay.addOnGestureListener(new VarietyGestureListener(this));
		// The maximum fade offset keeps drawn strokes on screen instead of letting them fade out.
		gestureOverlay.setFadeOffset(Integer.MAX_VALUE);

		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(500L);

		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(500L);

		hintText = (TextView) findViewById(R.id.hint);
		showHintText(R.string.dialog_hint_input_gesture);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed only while the point editor is shown and is either in a non-zero mode
		// or has a selection. Such a press returns the editor to its base mode. Any other key, or
		// a back press in any other state, falls through to the default dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && displayView.isShown()
				&& (displayView.getMode() != 0 || displayView.hasSelection())) {
			displayView.resetMode();
			showHintText(R.string.dialog_hint_add_point);
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
