/*
 * Collects a title, a message, and button texts with their listeners; create then loads a fixed
 * layout into a ThemedDialog and shows or hides each part depending on whether it was set. Button
 * clicks go through PositiveClickListener and NegativeClickListener, which read this builder's
 * listener fields when clicked. Those fields are therefore package-visible, and a listener changed
 * after create is the one called.
 */
package com.nd.weather.widget.UI;

import com.nd.weather.widget.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 通用Dialog Builder，可以设置标题、内容和按钮
 * 
 *
 */
public final class CommonDialogBuilder {
    private Context context;
    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Read at click time by PositiveClickListener; stays null when no positive button was set.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public final CommonDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        // The text resource is cast to String, so it must resolve to plain text rather than styled
        // text.
        positiveText = (String) context.getText(resId);
        positiveListener = listener;
        return this;
    }

    public final CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public final CommonDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        negativeText = (String) context.getText(resId);
        negativeListener = listener;
       return this;
    }

    public final CommonDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Each call builds a new dialog from the current field values; showing it is left to the
     * caller.
     */
    public final ThemedDialog create() {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.weather_common_dialog_layout);
        ViewGroup parentView = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The dialog is sized to 90% of the screen width with wrap-content height; a
        // 1080-pixel-wide display gives 972 pixels.
        int dialogWidth = (int) (dm.widthPixels * 0.9f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialogWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        parentView.setLayoutParams(layoutParams);
        // setup top tile icon
        if (icon != null) {
            ImageView iconView = (ImageView) parentView.findViewById(R.id.common_dialog_top_icon);
            iconView.setImageDrawable(icon);
        } else {
            parentView.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
        }
        // setup top title
        TextView titleView = (TextView) parentView.findViewById(R.id.common_dialog_top_title);
        titleView.setText(title);

        // A button shows only when its text was set. With text but no listener it still shows, but
        // it has no click handler, so clicking it neither calls back nor dismisses.
        if (positiveText != null) {
            ((Button) parentView.findViewById(R.id.positive_button)).setText(positiveText);
            if (positiveListener != null) 
            ((Button) parentView.findViewById(R.id.positive_button)).setOnClickListener(new PositiveClickListener(this, dialog));
        } else {
            parentView.findViewById(R.id.positive_button).setVisibility(View.GONE);
        }

        if (negativeText != null) {
            ((Button) parentView.findViewById(R.id.negative_button)).setText(negativeText);
            if (negativeListener != null) 
                ((Button) parentView.findViewById(R.id.negative_button)).setOnClickListener(new NegativeClickListener(this, dialog));
        } else {
            // Without a negative button the separator is hidden too, leaving the positive button
            // alone.
            parentView.findViewById(R.id.negative_button).setVisibility(View.GONE);
            parentView.findViewById(R.id.separator).setVisibility(View.GONE);
        }

        // A null message hides the content text view entirely.
        if (message != null) {
            ((TextView) parentView.findViewById(R.id.common_dialog_content)).setText(message);
        } else {
            ((TextView) parentView.findViewById(R.id.common_dialog_content)).setVisibility(View.GONE);
        }

        // A custom view, when present, is added with wrap-content size inside its container;
        // otherwise the container is hidden.
        if (customView != null) {
            LinearLayout customViewLayout = (LinearLayout) parentView.findViewById(R.id.common_dialog_custom_view_layout);
            customViewLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            parentView.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
        }
        return dialog;
    }
}
