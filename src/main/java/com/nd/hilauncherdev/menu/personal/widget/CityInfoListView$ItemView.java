package com.nd.hilauncherdev.menu.personal.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CityInfoListView$ItemView extends LinearLayout {
            
    public TextView title;
    public ImageView arrow;
    final CityInfoListView owner;

    public CityInfoListView$ItemView(CityInfoListView listView, Context context) {
        super(context);
        owner = listView;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        title = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        title.setLayoutParams(params);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        title.setTextColor(getContext().getResources().getColor(2131230906));

        arrow = new ImageView(getContext());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrow.setLayoutParams(params);
        arrow.setBackgroundResource(2130837730);

        addView(title);
        addView(arrow);

        setPadding(getContext().getResources().getDimensionPixelSize(2131296525), 
                getContext().getResources().getDimensionPixelSize(2131296526),
                getContext().getResources().getDimensionPixelSize(2131296524),
                getContext().getResources().getDimensionPixelSize(2131296527));
    }
}
