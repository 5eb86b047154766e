/*
 * Builds a bottom button bar in code. The constructors create a 60dp-high horizontal container,
 * and addButton or addButtons fill it with blue buttons. Each button is a RelativeLayout wrapping
 * a LinearLayout with id 199, which holds an optional icon and a TextView with id 299.
 * buttonLayouts keeps the wrappers in order, so the index-based setters can reach a button later.
 * Each add call discards the previous buttons. setButtonText and setButtonEnabled need a prior add
 * call, because the list starts null.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部按钮布局类
 *
 */
public class FooterView extends LinearLayout {

    private Context context;
    private LinearLayout buttonContainer;//主要按钮布局
    /**
     * Null until the first addButton or addButtons call, and replaced with a new list on every
     * such call.
     */
    private List buttonLayouts;
    private ImageView checkBox;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(param);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, FooterView.dpToPx(context, 60));
        buttonContainer.setLayoutParams(params);
        buttonContainer.setBackgroundResource(R.drawable.common_btn_layout_bg);
        // There is no right padding: each button carries a 6dp right margin, which gives the last
        // button the same 6dp gap as the left padding.
        buttonContainer.setPadding(dpToPx(context, 6), dpToPx(context, 6), 0, dpToPx(context, 6));
        this.addView(buttonContainer);
    }

    public final void addButton(String buttonstr, int imgSrc, OnClickListener onClickListener) {
        // Replaces any existing buttons with this single one.
        buttonContainer.removeAllViews();
        buttonLayouts = new ArrayList();
        RelativeLayout btn = new RelativeLayout(context);

        LinearLayout.LayoutParams b_params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        b_params.setMargins(0, 0, dpToPx(context, 6), 0);
        btn.setLayoutParams(b_params);

        LinearLayout buttonlLL = new LinearLayout(context);
        // The fixed ids 199 and 299 are what setButtonEnabled and setButtonText look up inside
        // each wrapper.
        buttonlLL.setId(199);
        buttonlLL.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        buttonlLL.setBackgroundResource(R.drawable.common_btn_blue_selector);
        buttonlLL.setGravity(Gravity.CENTER);
        // A resource id of 0 or less means no icon. addButtons passes -1 when no icon array is
        // given.
        if (imgSrc > 0) {
            ImageView iconView = new ImageView(context);
            iconView.setBackgroundResource(imgSrc);
            buttonlLL.addView(iconView);
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setId(299);
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE); // 使用白色
        textView.setText(buttonstr);

        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv_params.setMargins(FooterView.dpToPx(context, 3), 0, 0, 0);
        textView.setLayoutParams(tv_params);

        buttonlLL.addView(textView);
        buttonlLL.setOnClickListener(onClickListener);
        btn.addView(buttonlLL);

        buttonLayouts.add(btn);
        buttonContainer.addView(btn);
    }

    /**
     * 功能描述：添加多个按钮
     *
     * @param buttonstr 按钮文字
     * @param imgSrc    图标资源ID
     */
    public final void addButtons(String[] buttonstr, int[] imgSrc, OnClickListener[] onClickListener) {
        buttonContainer.removeAllViews();
        buttonLayouts = new ArrayList();
        // imgSrc and onClickListener are indexed in step with buttonstr. When they are non-null
        // they must be at least as long, or ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < buttonstr.length; i++) {
            int imgViewSour = -1;
            if (imgSrc != null)
                imgViewSour = imgSrc[i];
            // A null listener array, or a null entry in it, gives a button with no click listener.
            if (onClickListener != null && onClickListener[i] != null)
                buttonContainer.addView(createButton(buttonstr[i], imgViewSour, onClickListener[i]));
            else
                buttonContainer.addView(createButton(buttonstr[i], imgViewSour, null));
        }
    }


    /**
     * 功能描述：创建按钮
     *
     * @param buttonstr 按钮文字
     * @param imgSrc    图标资源ID
     * @return RelativeLayout
     */
    private RelativeLayout createButton(String buttonstr, int imgSrc, OnClickListener onClickListener) {
        RelativeLayout btn = new RelativeLayout(context);

        LinearLayout.LayoutParams b_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        b_params.setMargins(0, 0, dpToPx(context, 6), 0);
        btn.setLayoutParams(b_params);

        LinearLayout buttonlLL = new LinearLayout(context);
        buttonlLL.setId(199);
        buttonlLL.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        buttonlLL.setBackgroundResource(R.drawable.common_btn_blue_selector);
        buttonlLL.setGravity(Gravity.CENTER);
        if (imgSrc > 0) {
            ImageView iconView = new ImageView(context);
            iconView.setBackgroundResource(imgSrc);
            buttonlLL.addView(iconView);
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setId(299);
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE); // 使用白色
        textView.setText(buttonstr);

        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv_params.setMargins(FooterView.dpToPx(context, 3), 0, 0, 0);
        textView.setLayoutParams(tv_params);

        buttonlLL.addView(textView);
        buttonlLL.setOnClickListener(onClickListener);
        btn.addView(buttonlLL);

        // Registering here means addButtons must reset buttonLayouts before the first createButton
        // call, as it does.
        buttonLayouts.add(btn);
        return btn;
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6 dp at density 1.33 is 7.98, plus 0.5 gives 8.48, which
        // truncates to 8.
        return (int) (dp * scale + 0.5f);
    }

    public final void setButtonVisibility(int index, int visibility) {
        // Out-of-range indexes are ignored, and so is a call before any button has been added.
        if (buttonLayouts != null && index >= 0 && index < buttonLayouts.size()) {
            RelativeLayout buttonLayout = (RelativeLayout) buttonLayouts.get(index);
            buttonLayout.setVisibility(visibility);
        }
    }

    public final void setButtonText(String buttonstr) {
        // Only the second button (index 1) has its text changed, and with fewer than two buttons
        // nothing happens. buttonLayouts must already exist, or this throws NullPointerException.
        if (1 < buttonLayouts.size()) {
            RelativeLayout buttonLayout = (RelativeLayout) buttonLayouts.get(1);
            TextView textView = (TextView) buttonLayout.findViewById(299);
            textView.setText(buttonstr);
        }
    }


    // Other names the callers use.

    public final void setButtons(String[] buttonstr, int[] imgSrc, OnClickListener[] onClickListener) {
        addButtons(buttonstr, imgSrc, onClickListener);
    }

    public final void setNextButtonText(String buttonstr) {
        setButtonText(buttonstr);
    }

    public final void setButtonState(int index, boolean enabled) {
        setButtonEnabled(index, enabled);
    }

    public final void setButtonEnabled(int index, boolean enabled) {
        // Unlike setButtonVisibility, there is no null check, so buttons must have been added
        // first.
        if (index >= 0 && index < buttonLayouts.size()) {
            RelativeLayout buttonLayout = (RelativeLayout) buttonLayouts.get(index);
            // Enables or disables the inner id-199 layout, which is the view holding the click
            // listener.
            View btn = buttonLayout.findViewById(199);
            btn.setEnabled(enabled);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // checkBox is never assigned here, so the checkbox image changes only if it is set
        // elsewhere.
        if (null != checkBox)
            if (selected) {
                checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
            } else {
                checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
            }
    }

    /**
     * 提供给外部一个获取按钮容器的借口
     */
    public final LinearLayout getButtonContainer() {
        // Lets callers add or change views in the bar directly. Such views are not tracked in
        // buttonLayouts.
        return buttonContainer;
    }
}
