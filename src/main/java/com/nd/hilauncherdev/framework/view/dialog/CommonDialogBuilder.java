/*
 * Collects a title, message, icon, two button labels with DialogInterface listeners and an
 * optional custom view through chained setters, then inflates a CommonDialog from them. Both
 * create() and createExLayout() build a new dialog on each call, size its root to 90% of the
 * screen width and hide each part whose value is null. Both also wrap the button listeners so a
 * click reports a button constant and then dismisses the dialog. The two methods differ in layout
 * resource, icon support, button styling and the level at which the left and right contents trade
 * places.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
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
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 一般对话框构造类
 *
 */
public class CommonDialogBuilder {

	protected Context context;
	protected OnClickListener leftListener;
	protected OnClickListener rightListener;
    /**
     * Protected and without a setter, so only subclasses or same-package code can set it. create()
     * hides the top icon while it is null, and createExLayout() never reads it.
     */
    protected Drawable icon;
    protected CharSequence message;
    protected CharSequence title;
	protected CharSequence leftText;
	protected CharSequence rightText;
	protected View customView;

	public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder setTitle(int resId) {
        title = (String) context.getText(resId);
        return this;
    }

    public CommonDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }
    
    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

	public CommonDialogBuilder setLeftButton(int resId, OnClickListener listener) {
		leftText = (String) context.getText(resId);
		leftListener = listener;
		return this;
	}

	public CommonDialogBuilder setRightButton(OnClickListener listener) {
		// The label comes from R.string.common_dialog_ok; the two-argument overload takes any
		// other text.
		rightText = (String) context.getText(R.string.common_dialog_ok);
		rightListener = listener;
		return this;
	}

	public CommonDialogBuilder setRightButton(CharSequence text, OnClickListener listener) {
		rightText = text;
		rightListener = listener;
		return this;
	}

	public CommonDialogBuilder setLeftButton(CharSequence text, OnClickListener listener) {
		leftText = text;
		leftListener = listener;
		return this;
	}

	public CommonDialogBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

    public CommonDialog create() {

        // A new dialog is built on every call. If customView is set, a second call adds a view
        // that already has a parent, which ViewGroup.addView rejects with an
        // IllegalStateException.
        final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.common_dialog_layout);
        ViewGroup dialogView = (ViewGroup)dialog.findViewById(R.id.common_dialog_layout);
        // For example, a 720 px wide screen gives (int)(720 * 0.9f) = 648 px, while the height
        // wraps the content.
        int dialogWidth = (int)(ScreenUtil.getScreenWidth(context)*0.9f);
        dialogView.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        if(icon != null){
        	((ImageView)dialogView.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(icon);
        }else{
        	dialogView.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
        }
        
        ((TextView)dialogView.findViewById(R.id.common_dialog_top_title)).setText(title);
        // Working on local copies lets the sides swap below without changing the builder's own
        // fields, so a later call starts again from the order as set.
        CharSequence buttonLeftText = leftText;
        CharSequence buttonRightText = rightText;
		OnClickListener buttonLeftListener = leftListener;
		OnClickListener buttonRightListener = rightListener;
		
		// When NetworkUtils.getApiLevel() returns 14 or more, left and right trade places. For
		// example, setLeftButton("Cancel", a) with setRightButton("OK", b) puts OK with b on the
		// left view and Cancel with a on the right view. At 13 or less they stay as set.
		if (NetworkUtils.getApiLevel() >= 14) {
			buttonLeftText = rightText;
			buttonRightText = leftText;
			buttonLeftListener = rightListener;
			buttonRightListener = leftListener;
		}
        
        // The left view always gets a PositiveButtonListener, so whichever listener lands here
        // receives BUTTON_POSITIVE; in the swapped example that is b. A label with a null listener
        // still sets the text but attaches no wrapper, so this code does not dismiss the dialog
        // when that button is clicked.
        if (buttonLeftText != null) {
        	((Button)dialogView.findViewById(R.id.common_dialog_left_button)).setText(buttonLeftText);
            if (buttonLeftListener != null) {
            	((Button)dialogView.findViewById(R.id.common_dialog_left_button)).setOnClickListener(new PositiveButtonListener(this, buttonLeftListener, dialog));
            }
        } else {
        	dialogView.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);
        }

        // Mirrors the left case, using a NegativeButtonListener that reports BUTTON_NEGATIVE for
        // whichever listener lands on the right view.
        if (buttonRightText != null) {
        		((Button)dialogView.findViewById(R.id.common_dialog_right_button)).setText(buttonRightText);
            if (buttonRightListener != null) {
            	((Button)dialogView.findViewById(R.id.common_dialog_right_button)).setOnClickListener(new NegativeButtonListener(this, buttonRightListener, dialog));
            }
        } else {
        	dialogView.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
        }

		TextView messageView = ((TextView) dialogView.findViewById(R.id.common_dialog_content));
		// Lets a message taller than its view scroll by touch.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (message != null) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}

        // The custom view is added with wrap_content in both directions, and the container is
        // hidden when no view is set.
        if (customView != null) {
            ((LinearLayout)dialogView.findViewById(R.id.common_dialog_custom_view_layout)).addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            dialogView.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
        }

        return dialog;
    }

	/**
	 * Uses the same assembly as create(), but on common_dialog_layout_ex, with no icon, with
	 * styled buttons and with the opposite default order.
	 */
	public CommonDialog createExLayout() {
		final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout_ex);
		ViewGroup dialogView = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);
		int dialogWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.9f);
		dialogView.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, FrameLayout.LayoutParams.WRAP_CONTENT));

		((TextView) dialogView.findViewById(R.id.common_dialog_top_title)).setText(title);
		TextView buttonLeftTextView = ((TextView) dialogView.findViewById(R.id.common_dialog_left_button));
		TextView buttonRightTextView = ((TextView) dialogView.findViewById(R.id.common_dialog_right_button));

		// This is the default arrangement, used when the level is above 14. rightText goes on the
		// left view with app_choose_l_btn_ex and the selector colour, and leftText goes on the
		// right view with app_choose_r_btn_ex and white text.
		CharSequence buttonLeftText = rightText;
		CharSequence buttonRightText = leftText;
		OnClickListener buttonLeftListener = rightListener;
		OnClickListener buttonRightListener = leftListener;
		buttonLeftTextView.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
		buttonRightTextView.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
		buttonLeftTextView.setTextColor(context.getResources().getColorStateList(R.color.common_dialog_text_color_selector_ex));
		buttonRightTextView.setTextColor(Color.WHITE);

		// At 14 or less the texts return to their own sides and the backgrounds and colours swap
		// with them. So in both arrangements rightText keeps the l_btn_ex background and selector
		// colour, and leftText keeps r_btn_ex and white. At exactly 14, create() swaps the buttons
		// while this method does not.
		if (NetworkUtils.getApiLevel() <= 14) {
			buttonLeftText = leftText;
			buttonRightText = rightText;
			buttonLeftListener = leftListener;
			buttonRightListener = rightListener;
			buttonLeftTextView.setBackgroundResource(R.drawable.app_choose_r_btn_ex);
			buttonRightTextView.setBackgroundResource(R.drawable.app_choose_l_btn_ex);
			buttonLeftTextView.setTextColor(Color.WHITE);
			buttonRightTextView.setTextColor(context.getResources().getColorStateList(R.color.common_dialog_text_color_selector_ex));
		}

		// As in create(), the left view always reports BUTTON_POSITIVE through
		// ExPositiveButtonListener and the right view BUTTON_NEGATIVE through
		// ExNegativeButtonListener, whichever text sits there.
		if (buttonLeftText != null) {
			((TextView) dialogView.findViewById(R.id.common_dialog_left_button)).setText(buttonLeftText);
			if (buttonLeftListener != null) {
				((TextView) dialogView.findViewById(R.id.common_dialog_left_button)).setOnClickListener(new ExPositiveButtonListener(this, buttonLeftListener, dialog));
			}
		} else {
			dialogView.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);
		}

		if (buttonRightText != null) {
			((TextView) dialogView.findViewById(R.id.common_dialog_right_button)).setText(buttonRightText);
			if (buttonRightListener != null) {
				((TextView) dialogView.findViewById(R.id.common_dialog_right_button)).setOnClickListener(new ExNegativeButtonListener(this, buttonRightListener, dialog));
			}
		} else {
			dialogView.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
		}

		TextView messageView = ((TextView) dialogView.findViewById(R.id.common_dialog_content));
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (message != null) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}

		if (customView != null) {
			((LinearLayout) dialogView.findViewById(R.id.common_dialog_custom_view_layout)).addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			dialogView.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
		}

		return dialog;
	}


}
