/*
 * Shows a title-less dialog with three buttons, each drawn on a white rectangle with a one-pixel
 * border in the theme color. Each button gets its own listener class built with this dialog, and
 * the activity passed in is kept on a field. All views exist only after onCreate has run, so the
 * button fields stay null until the dialog is first shown.
 */
package com.nd.hilauncherdev.menu.personal.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public final class CityPickerDialog extends Dialog {
    /**
     * Stored for use outside this class; nothing here reads it.
     */
    Activity ownerActivity;
    Button firstButton;
    Button secondButton;
    Button thirdButton;

    public CityPickerDialog(Context context, Activity activity) {
        super(context);
        this.ownerActivity = activity;
    }

    /**
     * Shape 0 is GradientDrawable's rectangle. Each call returns a new drawable, so the three
     * buttons do not share one drawable's state.
     */
    private GradientDrawable createButtonBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setStroke(1, getContext().getResources().getColor(R.color.theme_shop_personal_content_color));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before the content view is set, which is why this
        // runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_city_picker_layout);
        // The buttons can only be found after setContentView has inflated the layout.
        this.firstButton = (Button) findViewById(R.id.personal_city_picker_first);
        this.secondButton = (Button) findViewById(R.id.personal_city_picker_second);
        this.thirdButton = (Button) findViewById(R.id.personal_city_picker_third);
        this.firstButton.setBackgroundDrawable(createButtonBackground());
        this.secondButton.setBackgroundDrawable(createButtonBackground());
        this.thirdButton.setBackgroundDrawable(createButtonBackground());
        this.secondButton.setOnClickListener(new PickerSecondButtonListener(this));
        this.firstButton.setOnClickListener(new PickerFirstButtonListener(this));
        this.thirdButton.setOnClickListener(new PickerThirdButtonListener(this));
    }
}
