/*
 * Collects a title, message, icon, two button labels with listeners and an optional custom view,
 * then inflates them into a CustomDialog with one of two layouts. create uses the standard layout
 * and shows the icon; createExtended uses the extended layout, can hide the top bar and the
 * message, and restyles both buttons. Both size the dialog to 90% of the portrait screen width,
 * hide any part whose text or view is null, and place each button's text and listener on one side
 * or the other depending on the SDK version. Most setters return the builder for chaining before
 * create is called.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 创建基本的弹出窗口
 */

public final class DialogBuilder {

	/**
	 * Context
	 */
	protected Context context;

	/**
	 * 标题
	 */
	protected CharSequence title;

	/**
	 * 正文信息
	 */
	protected CharSequence message;

	/**
	 * 左边按钮名称
	 */
	protected CharSequence leftText;

	/**
	 * 右边按钮名称
	 */
	protected CharSequence rightText;

	/**
	 * 图标
	 */
	protected Drawable icon;

	/**
	 * 左边按钮动作
	 */
	protected DialogInterface.OnClickListener leftListener;

	/**
	 * 右边按钮动作
	 */
	protected DialogInterface.OnClickListener rightListener;

	/**
	 * Added to the custom view container at wrap-content size by either create method; when null
	 * that container is hidden.
	 */
	protected View customView;

	/**
	 * Read only by createExtended; false hides the top bar and clears the root background.
	 */
	protected boolean topVisible = true;
	/**
	 * Read only by createExtended, which hides the message view when this is false even if a
	 * message is set.
	 */
	protected boolean contentVisible = true;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public final DialogBuilder setMessage(CharSequence text) {
		this.message = text;
		return this;
	}

	public final DialogBuilder setTitleResource(int id) {
		this.title = (String) context.getText(id);
		return this;
	}

	public final DialogBuilder setTitle(CharSequence text) {
		this.title = text;
		return this;
	}

	public final DialogBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

	public final DialogBuilder setLeftButtonResource(int textId,
			DialogInterface.OnClickListener listener) {
		this.leftText = (String) context.getText(textId);
		this.leftListener = listener;
		return this;
	}

	public final DialogBuilder setLeftButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.leftText = text;
		this.leftListener = listener;
		return this;
	}

	public final DialogBuilder setRightButtonDefault(
			DialogInterface.OnClickListener listener) {
		// 默认的右边按钮文字资源
		this.rightText = (String) context.getText(R.string.framework_dialog_right_default);
		this.rightListener = listener;
		return this;
	}

	public final DialogBuilder setRightButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		this.rightText = text;
		this.rightListener = listener;
		return this;
	}

	public final void showTopBar() {
		this.topVisible = true;
	}

	public final void hideContent() {
		// Affects createExtended only; create always shows a non-null message.
		this.contentVisible = false;
	}

	/**
	 * 默认直接创建
	 */
	public final CustomDialog create() {
		// Each call inflates fresh views from the stored fields into a new dialog with the Dialog
		// style.
		CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout);
		ViewGroup layout = (ViewGroup) dialog
				.findViewById(R.id.common_dialog_layout);
		// Example: a 720 px portrait width gives a 648 px wide dialog whose height wraps its
		// content.
		int maxWidth = (int) (ScreenUtil.getPortraitWidth(context) * 0.9f);
		FrameLayout.LayoutParams olp = new FrameLayout.LayoutParams(maxWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(olp);

		// Top图标
		if (icon != null) {
			((ImageView) layout.findViewById(R.id.common_dialog_top_icon))
					.setImageDrawable(icon);
		} else {
			// GONE rather than INVISIBLE, so the missing icon takes no room in the top bar.
			layout.findViewById(R.id.common_dialog_top_icon).setVisibility(
					View.GONE);
		}

		// Top标题
		((TextView) layout.findViewById(R.id.common_dialog_top_title))
				.setText(title);

		// Button
		CharSequence left_text = leftText;
		CharSequence right_text = rightText;
		DialogInterface.OnClickListener left_listener = leftListener;
		DialogInterface.OnClickListener right_listener = rightListener;
		// From SDK 14 on, the text and listener stored as right go on the left button and the left
		// ones on the right.
		if (DeviceUtils.getSdkVersion() >= 14) {
			left_text = rightText;
			right_text = leftText;
			left_listener = rightListener;
			right_listener = leftListener;
		}
		// A null label hides the button; a label with no listener shows it with no click listener
		// set here.
		if (left_text != null) {
			((Button) layout.findViewById(R.id.common_dialog_left_button))
					.setText(left_text);
			// The wrapper is given this builder and the dialog along with the caller's listener.
			if (left_listener != null)
				((Button) layout.findViewById(R.id.common_dialog_left_button))
						.setOnClickListener(new PositiveButtonListener(this, left_listener, dialog));
		} else {
			layout.findViewById(R.id.common_dialog_left_button).setVisibility(
					View.GONE);
		}
		if (right_text != null) {
			((Button) layout.findViewById(R.id.common_dialog_right_button))
					.setText(right_text);
			if (right_listener != null)
				((Button) layout.findViewById(R.id.common_dialog_right_button))
						.setOnClickListener(new NegativeButtonListener(this, right_listener, dialog));
		} else {
			layout.findViewById(R.id.common_dialog_right_button)
					.setVisibility(View.GONE);
		}

		// Content
		TextView content = ((TextView) layout
				.findViewById(R.id.common_dialog_content));
		// Lets a message taller than the text view be scrolled instead of being cut off.
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (message != null) {
			content.setText(message);
		} else {
			content.setVisibility(View.GONE);
		}

		// Custom View
		if (customView != null) {
			((LinearLayout) layout
					.findViewById(R.id.common_dialog_custom_view_layout))
					.addView(customView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			layout.findViewById(R.id.common_dialog_custom_view_layout)
					.setVisibility(View.GONE);
		}

		// Returned unshown; the caller decides when to show it.
		return dialog;
	}

	/**
	 * 使用扩展布局创建
	 */
	public final CustomDialog createExtended() {
		// 1.新建
		CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout_ex);
		// Done before the root is looked up, so with topVisible false the top bar is gone and the
		// root has no background.
		if (!topVisible) {
			dialog.findViewById(R.id.common_dialog_top_layout).setVisibility(
					View.GONE);
			dialog.findViewById(R.id.common_dialog_layout).setBackgroundDrawable(
					null);
		}
		ViewGroup layout = (ViewGroup) dialog
				.findViewById(R.id.common_dialog_layout);
		int maxWidth = (int) (ScreenUtil.getPortraitWidth(context) * 0.9f);
		FrameLayout.LayoutParams olp = new FrameLayout.LayoutParams(maxWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(olp);

		// 2.赋值
		((TextView) layout.findViewById(R.id.common_dialog_top_title))
				.setText(title);

		TextView leftButton = ((TextView) layout
				.findViewById(R.id.common_dialog_left_button));
		TextView rightButton = ((TextView) layout
				.findViewById(R.id.common_dialog_right_button));
		// Defaults already swap sides: the right text and listener go on the left button, which
		// takes the left background and selector color, while the right button gets white text.
		CharSequence left_text = rightText;
		CharSequence right_text = leftText;
		DialogInterface.OnClickListener left_listener = rightListener;
		DialogInterface.OnClickListener right_listener = leftListener;
		leftButton.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
		rightButton.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
		leftButton.setTextColor(context.getResources().getColorStateList(
				R.color.common_dialog_text_color_selector_ex));
		rightButton.setTextColor(Color.WHITE);
		// Up to SDK 14 the swap is undone and the backgrounds and text colors trade sides;
		// example: SDK 14 takes this branch, SDK 15 keeps the swapped defaults.
		if (DeviceUtils.getSdkVersion() <= 14) {
			left_text = leftText;
			right_text = rightText;
			left_listener = leftListener;
			right_listener = rightListener;
			leftButton.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
			rightButton.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
			leftButton.setTextColor(Color.WHITE);
			rightButton.setTextColor(context.getResources().getColorStateList(
					R.color.common_dialog_text_color_selector_ex));
		}
		// Same hiding rule as create, but clicks are wrapped in the extended listener types.
		if (left_text != null) {
			((TextView) layout.findViewById(R.id.common_dialog_left_button))
					.setText(left_text);
			if (left_listener != null)
				((TextView) layout.findViewById(R.id.common_dialog_left_button))
						.setOnClickListener(new ExPositiveButtonListener(this, left_listener, dialog));
		} else {
			layout.findViewById(R.id.common_dialog_left_button).setVisibility(
					View.GONE);
		}
		if (right_text != null) {
			((TextView) layout.findViewById(R.id.common_dialog_right_button))
					.setText(right_text);
			if (right_listener != null)
				((TextView) layout.findViewById(R.id.common_dialog_right_button))
						.setOnClickListener(new ExNegativeButtonListener(this, right_listener, dialog));
		} else {
			layout.findViewById(R.id.common_dialog_right_button).setVisibility(
					View.GONE);
		}

		// Content
		TextView content = ((TextView) layout
				.findViewById(R.id.common_dialog_content));
		// A set message does not undo this, since the branch below only sets text or hides again.
		if (!contentVisible)
			content.setVisibility(View.GONE);
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (message != null) {
			content.setText(message);
		} else {
			content.setVisibility(View.GONE);
		}

		// Custom View
		if (customView != null) {
			((LinearLayout) layout
					.findViewById(R.id.common_dialog_custom_view_layout))
					.addView(customView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			layout.findViewById(R.id.common_dialog_custom_view_layout)
					.setVisibility(View.GONE);
		}

		return dialog;
	}

}
