/*
 * Dialog in which the user draws a gesture or places points over a preview area and then builds a
 * template from them. onCreate wires the header, a four-button footer driven by tabListeners, the
 * done image, the dot view and the gesture overlay. Its package-private fields are read and
 * written directly by listener classes such as GestureToggleListener, and the static helpers take
 * the dialog as an argument. setToolbarVisibility and showStatus use views that are only set in
 * onCreate, so they must not run before it.
 */
package com.nd.hilauncherdev.widget.variety;

import android.app.Dialog;
import android.content.Context;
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

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.edit.scene.DisplayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框Dialog
 */
public final class VarietyTemplateDialog extends Dialog implements View.OnClickListener {

	/**
	 * 处理器变换后的图片的宽度
	 */
	int sourceWidth = 0;
	/**
	 * 处理器变换后的图片的高度
	 */
	int sourceHeight = 0;
	/**
	 * 点的图片
	 */
	DisplayView displayView;
	
	GestureOverlayView gestureOverlay;
	Gesture gesture;
	VarietyTemplatesActivity activity;
	
	TextView statusText;
	private Animation fadeInAnimation;
	Animation fadeOutAnimation;
	
	ImageView doneButton;
	private FooterView footerView;
	
	ImageView previewView;
	View previewArea;
	PopupWindow tipPopup;
	boolean tipPending = true;
	
	/**
	 * 初始化
	 * @param activity
	 */
	public VarietyTemplateDialog(VarietyTemplatesActivity activity) {
		// R.style.Theme_CustomDialog styles the dialog window.
		super(activity, R.style.Theme_CustomDialog);
		this.activity = activity;
	}

	/**
	 * 生命周期函数
	 * @param savedInstanceState
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.variety_templates_custom_layout);

		final HeaderView header = (HeaderView) findViewById(R.id.head_view);
		header.setTitle(getContext().getResources().getString(R.string.variety_custom_style_title));
		header.setLeftClickListener(new HeaderBackClickListener(this));

		Context ctx = getContext();
		footerView = (FooterView) findViewById(R.id.bottom_footer_view);
		footerView.addButtons(new String[] { ctx.getString(R.string.button_cancel), ctx.getString(R.string.scene_custom_redraw_text),
				ctx.getString(R.string.scene_custom_next_text), ctx.getString(R.string.scene_custom_create_text) }, null, tabListeners);

		doneButton = (ImageView) findViewById(R.id.bottom_add_img);
		doneButton.setOnClickListener(this);

		// Starts with only footer button 0, the cancel label, visible and the done image hidden.
		setToolbarVisibility(1, 0, 0, 0, 0);
			

		previewView = (ImageView) findViewById(R.id.guide_img);
		previewArea = findViewById(R.id.frame_layout);
		displayView = (DisplayView) findViewById(R.id.display_view);
		displayView.updateDotBitmap();
		// The dot view stays hidden until another step shows it.
		displayView.setVisibility(View.GONE); // default disabled

		gestureOverlay = (GestureOverlayView) findViewById(R.id.overlay_view);
		gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
		gestureOverlay.addOnGestureListener(new GestureDrawListener(this, (byte) 0));
		// With an infinite fade offset, drawn strokes stay on screen until clear() is called.
		gestureOverlay.setFadeOffset(Integer.MAX_VALUE); // disable fade-out

		fadeInAnimation = new AlphaAnimation(0f, 1f);
		// Both fades last 500 ms; showStatus plays the fade-in each time the hint text changes.
		fadeInAnimation.setDuration(500);
		fadeOutAnimation = new AlphaAnimation(1f, 0f);
		fadeOutAnimation.setDuration(500);

		statusText = (TextView) findViewById(R.id.hint_text);
		showStatus(R.string.scene_custom_desc_text_fir);
	}

	/**
	 * Built by a field initializer, so it exists before onCreate passes it to addButtons. The
	 * listeners are listed in the same order as the four labels passed with them.
	 */
	private View.OnClickListener tabListeners[] = new View.OnClickListener[] {
			new ResetClickListener(this),

			new GestureToggleListener(this),

			new GestureSaveClickListener(this),

			new DismissClickListener(this) };

	/**
	 * Makes each source square with the launcher icon size. Until this runs both sizes stay 0, and
	 * saveTemplate then builds every Hole with a 0 x 0 size.
	 */
	public final void resetSourceSize() {
		this.sourceWidth = ScreenUtil.getLauncherIconSize();
		this.sourceHeight = this.sourceWidth;
	}

	/**
	 * 显示编辑状态下的工具条（隐藏起始按钮，显示编辑按钮）
	 */
	static void showEditToolbar(VarietyTemplateDialog dialog, int gestureVisibility, int moreVisibility,
			int doneVisibility) {
		dialog.setToolbarVisibility(0, 1, gestureVisibility, moreVisibility, doneVisibility);
	}

	/**
	 * 设置工具条视图的显示状态
	 * @param beginVisibility 起始按钮显示状态
	 * @param editVisibility 编辑按钮显示状态
	 * @param gestureVisibility 手势编辑按钮显示状态
	 * @param moreVisibility 更多按钮显示状态
	 * @param doneVisibility 完成按钮显示状态
	 */
	final void setToolbarVisibility(int beginVisibility, int editVisibility,
			int gestureVisibility, int moreVisibility, int doneVisibility) {
		// Any nonzero flag means VISIBLE and 0 means GONE, so hidden buttons take no space. For
		// example (0, 1, 1, 0, 0) shows only buttons 1 and 2.
		footerView.setButtonVisibility(0, beginVisibility == 0 ? View.GONE
				: View.VISIBLE);
		footerView.setButtonVisibility(1, editVisibility == 0 ? View.GONE
				: View.VISIBLE);
		footerView.setButtonVisibility(2, gestureVisibility == 0 ? View.GONE
				: View.VISIBLE);
		footerView.setButtonVisibility(3, moreVisibility == 0 ? View.GONE
				: View.VISIBLE);
		doneButton.setVisibility(doneVisibility != 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示状态函数
	 * @param textResourceId
	 */
	final void showStatus(int textResourceId) {
		// The fade-in starts before the new text is set, so the new text fades in from alpha 0
		// over 500 ms.
		statusText.startAnimation(fadeInAnimation);
		statusText.setText(textResourceId);
	}

	/**
	 * 截取预览区域生成模板并交给Activity，没有任何点时提示并返回false
	 */
	static boolean saveTemplate(VarietyTemplateDialog dialog) {
		// With no points, or a null list, it skips the capture, shows a toast and returns false.
		ArrayList points = dialog.displayView.takePoints();
		if (points != null && points.size() > 0) {
			// The drawing cache is switched on only for this capture and switched off again at the
			// end, whether or not a bitmap came back.
			dialog.previewArea.setDrawingCacheEnabled(true);
			Bitmap drawingCache = dialog.previewArea.getDrawingCache();
			if (drawingCache != null) {
				Context ctx = dialog.getContext();
				// The capture is scaled to a 96 x 120 dp thumbnail. If the cache is null, nothing
				// is sent to the activity but the method still returns true.
				Bitmap bitmap = Bitmap.createScaledBitmap(drawingCache, ScreenUtil.dipToPx(ctx, 96.0f),
						ScreenUtil.dipToPx(ctx, 120.0f), true);
				drawingCache.recycle();
				List templatePoints = new ArrayList();
				for (Point point : (ArrayList<Point>) points) {
					// Each point becomes a Hole at its x, y with the current source width and
					// height.
					templatePoints.add(new Hole(point.x, point.y, dialog.sourceWidth, dialog.sourceHeight, null));
				}
				// Sends the thumbnail, the holes and the dot view's current width and height to
				// the activity, which loads the template asynchronously.
				dialog.activity.loadTemplateAsync(bitmap, templatePoints, dialog.displayView.getWidth(),
						dialog.displayView.getHeight());
			}
			dialog.previewArea.setDrawingCacheEnabled(false);
			return true;
		}
		ToastUtils.showShort(AppContextHolder.getContext(), R.string.scene_custom_desc_no_icon);
		return false;
	}

	/**
	 * 在完成按钮旁显示一次提示气泡
	 */
	static void showTipPopup(VarietyTemplateDialog dialog) {
		// tipPending starts true and is cleared on the first call, so the tip is shown at most
		// once per dialog instance.
		if (!dialog.tipPending) {
			return;
		}
		dialog.tipPending = false;
		Context ctx = dialog.getContext();
		// The popup is built on first use and reused on later calls.
		if (dialog.tipPopup == null) {
			LinearLayout layout = new LinearLayout(ctx);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setBackgroundResource(R.drawable.custom_scene_pop_bg);
			TextView tipText = new TextView(ctx);
			tipText.setTextColor(Color.parseColor("#f1c40f"));
			tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			tipText.setText(R.string.scene_custom_pop_info);
			tipText.setGravity(Gravity.CENTER);
			int padding = ScreenUtil.dipToPx(ctx, 10.0f);
			tipText.setPadding(padding, padding, padding, padding);
			layout.addView(tipText);
			dialog.tipPopup = new PopupWindow(layout, ScreenUtil.dipToPx(ctx, 100.0f),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// PopupWindow needs a background drawable for outside touches to dismiss it, so an
			// empty BitmapDrawable is set.
			dialog.tipPopup.setBackgroundDrawable(new BitmapDrawable(ctx.getResources()));
			dialog.tipPopup.setOutsideTouchable(true);
			dialog.tipPopup.setAnimationStyle(R.style.DrawerSearchBoxPopupAnimation);
		}
		// doneButton only supplies the window token; the popup sits at the bottom right of that
		// window, 40 dp above the edge.
		dialog.tipPopup.showAtLocation(dialog.doneButton, Gravity.RIGHT | Gravity.BOTTOM, 0,
				ScreenUtil.dipToPx(ctx, 40.0f));
	}

	/**
	 * 需要点击的按钮的唯一ID
	 * @param v
	 */
	@Override
	public final void onClick(View v) {
		// Only the done image is handled here; footer buttons use tabListeners.
		switch (v.getId()) {
		case R.id.bottom_add_img:
			displayView.getMode();
			// A tap on the done image adds a corner point to the dot view and shows the next hint.
			displayView.addCornerPoint();
			showStatus(R.string.scene_custom_desc_text_thi);
			break;
		default:
			break;
		}
	}

	/**
	 * onKeyDown事件监听处理函数
	 * @param keyCode 按键码
	 * @param event   KeyEvent对象参数
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the dot view is shown and is either in a nonzero mode or has
		// a selection. The view is reset and the dialog stays open, and a second Back press
		// dismisses it normally.
		if (keyCode == KeyEvent.KEYCODE_BACK && displayView.isShown()
				&& (displayView.getMode() != 0 || displayView.hasSelection())) {
			displayView.reset();
			showStatus(R.string.scene_custom_desc_text_thi);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
