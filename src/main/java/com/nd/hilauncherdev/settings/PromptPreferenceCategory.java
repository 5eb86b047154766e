/*
 * Preference category header with its own background, title color, padding and text size, all
 * applied each time the view is bound.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public class PromptPreferenceCategory extends PreferenceCategory {
    private Context context = null;

    public PromptPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        view.setBackgroundResource(R.drawable.prompt_preference_category);
        if (view instanceof TextView) {
            TextView promptText = (TextView)view;
            promptText.setTextColor(context.getResources().getColor(R.color.common_title_little_text_color));
            // unit is 1 dp in pixels, so the padding is 14 dp left, 15 dp top, 0 right and 5 dp
            // bottom. setTextSize(15) is in sp, and all of this styling applies only when the
            // bound view is a TextView.
            int unit = ScreenUtil.dipToPx(view.getContext(), 1f);
            promptText.setPadding(unit * 14, unit * 15, 0, unit * 5);
            promptText.setTextSize(15);
        }
    }
}
