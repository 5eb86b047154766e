/*
 * Check-box preference that, each time its row view is bound, replaces the row background with one
 * of two selector drawables, chosen by a flag on the instance.
 */
package com.nd.hilauncherdev.settings.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可焦点捕获的Preference，带有CheckBox复选框，绑定视图时设置背景
 */
public class FocusableCheckBoxPreference extends CheckBoxPreference {

    /**
     * Picks the background in onBindView: true gives the alternate general selector, and false,
     * the starting value, gives the standard one.
     */
    private boolean useAltBackground = false;

    public FocusableCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableCheckBoxPreference(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (useAltBackground)
            view.setBackgroundResource(R.drawable.preference_item_general_bg_selector_alt);
        else
            view.setBackgroundResource(R.drawable.preference_item_bg_selector);
    }
}
