/*
 * Builds the app-name text size dialog: a value label, a seekbar over 10 to 80 and a row of three
 * buttons. TextSizeSeekListener keeps currentValue and valueText in step with the seekbar.
 * ApplyClickListener saves currentValue, the cancel button gets a DismissClickListener, and
 * TextSizeResetClickListener moves the seekbar to the text_size default. The listeners read the
 * package-visible fields directly, and getDialog is null until createDialog has run.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.settings.SettingsStore;

public final class TextSizeDialog {

    Context context;
    private CustomDialog dialog;
    private Preference preference;
    TextView valueText;
    /**
     * The size currently shown; ApplyClickListener saves this value.
     */
    int currentValue;
    /**
     * Seekbar progress 0 maps to minValue, so progress = value - minValue.
     */
    int minValue = 10;
    /**
     * Upper bound; the seekbar max is maxValue - minValue = 70.
     */
    private int maxValue = 80;
    SeekBar seekBar;
    
    public TextSizeDialog(Context context) {
    	this.context = context;
	}

	/**
	 * createDialog reloads the stored size into this field, so a value set before it is lost.
	 */
	public final void setCurrentValue(int i)
    {
        currentValue = i;
    }

    public final CustomDialog getDialog()
    {
        return dialog;
    }

    public final Context getContext()
    {
        return context;
    }

	public final CustomDialog createDialog(Preference preference)
    {
        this.preference = preference;
        DialogBuilder dialogbuilder = new DialogBuilder(context);
        dialogbuilder.setTitleResource(R.string.settings_font_app_name_size);
        SettingsStore.getInstance2();
        // The stored size seeds both the label and the seekbar.
        currentValue = SettingsStore.getAppNameSize();
        RelativeLayout relative = new RelativeLayout(context);
        relative.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dipToPx(context, 300F), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding and margins here are raw pixels, unlike the 300 dp width.
        linearLayout.setPadding(0, 10, 10, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        valueText = new TextView(context);
        valueText.setTextColor(Color.BLACK);
        valueText.setText((new StringBuilder()).append(currentValue).toString());
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams1.setMargins(15, 0, 0, 5);
        valueText.setLayoutParams(layoutparams1);
        linearLayout.addView(valueText);
        // The layout's root must be a SeekBar, or this cast fails.
        seekBar = (SeekBar)View.inflate(context, R.layout.settings_custom_seekbar, null);
        seekBar.setMax(maxValue - minValue);
        // The listener is attached before setProgress, so a progress change from 0 triggers
        // onProgressChanged, which rewrites currentValue and the label. For example, a stored 18
        // gives progress 8, which maps back to 18.
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
        // A stored size above 80 is clamped to progress 70, and the listener then sets
        // currentValue to 80.
        seekBar.setProgress(currentValue - minValue);
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams2.setMargins(15, 0, 20, 15);
        seekBar.setLayoutParams(layoutparams2);
        linearLayout.addView(seekBar);
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        // All three buttons share this one LayoutParams; weight 1 splits the row evenly.
        LinearLayout.LayoutParams linearlayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearlayout2.gravity = Gravity.BOTTOM;
        linearlayout2.weight = 1.0F;
        Resources resource = context.getResources();
        // Each listener is created once, so the SDK branch below can move listeners between
        // buttons.
        ApplyClickListener saveListener = new ApplyClickListener(this, preference);
        DismissClickListener cancleListener = new DismissClickListener(this);
        TextSizeResetClickListener resetListener = new TextSizeResetClickListener(this);
        Button apply = new Button(context);
        apply.setTextColor(resource.getColor(R.color.custom_dialog_text_color));
        apply.setBackgroundResource(R.drawable.content_dialog_button_shape_default_holo_light);
        apply.setHeight(resource.getDimensionPixelSize(R.dimen.button_height));
        apply.setText(R.string.auto_set_line_ys_dialog_button_1);
        apply.setOnClickListener(saveListener);
        apply.setLayoutParams(linearlayout2);
        Button dismiss = new Button(context);
        dismiss.setTextColor(resource.getColor(R.color.custom_dialog_text_color));
        dismiss.setBackgroundResource(R.drawable.content_dialog_button_shape_default_holo_light);
        dismiss.setHeight(resource.getDimensionPixelSize(R.dimen.button_height));
        dismiss.setText(R.string.auto_set_line_ys_dialog_button_2);
        dismiss.setOnClickListener(cancleListener);
        dismiss.setLayoutParams(linearlayout2);
        Button reset = new Button(context);
        reset.setTextColor(resource.getColor(R.color.custom_dialog_text_color));
        reset.setBackgroundResource(R.drawable.content_dialog_button_shape_default_holo_light);
        reset.setHeight(resource.getDimensionPixelSize(R.dimen.button_height));
        reset.setText(R.string.font_size_reset);
        reset.setOnClickListener(resetListener);
        reset.setLayoutParams(linearlayout2);
        // On API 14 and above the button order is reversed
        if(DeviceUtils.getSdkVersion() >= 14)
        {
        	// The resulting order on API 14+ is cancel, reset, apply, and each label moves
        	// together with its listener.
        	apply.setText(R.string.auto_set_line_ys_dialog_button_2);
        	apply.setOnClickListener(cancleListener);
        	dismiss.setText(R.string.font_size_reset);
        	dismiss.setOnClickListener(resetListener);
        	reset.setText(R.string.auto_set_line_ys_dialog_button_1);
        	reset.setOnClickListener(saveListener);
        }
        // Views are added in creation order, so the labels assigned above decide the visible
        // order.
        linearlayout1.addView(apply);
        linearlayout1.addView(dismiss);
        linearlayout1.addView(reset);
        RelativeLayout.LayoutParams relativelayout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The button row has no id set, so the rule refers to
        // View.NO_ID.
        relativelayout1.addRule(RelativeLayout.ABOVE, linearlayout1.getId());
        relativelayout1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relative.addView(linearLayout, relativelayout1);
        RelativeLayout.LayoutParams relativelayout2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativelayout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativelayout2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The button row is aligned to the parent bottom, below the content added before it.
        relative.addView(linearlayout1, relativelayout2);
        dialogbuilder.setCustomView(relative);
        // Kept so ApplyClickListener can dismiss it through getDialog.
        dialog = dialogbuilder.create();
        return dialog;
    }
}
